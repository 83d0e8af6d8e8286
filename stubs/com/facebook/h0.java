// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: FacebookException.
package com.facebook;

public class h0 extends RuntimeException {
    public h0(String message) {
        super(message);
    }
}
