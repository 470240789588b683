// Stand-in for the NetEase IM UI kit (NIM UIKit): observers of the friend list. This stand-in keeps no
// friend list, so they are only held until removed.
package com.netease.nim.uikit.api.model;

import com.netease.nim.uikit.model.contact.ContactChangedObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable {

    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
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
