// Stand-in for Google Sign-In (a sign-in service is not rebuilt here), under the names the
// game's build calls: GoogleSignInOptions;
// l is the default sign-in, Builder.d(id) asks for an ID token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions l = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder d(String serverClientId) {
            return this;
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
