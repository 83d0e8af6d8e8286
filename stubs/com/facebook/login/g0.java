// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: LoginResult.
package com.facebook.login;

public class g0 {
}
