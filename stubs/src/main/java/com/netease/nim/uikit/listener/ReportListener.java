// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): reporting a user from chat.
package com.netease.nim.uikit.listener;

import android.app.Activity;

public interface ReportListener {

    void onReportUserInfo(Activity activity, String accId);
}
