package com.galbelix.catcheye.nimkit.fragment;

/**
 * Delayed retry. It passes the stored message and bean to doSendMessage.
 */
public class ResendCustomMessageTask implements Runnable {
    private final ChatLockRetryListener listener;

    public ResendCustomMessageTask(ChatLockRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.doSendMessage(listener.message, listener.bean);
    }
}
