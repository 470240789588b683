// Stand-in for the private com.utils.core module (not published anywhere): a receiver of in-app
// messages.
package com.utils.core.msg;

public interface MessageObserver<T> {

    void onMessage(T message);
}
