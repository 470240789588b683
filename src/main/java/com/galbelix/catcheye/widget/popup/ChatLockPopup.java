/*
 * Shows a dimmed popup that explains a locked chat, filled from a MsgLockPopBean, with a main
 * action button and, when the bean carries exactly two buttons, a second unlock row. bindView
 * fills the views right after construction. The main button calls listener.onAction and dismisses.
 * The unlock row may ask the server for a privilege unlock and reports success through
 * listener.onSuccess. Both handlers skip a null listener, so setListener has to be called before
 * the user taps for either action to reach the caller.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.MsgLockPopBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

import java.util.List;

import imageloader.ImageLoader;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import observer.ResultObserver;
import common.DisplayUtils;

import razerdp.basepopup.BasePopupWindow;

public class ChatLockPopup extends BasePopupWindow {
    private Context context;
    private MsgLockPopBean lockBean;
    private UnlockListener listener;

    public ChatLockPopup(Context context, MsgLockPopBean lockPopBean) {
        super(context);
        this.context = context;
        this.lockBean = lockPopBean;
        // Runs after super, so the content view from onCreateContentView already exists for
        // findViewById.
        bindView();
        setBackgroundColor(Color.parseColor("#CC000000"));
    }

    private void bindView() {
        TextView tvTitle = findViewById(R.id.tv_pop_chat_lock_title);
        ImageView ivIcon = findViewById(R.id.iv_pop_chat_lock);
        TextView tvContent = findViewById(R.id.tv_pop_chat_lock_content);
        TextView tvSubContent = findViewById(R.id.tv_pop_chat_lock_subcontent);
        TextView tvStartChat = findViewById(R.id.tv_pop_chat_lock_btn);
        QMUIConstraintLayout qmuiContainer = findViewById(R.id.ct_pop_chat_lock);
        ConstraintLayout ivUseVipUnlock = findViewById(R.id.ct_pop_chat_lock_btn);
        TextView tvUseVipUnlock = findViewById(R.id.tv_pop_chat_lock_use_vip);
        TextView tvUseVipUnlockContent = findViewById(R.id.tv_pop_chat_lock_use_vip_des);

        // Button count picks the layout: one entry shows the main button only, named from the
        // entry or a default string when its name is empty; two entries show the unlock row from
        // the second entry; three or more hide the row. A null or empty list leaves every view as
        // the layout defines it.
        List<MsgLockPopBean.ButtonsBean> buttons = lockBean.getButtons();
        if (buttons != null && buttons.size() != 0) {
            if (buttons.size() == 1) {
                ivUseVipUnlock.setVisibility(View.GONE);
                if (TextUtils.isEmpty(lockBean.getButtons().get(0).getName()))
                    tvStartChat.setText(R.string.give_her_a_gift);
                else
                    tvStartChat.setText(lockBean.getButtons().get(0).getName());
            } else if (buttons.size() == 2) {
                ivUseVipUnlock.setVisibility(View.VISIBLE);
                // In the two-button case the main button's text is not set here, so it keeps its
                // layout text rather than the first entry's name.
                tvUseVipUnlock.setText(lockBean.getButtons().get(1).getName());
                tvUseVipUnlockContent.setText(lockBean.getButtons().get(1).getSubName());
                ivUseVipUnlock.setOnClickListener(this::onUnlockClick);
            } else {
                ivUseVipUnlock.setVisibility(View.GONE);
            }
        }
        // Rounds the card corners to 15dp, converted to pixels for this context.
        qmuiContainer.setRadius(DisplayUtils.dpToPx(context, 15));
        // The icon is loaded only when the bean has an image URL; otherwise the layout image
        // stays.
        if (!TextUtils.isEmpty(lockBean.getImgUrl())) {
            ImageLoader.with(context)
                    .load(lockBean.getImgUrl())
                    .into(ivIcon);
        }

        tvTitle.setText(lockBean.getTitle());
        // Content markup is styled with the app's red text colour through applyMarkupStyles.
        int color = ContextCompat.getColor(context, R.color.text_red);
        ForegroundColorSpan styles = new ForegroundColorSpan(color);
        tvContent.setText(MyApplication.applyMarkupStyles(lockBean.getContent(), styles));
        tvSubContent.setText(lockBean.getSubContent());
        tvStartChat.setOnClickListener(this::onButtonClick);
    }

    private void onUnlockClick(View v) {
        // Only a goto URL containing the privilege unlock page triggers the server request; any
        // other URL just closes the popup.
        if (!TextUtils.isEmpty(lockBean.getButtons().get(1).getGotoUrl()) &&
                lockBean.getButtons().get(1).getGotoUrl().contains("privilege.unlock.html")) {
            Uri uri = Uri.parse(lockBean.getButtons().get(1).getGotoUrl());
            String scheme = uri.getScheme();
            // The "other" query parameter is the value sent with the unlock request; it is null
            // when the URL lacks it.
            String other = uri.getQueryParameter("other");
            // Work runs on the io scheduler and results come back on the main thread, where the
            // dialog and listener calls are made.
            SchemeRouter.requestPrivilegeUnlock(context, other)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.hide();
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onNext(ResultResponse<Boolean> result) {
                            LoadingDialog.hide();
                            // Code 100 counts as success and notifies the listener; any other code
                            // goes to serviceException with the server message.
                            if (result.code == 100) {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                ExceptionUtils.serviceException(result.code, result.msg, true);
                            }
                        }
                    });
        }
        // Dismiss happens right away, before the request answers, so onSuccess can arrive after
        // the popup has closed.
        dismiss();
    }

    private void onButtonClick(View view) {
        // The main button only notifies the caller through onAction; this class does not act on
        // that button itself.
        if (listener != null) {
            listener.onAction();
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_lock_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Both listener callbacks are skipped while no listener is set.
     */
    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess follows a confirmed unlock from the server; onAction follows a tap on the main
     * button.
     */
    public interface UnlockListener {
        void onSuccess();

        void onAction();
    }
}
