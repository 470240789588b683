package com.galbelix.catcheye.library.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;

/**
 * Turns request failures into HttpException codes and passes service error codes to the
 * registered handler. The boolean arguments say whether the message is shown as a toast; the
 * shorter forms show it.
 */
public class ExceptionUtils {
    /** Any failure not named below. */
    public static final int UNKNOWN = 1000;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = 1001;
    /** No connection, or the connection failed or timed out. */
    public static final int NETWORK_ERROR = 1002;
    /** The server answered with an HTTP error status. */
    public static final int HTTP_ERROR = 1003;

    private ExceptionUtils() {
    }

    public static HttpException handleException(Throwable e) {
        return handleException(e, true);
    }

    public static HttpException handleException(Throwable e, boolean showToast) {
        HttpException ex;
        if (e instanceof HttpException) {
            ex = (HttpException) e;
        } else if (e instanceof retrofit2.HttpException) {
            ex = new HttpException(HTTP_ERROR, "Server error (" + ((retrofit2.HttpException) e).code() + ")", e);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new HttpException(PARSE_ERROR, "Data error", e);
        } else if (e instanceof IOException) {
            // ConnectException, UnknownHostException, SocketTimeoutException and the like
            ex = new HttpException(NETWORK_ERROR, "Network error, please try again", e);
        } else {
            ex = new HttpException(UNKNOWN, "Unknown error", e);
        }
        if (e != null) {
            e.printStackTrace();
        }
        if (showToast) {
            showToast(ex.getDisplayMessage());
        }
        return ex;
    }

    public static void serviceException(int code, String msg) {
        serviceException(code, msg, true);
    }

    /**
     * Reports a service error code to the handler the app registered (which acts on 101, 102 and
     * 103) and, when asked, shows the server's message.
     */
    public static void serviceException(int code, String msg, boolean showToast) {
        LibraryListenerProvider.OnServiceResponseErrorCodeListener listener =
                LibraryListenerProvider.getInstance().getOnServiceResponseErrorCodeListener();
        if (listener != null) {
            listener.onResponseErrorCode(code, msg);
        }
        if (showToast) {
            showToast(msg);
        }
    }

    private static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
