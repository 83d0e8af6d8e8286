// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: the instrument report's type.
package com.facebook.internal.t0.i;

public enum c_2 {
    CrashShield
}
