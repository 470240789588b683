// Stand-in for the NetEase IM UI kit (NIM UIKit): peers whose online state changed.
package com.netease.nim.uikit.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {

    void onlineStateChange(Set<String> accounts);
}
