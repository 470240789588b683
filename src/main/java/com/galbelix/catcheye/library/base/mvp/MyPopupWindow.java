package com.galbelix.catcheye.library.base.mvp;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the app's purchase popups (BasePopup 2.x). P names the presenter the popup drives; the
 * popup holds the presenter itself. The second constructor is 2.x's (context, delayInit) one; the
 * stand-in BasePopupWindow always builds the content in the constructor, so both build at once.
 */
public abstract class MyPopupWindow<P> extends BasePopupWindow {

    public MyPopupWindow(Context context) {
        super(context);
    }

    public MyPopupWindow(Context context, boolean delayInit) {
        super(context);
    }
}
