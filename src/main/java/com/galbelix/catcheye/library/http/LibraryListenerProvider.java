package com.galbelix.catcheye.library.http;

import java.util.Map;

/**
 * Holds the listeners the app registers for the HTTP layer: the provider of the parameters that
 * go with every request, and the handler of service error codes.
 */
public class LibraryListenerProvider {
    private static final LibraryListenerProvider INSTANCE = new LibraryListenerProvider();

    private volatile OnParamsListener onParamsListener;
    private volatile OnServiceResponseErrorCodeListener onServiceResponseErrorCodeListener;

    private LibraryListenerProvider() {
    }

    public static LibraryListenerProvider getInstance() {
        return INSTANCE;
    }

    public void setOnParamsListener(OnParamsListener listener) {
        this.onParamsListener = listener;
    }

    public OnParamsListener getOnParamsListener() {
        return onParamsListener;
    }

    public void setOnServiceResponseErrorCodeListener(OnServiceResponseErrorCodeListener listener) {
        this.onServiceResponseErrorCodeListener = listener;
    }

    public OnServiceResponseErrorCodeListener getOnServiceResponseErrorCodeListener() {
        return onServiceResponseErrorCodeListener;
    }

    /** Supplies the common parameters (platform, channel, device id, version) of each request. */
    public interface OnParamsListener {
        Map<String, String> getCommentParams();
    }

    /** Told of every service error code reported through ExceptionUtils.serviceException. */
    public interface OnServiceResponseErrorCodeListener {
        void onResponseErrorCode(int code, String result);
    }
}
