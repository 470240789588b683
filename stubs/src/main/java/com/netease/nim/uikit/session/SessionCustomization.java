// Stand-in for the NetEase IM UI kit (NIM UIKit): per-conversation extras (action-bar buttons, panel
// actions, background) passed to the chat screen in its Intent.
package com.netease.nim.uikit.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<OptionsButton> buttons;

    /** Added after the screen's own actions in the "more" panel. */
    public ArrayList<BaseAction> actions;

    /** Chat background picture (a file or content uri); null keeps the plain background. */
    public String backgroundUri;

    /** Chat background colour, used when there is no picture; 0 keeps the plain background. */
    public int backgroundColor;

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
