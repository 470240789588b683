/*
 * Binder that, when constructed, looks up seven views in source by id and stores them in the
 * matching public fields of a ChatGuideB3Popup; each description string names its field for
 * ViewFinder. unbind nulls those fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.galbelix.catcheye.widget.popup.skin.skin_b;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;

import binding.ViewFinder;

public class ChatGuideB3Popup_ViewBinding implements Unbinder {
    private ChatGuideB3Popup target;

    @UiThread
    public ChatGuideB3Popup_ViewBinding(ChatGuideB3Popup target, View source) {
        // The target is kept only so unbind can later clear its fields.
        this.target = target;

        target.flSubView = ViewFinder.find(source, R.id.flSubView, "field 'flSubView'", FrameLayout.class);
        target.closeBtn = ViewFinder.find(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        target.tvTitle = ViewFinder.find(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.sivHead = ViewFinder.find(source, R.id.sivHead, "field 'sivHead'", ImageView.class);
        target.ivOnline = ViewFinder.find(source, R.id.ivOnline, "field 'ivOnline'", ImageView.class);
        target.tvName = ViewFinder.find(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvBtn = ViewFinder.find(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGuideB3Popup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flSubView = null;
        target.closeBtn = null;
        target.tvTitle = null;
        target.sivHead = null;
        target.ivOnline = null;
        target.tvName = null;
        target.tvBtn = null;
    }
}
