/*
 * Binds the chat fragment's views by resource id onto its fields, and clears them again through
 * ButterKnife's Unbinder. The constructor looks up every view in the given source view, casts each
 * one to its field's type and remembers the fragment as the target. unbind may run only once after
 * binding. It forgets the target first, then sets every bound field back to null, so the fragment
 * holds no views afterwards.
 */
package com.galbelix.catcheye.nimkit.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;

import org.libpag.PAGView;

public class NimMessageFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null once unbind has run, which is how a second
     * unbind is detected.
     */
    private NimMessageFragment target;

    @UiThread
    public NimMessageFragment_ViewBinding(NimMessageFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the id is absent
        // from source; viewParent is the only field kept as a plain View.
        target.viewParent = Utils.findRequiredView(source, R.id.messageActivityLayout, "field 'viewParent'");
        // The AsType lookups also cast to the given class, so changing a widget's type in the
        // layout breaks binding here.
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'viewContainer'", ConstraintLayout.class);
        // rlvMsgList is the list view whose postDelayed the chat lock listeners use to delay
        // resends.
        target.rlvMsgList = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'rlvMsgList'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editText'", EditText.class);
        target.ivRetainImg = Utils.findRequiredViewAsType(source, R.id.iv_nim_p2p_vip_retain_img, "field 'ivRetainImg'", ImageView.class);
        // Both stubs are bound as ViewStub, so their layouts are not inflated at bind time.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.stub_nim_fg_p2p_gift_anim, "field 'viewStub'", ViewStub.class);
        target.stubVipHint = Utils.findRequiredViewAsType(source, R.id.stub_nim_fg_p2p_vip_hint, "field 'stubVipHint'", ViewStub.class);
        target.rlvGiftSend = Utils.findRequiredViewAsType(source, R.id.rlv_nim_fg_p2p_gift, "field 'rlvGiftSend'", RecyclerView.class);
        target.rlQuickMessage = Utils.findRequiredViewAsType(source, R.id.rlv_nim_fg_p2p_quick_message, "field 'rlQuickMessage'", RecyclerView.class);
        target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlv_nim_fg_p2p_contact, "field 'rlContact'", RecyclerView.class);
        target.tvQuickMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_nim_fg_p2p_quick_message_title, "field 'tvQuickMessageTitle'", TextView.class);
        target.tvContactTitle = Utils.findRequiredViewAsType(source, R.id.tv_nim_fg_p2p_contact_title, "field 'tvContactTitle'", TextView.class);
        // The id tv_nim_fg_p2p_count must refer to an ImageView, because the cast here is to
        // ImageView.
        target.tvWeChatCount = Utils.findRequiredViewAsType(source, R.id.tv_nim_fg_p2p_count, "field 'tvWeChatCount'", ImageView.class);
        target.ivAction1 = Utils.findRequiredViewAsType(source, R.id.action1, "field 'ivAction1'", ImageView.class);
        target.ivAction2 = Utils.findRequiredViewAsType(source, R.id.action2, "field 'ivAction2'", ImageView.class);
        target.ivAction3 = Utils.findRequiredViewAsType(source, R.id.action3, "field 'ivAction3'", ImageView.class);
        target.ivAction4 = Utils.findRequiredViewAsType(source, R.id.action4, "field 'ivAction4'", ImageView.class);
        // ivAction5 is bound to buttonMoreFuntionInText rather than to a numbered action id.
        target.ivAction5 = Utils.findRequiredViewAsType(source, R.id.buttonMoreFuntionInText, "field 'ivAction5'", ImageView.class);
        target.actionContian = Utils.findRequiredViewAsType(source, R.id.quickAction, "field 'actionContian'", ConstraintLayout.class);
        target.llInputTopView = Utils.findRequiredViewAsType(source, R.id.ll_input_top_view, "field 'llInputTopView'", LinearLayout.class);
        // flTipsyMomentView is cast to LinearLayout, while flTipsyLockView below is cast to
        // FrameLayout.
        target.flTipsyMomentView = Utils.findRequiredViewAsType(source, R.id.flTipsyMomentView, "field 'flTipsyMomentView'", LinearLayout.class);
        target.llTipsyContentView = Utils.findRequiredViewAsType(source, R.id.llTipsyContentView, "field 'llTipsyContentView'", LinearLayout.class);
        target.tvTipsyTitle = Utils.findRequiredViewAsType(source, R.id.tvTipsyTitle, "field 'tvTipsyTitle'", TextView.class);
        target.tvTipsySubTitle = Utils.findRequiredViewAsType(source, R.id.tvTipsySubTitle, "field 'tvTipsySubTitle'", TextView.class);
        target.tvTipsyLocation = Utils.findRequiredViewAsType(source, R.id.tvTipsyLocation, "field 'tvTipsyLocation'", TextView.class);
        target.tvTipsyPhone = Utils.findRequiredViewAsType(source, R.id.tvTipsyPhone, "field 'tvTipsyPhone'", TextView.class);
        target.tvTipsyBtn = Utils.findRequiredViewAsType(source, R.id.tvTipsyBtn, "field 'tvTipsyBtn'", TextView.class);
        target.flTipsyLockView = Utils.findRequiredViewAsType(source, R.id.flTipsyLockView, "field 'flTipsyLockView'", FrameLayout.class);
        // The libpag animation view is looked up and cast like any other view.
        target.pAGTipsyPAGView = Utils.findRequiredViewAsType(source, R.id.pAGTipsyPAGView, "field 'pAGTipsyPAGView'", PAGView.class);
        target.tvTipsyMsgNum = Utils.findRequiredViewAsType(source, R.id.tvTipsyMsgNum, "field 'tvTipsyMsgNum'", TextView.class);
        target.ivTipsyImg = Utils.findRequiredViewAsType(source, R.id.ivTipsyImg, "field 'ivTipsyImg'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        NimMessageFragment target = this.target;
        // A second call, or a call on an object that was never bound, fails here because the
        // target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is forgotten before the fields are reset, so this object no longer references
        // the fragment.
        this.target = null;

        // Every field set in the constructor is reset here; a field added there needs a matching
        // line in this list.
        target.viewParent = null;
        target.viewContainer = null;
        target.rlvMsgList = null;
        target.editText = null;
        target.ivRetainImg = null;
        target.viewStub = null;
        target.stubVipHint = null;
        target.rlvGiftSend = null;
        target.rlQuickMessage = null;
        target.rlContact = null;
        target.tvQuickMessageTitle = null;
        target.tvContactTitle = null;
        target.tvWeChatCount = null;
        target.ivAction1 = null;
        target.ivAction2 = null;
        target.ivAction3 = null;
        target.ivAction4 = null;
        target.ivAction5 = null;
        target.actionContian = null;
        target.llInputTopView = null;
        target.flTipsyMomentView = null;
        target.llTipsyContentView = null;
        target.tvTipsyTitle = null;
        target.tvTipsySubTitle = null;
        target.tvTipsyLocation = null;
        target.tvTipsyPhone = null;
        target.tvTipsyBtn = null;
        target.flTipsyLockView = null;
        target.pAGTipsyPAGView = null;
        target.tvTipsyMsgNum = null;
        // This is the last reset; after it the fragment keeps no references to views from source.
        target.ivTipsyImg = null;
    }
}
