package com.galbelix.catcheye.library.http;

import java.io.Serializable;

/**
 * The envelope of every backend answer: code 100 is success, any other code is a service error
 * (101 logged out, 102 club, 103 VIP needed and the codes the screens handle), msg is the text
 * the server gives with it, data is the payload.
 */
public class ResultResponse<T> implements Serializable {
    public Integer code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ResultResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
