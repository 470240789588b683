/*
 * Holds a single read-only type name string.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;

public class MedalGroupType implements Serializable {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
