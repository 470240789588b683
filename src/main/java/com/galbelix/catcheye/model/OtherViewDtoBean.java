/*
 * Three read-only strings; leftNum is text, not a number, so any arithmetic on it needs parsing by
 * the caller.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class OtherViewDtoBean implements Serializable {
    private String leftNum;
    private String from;
    private String type;

    public String getLeftNum() {
        return leftNum;
    }

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }
}
