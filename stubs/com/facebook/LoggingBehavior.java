// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): LoggingBehavior.
package com.facebook;

public enum LoggingBehavior {
    REQUESTS
}
