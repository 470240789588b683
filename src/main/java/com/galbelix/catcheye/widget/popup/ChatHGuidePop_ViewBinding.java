/*
 * Looks up each of the twenty views of a ChatHGuidePop by resource id and expected type, stores
 * them in the popup's public fields, and nulls them again on unbind. The held target reference
 * acts as the bound-state flag: it is non-null while the views are bound and null once unbind has
 * run. The view ids here must match the ones in the popup's @BindView annotations, because the
 * popup reads these fields right after binding.
 */
package com.galbelix.catcheye.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CircleMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import binding.ViewFinder;

public class ChatHGuidePop_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind checks it to reject a second call.
     */
    private ChatHGuidePop target;

    @UiThread
    public ChatHGuidePop_ViewBinding(ChatHGuidePop target, View source) {
        this.target = target;

        // Each lookup also checks the view against the given class, so a layout change to another
        // view type breaks the binding here rather than later in the popup.
        target.ivTips = ViewFinder.findViewAsType(source, R.id.iv_chat_h_tips, "field 'ivTips'", ImageView.class);
        target.ivMatchTips = ViewFinder.findViewAsType(source, R.id.iv_match_tips, "field 'ivMatchTips'", ImageView.class);
        target.ivFailTips = ViewFinder.findViewAsType(source, R.id.iv_match_fail_tips, "field 'ivFailTips'", ImageView.class);
        target.ivClose = ViewFinder.findViewAsType(source, R.id.iv_match_close, "field 'ivClose'", ImageView.class);
        target.ivFailClose = ViewFinder.findViewAsType(source, R.id.iv_match_fail_close, "field 'ivFailClose'", ImageView.class);
        target.tvContent = ViewFinder.findViewAsType(source, R.id.tv_pop_match_sucess_text, "field 'tvContent'", TextView.class);
        target.tvPreTitle = ViewFinder.findViewAsType(source, R.id.tv_chat_h_pre_title, "field 'tvPreTitle'", TextView.class);
        target.tvBtn = ViewFinder.findViewAsType(source, R.id.tv_match_btn, "field 'tvBtn'", TextView.class);
        target.tvSubTitle = ViewFinder.findViewAsType(source, R.id.tv_match_sub_tiele, "field 'tvSubTitle'", TextView.class);
        target.tvSub = ViewFinder.findViewAsType(source, R.id.tv_match_sub_tiele_sub, "field 'tvSub'", TextView.class);
        target.rlSub = ViewFinder.findViewAsType(source, R.id.rl_match_sub, "field 'rlSub'", RelativeLayout.class);
        target.ivHeadMe = ViewFinder.findViewAsType(source, R.id.iv_chat_h_pre_head_me, "field 'ivHeadMe'", CircleImageView.class);
        target.ivMe = ViewFinder.findViewAsType(source, R.id.iv_match_me, "field 'ivMe'", CircleImageView.class);
        target.ivShe = ViewFinder.findViewAsType(source, R.id.iv_match_she, "field 'ivShe'", CircleImageView.class);
        target.ivPreLink = ViewFinder.findViewAsType(source, R.id.iv_chat_h_pre_link, "field 'ivPreLink'", ImageView.class);
        target.cmContainer = ViewFinder.findViewAsType(source, R.id.cm_chat_h_pre_conatiner, "field 'cmContainer'", CircleMenuLayout.class);
        target.tvPreBottom = ViewFinder.findViewAsType(source, R.id.tv_chat_h_pre_bottom, "field 'tvPreBottom'", TextView.class);
        target.ctMatching = ViewFinder.findViewAsType(source, R.id.ct_chat_h_matching, "field 'ctMatching'", ConstraintLayout.class);
        target.ctSucess = ViewFinder.findViewAsType(source, R.id.rl_pop_match_sucess_container, "field 'ctSucess'", ConstraintLayout.class);
        target.ctFail = ViewFinder.findViewAsType(source, R.id.rl_pop_match_fail_container, "field 'ctFail'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHGuidePop target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binding holds no reference to the popup
        // even while the fields are being reset.
        this.target = null;

        // Nulling every field lets the popup drop its view references; any later use of these
        // fields in the popup will hit null.
        target.ivTips = null;
        target.ivMatchTips = null;
        target.ivFailTips = null;
        target.ivClose = null;
        target.ivFailClose = null;
        target.tvContent = null;
        target.tvPreTitle = null;
        target.tvBtn = null;
        target.tvSubTitle = null;
        target.tvSub = null;
        target.rlSub = null;
        target.ivHeadMe = null;
        target.ivMe = null;
        target.ivShe = null;
        target.ivPreLink = null;
        target.cmContainer = null;
        target.tvPreBottom = null;
        target.ctMatching = null;
        target.ctSucess = null;
        target.ctFail = null;
    }
}
