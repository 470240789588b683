// Stand-in for the private com.utils.core module (not published anywhere): one in-app custom
// message, its type and its data object.
package com.utils.core.msg;

public class CustomMessage {

    private final CustomMessageType type;
    private final Object data;

    public CustomMessage(CustomMessageType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public CustomMessageType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
