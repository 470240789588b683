// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): what "back" does on a chat screen.
package com.netease.nim.uikit.listener;

import android.app.Activity;

public interface ChatBackupListener {

    void onFinishBack(Activity activity);
}
