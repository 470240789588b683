// Stand-in for the NetEase IM SDK (NIM): an observer the SDK calls on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
