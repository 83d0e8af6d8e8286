// Stand-in for Google Sign-In (a sign-in service is not rebuilt here), under the names the
// game's build calls: GoogleSignInAccount;
// r() is its ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String r() {
        return idToken;
    }
}
