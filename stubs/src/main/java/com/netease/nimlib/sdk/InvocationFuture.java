// Stand-in for the NetEase IM SDK (NIM): the handle an asynchronous call returns.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    /** The callback runs on the main thread once the result is known (at once if it already is). */
    void setCallback(RequestCallback<T> callback);
}
