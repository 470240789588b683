/*
 * Wraps a single text message; the getter returns null until the field is filled.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class NotifyPopMsgBean implements Serializable {
    private String popMsg;

    public String getPopMsg() {
        return popMsg;
    }
}
