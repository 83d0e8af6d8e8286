// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: LoggingBehavior.
package com.facebook;

public enum u0 {
    REQUESTS
}
