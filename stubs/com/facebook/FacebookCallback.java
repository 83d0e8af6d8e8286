// Stand-in for the Facebook SDK (a sign-in service is not rebuilt here): FacebookCallback.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
