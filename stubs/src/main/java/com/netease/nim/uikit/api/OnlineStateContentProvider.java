// Stand-in for the NetEase IM UI kit (NIM UIKit): the text describing a peer's online state.
package com.netease.nim.uikit.api;

public interface OnlineStateContentProvider {

    String getDetailDisplay(String account);
}
