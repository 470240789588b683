// Stand-in for the NetEase IM UI kit (NIM UIKit): observers of peers' online state (used only when an
// OnlineStateContentProvider is set).
package com.netease.nim.uikit.api.model;

import com.netease.nim.uikit.model.main.OnlineStateChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnlineStateChangeObservable {

    private final List<OnlineStateChangeObserver> observers = new CopyOnWriteArrayList<>();

    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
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

}
