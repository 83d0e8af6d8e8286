// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here), under the short names
// the game's build calls: FacebookCallback: a() success, b() cancel, c() error.
package com.facebook;

public interface f0<T> {
    void a(T result);

    void b();

    void c(h0 error);
}
