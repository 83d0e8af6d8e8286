// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): AccessToken.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    final String userId;
    final String name;

    public AccessToken(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return false;
    }
}
