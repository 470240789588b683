// Stand-in for the private com.utils.core module (not published anywhere): the in-app message bus.
// Observers register and unregister with observe(observer, register); post hands a message to
// every registered observer on the main thread.
package com.utils.core.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private final List<MessageObserver<CustomMessage>> observers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void observe(MessageObserver<CustomMessage> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void post(final CustomMessage message) {
        Runnable deliver = () -> {
            for (MessageObserver<CustomMessage> observer : observers) {
                observer.onMessage(message);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            main.post(deliver);
        }
    }
}
