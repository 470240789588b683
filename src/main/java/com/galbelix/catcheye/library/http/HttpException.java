package com.galbelix.catcheye.library.http;

/**
 * A failed request in the form the screens read: a code (the HTTP status, or one of the
 * ExceptionUtils codes for transport and parse failures) and a message fit to show.
 */
public class HttpException extends Exception {
    private final int code;
    private final String displayMessage;

    public HttpException(int code, String displayMessage, Throwable cause) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
