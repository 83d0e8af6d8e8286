// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
