/*
 * Moves a row's input area up while the keyboard reports a non-zero visibility, and back to its
 * rest position when it reports zero.
 */
package com.galbelix.catcheye.ui.ada;

import android.app.Activity;

import common.KeyboardUtils;

import keyboard.KeyboardHeightProvider;

public class KeyboardVisibilityListener implements KeyboardHeightProvider.VisibilityListener{

    public final FocusChangeListener focusListener;

    public KeyboardVisibilityListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if(visibility!=0){

            // The row is lifted by a fifth of the keyboard height; for a height of 800 the offset
            // is -160.
            this.focusListener.holder.llSubView.setTranslationY(-(KeyboardUtils.getHeight((Activity) focusListener.adapter.getContext())/5));

        }else {
            this.focusListener.holder.llSubView.setTranslationY(0.0F);

        }
    }
}
