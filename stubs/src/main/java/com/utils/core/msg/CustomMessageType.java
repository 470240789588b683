// Stand-in for the private com.utils.core module (not published anywhere): the types of the
// in-app custom messages.
package com.utils.core.msg;

public enum CustomMessageType {
    CLUB(1);

    private final int value;

    CustomMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
