// Stand-in for the NetEase IM SDK (NIM): the response codes this in-process SDK hands out.
package com.netease.nimlib.sdk;

public interface ResponseCode {

    int RES_SUCCESS = 200;

    /** Login refused: account or token missing. */
    int RES_EPASSWORD = 302;

    /** Sent while not logged in; nothing could carry the request. */
    int RES_ETIMEOUT = 408;

    /** An attachment has no file to fetch. */
    int RES_ENONEXIST = 404;

    int RES_EXCEPTION = 1000;
}
