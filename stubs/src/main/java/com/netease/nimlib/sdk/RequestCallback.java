// Stand-in for the NetEase IM SDK (NIM): the result of an asynchronous call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    /** code is a NIM response code, for example 302 for a refused login. */
    void onFailed(int code);

    void onException(Throwable exception);
}
