/*
 * Looks up SendFreeGiftPopup's four annotated views in the inflated layout and assigns them to its
 * fields; ButterKnife.bind in onCreateContentView creates it. No click handlers are bound here,
 * since the popup attaches its own listeners in bindGiftBean.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;

public class SendFreeGiftPopup_ViewBinding implements Unbinder {
    private SendFreeGiftPopup target;

    @UiThread
    public SendFreeGiftPopup_ViewBinding(SendFreeGiftPopup target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_send_free_gift_img, "field 'ivImg'", ImageView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_free_gift_btn, "field 'tvBtn'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_send_free_gift_subtitle, "field 'tvSubtitle'", TextView.class);
        target.ctContent = Utils.findRequiredViewAsType(source, R.id.ct_sent_gift_conent, "field 'ctContent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendFreeGiftPopup target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivImg = null;
        target.tvBtn = null;
        target.tvSubtitle = null;
        target.ctContent = null;
    }
}
