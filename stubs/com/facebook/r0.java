// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: GraphResponse; b() is its error, null when none.
package com.facebook;

public class r0 {
    private final h0 error;

    r0(h0 error) {
        this.error = error;
    }

    public h0 b() {
        return error;
    }
}
