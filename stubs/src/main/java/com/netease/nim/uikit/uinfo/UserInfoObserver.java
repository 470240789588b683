// Stand-in for the NetEase IM UI kit (NIM UIKit): users whose info changed.
package com.netease.nim.uikit.uinfo;

import java.util.List;

public interface UserInfoObserver {

    void onUserInfoChanged(List<String> accounts);
}
