// Stand-in for the NetEase IM SDK (NIM): a finished call whose result reaches the callback on the main thread.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

final class Future<T> implements InvocationFuture<T> {

    private final T result;
    private final int code;
    private final Throwable exception;

    private Future(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    static <T> Future<T> success(T result) {
        return new Future<>(result, ResponseCode.RES_SUCCESS, null);
    }

    static <T> Future<T> failed(int code) {
        return new Future<>(null, code, null);
    }

    static <T> Future<T> exception(Throwable exception) {
        return new Future<>(null, ResponseCode.RES_EXCEPTION, exception);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Called on the main thread, the callback runs before setCallback returns, whereas the
        // SDK's own futures call back later, once the request has completed.
        LocalNim.runOnMain(() -> {
            if (exception != null) {
                callback.onException(exception);
            } else if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
