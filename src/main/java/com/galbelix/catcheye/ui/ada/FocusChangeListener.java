/*
 * Drives the soft keyboard around a row's text field as its focus changes. Gaining focus requests
 * focus on the field and stores on the adapter a new keyboard height provider whose visibility
 * callbacks go to a KeyboardVisibilityListener that shifts the row. Losing focus dismisses that
 * provider if it is shown, resets the row's offset, hides the keyboard and clears focus.
 */
package com.galbelix.catcheye.ui.ada;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import keyboard.KeyboardHeightProvider;

public class FocusChangeListener implements View.OnFocusChangeListener {

    public final TipsyMomentAda adapter;
    public final TipsyMomentAda.ViewHolder holder;

    public FocusChangeListener(TipsyMomentAda adapter, TipsyMomentAda.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            holder.etInputTxt.setFocusable(true);
            holder.etInputTxt.setFocusableInTouchMode(true);
            holder.etInputTxt.requestFocus();

            // The provider is kept on the adapter so the focus-loss branch, in a later call, can
            // reach and dismiss it.
            adapter.setKeyboardHelper(new KeyboardHeightProvider((Activity) adapter.getContext()).init().setVisibilityListener(new KeyboardVisibilityListener(FocusChangeListener.this)));


        }else {

            //释放键盘
            if(adapter.getKeyboardHelper()!=null){
                if( adapter.getKeyboardHelper().isShowing()){
                    adapter.getKeyboardHelper().dismiss();
                }
            }

            //复位输入区域位置
            holder.llSubView.setTranslationY(0.0F);

            //释放输入框
            InputMethodManager imm = (InputMethodManager) adapter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(holder.etInputTxt.getWindowToken(), 0);
            holder.etInputTxt.clearFocus();

        }
    }
}
