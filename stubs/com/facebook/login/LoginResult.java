// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): LoginResult.
package com.facebook.login;

public class LoginResult {
}
