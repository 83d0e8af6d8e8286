// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: AccessToken: d() the current one, p() whether it expired.
package com.facebook;

public class u {
    private static u current;

    final String userId;
    final String name;

    public u(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public static u d() {
        return current;
    }

    public static void setCurrent(u token) {
        current = token;
    }

    public boolean p() {
        return false;
    }
}
