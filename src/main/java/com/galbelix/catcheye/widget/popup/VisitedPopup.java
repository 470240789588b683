/*
 * Shows a popup about someone who visited the user. The constructor maps the popup type to
 * purchase-source labels, reads the stored visit right and fills in the avatar, the reason text
 * and the button. A tap on the button or the content area goes to doResponse, which reads the
 * stored visit count and right again. It then opens the message tab, opens a purchase popup, opens
 * chat, or spends a remaining visit through a server request. After a successful request the
 * avatar flips, and when the out-animation ends the clear avatar loads, the profile or chat opens,
 * the shared view model is told and the popup closes; the navigation bar is black while the popup
 * is up and white after dismiss.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SeeMeSurplusBean;
import com.galbelix.catcheye.model.VisitedMsgBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observer;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

import toast.ToastUtils2;

import loading.LoadingDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

import io.reactivex.disposables.Disposable;

public class VisitedPopup extends BasePopupWindow {
    @BindView(R.id.iv_pop_visited_title)
    public ImageView ivImg;
    @BindView(R.id.tv_pop_visited_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_pop_visited_btn)
    public TextView tvBtn;

    /**
     * Purchase-source labels passed to the buy popups; they keep their initial value unless the
     * popup type is "b", "c" or "d".
     */
    public String visitForm="";
    public String vipForm="";
    public String[] visitForms;
    public String[] vipForms;

    private BuyVisitPGPopup visitPopup;
    private BuyVipPopupWindow vipPopup;

    private Context context;
    private String otherAccountId;
    private VisitedMsgBean msgBean;
    private String popupType;
    private int actionType;
    private boolean hasVisitRight;
    private SharedViewModel sharedViewModel;
    private String sourceTag;
    /**
     * Set while a visit-spending request is in flight, so repeated taps do not send a second one;
     * it is cleared only on an error or a non-100 code, so after a success it stays set until the
     * popup closes.
     */
    private boolean seeMeRequesting;

    public VisitedPopup(Context context, VisitedMsgBean bean, String popType) {
        super(context);
        this.context = context;
        this.actionType = bean.getActionType();
        this.otherAccountId = bean.getOtherAccountId();
        this.popupType = popType;
        this.msgBean = bean;
        setOverlayNavigationBarMode(536870912);
        visitForms = this.context.getResources().getStringArray(R.array.VisitForm);
        vipForms = this.context.getResources().getStringArray(R.array.VipForm);

        // Each known type picks one entry from each resource array, e.g. "c" gives vipForms[5] and
        // visitForms[2]; these types need VipForm to have at least 7 entries and VisitForm at
        // least 4.
        if("b".equals(popType)){
            vipForm = vipForms[4];
            visitForm= visitForms[1];
        }else if("c".equals(popType)){
            vipForm = vipForms[5];
            visitForm=visitForms[2];
        }else if("d".equals(popType)){
            vipForm = vipForms[6];
            visitForm=visitForms[3];
        }

        // Must be read before bindContent, which uses it to choose between the clear and the
        // blurred avatar.
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right",false);
        bindContent(context,bean);
        setBackgroundColor(Color.parseColor("#00000000"));
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // The cast requires the context to be an Activity.
        if(context!=null){
            Window window = ((Activity) context).getWindow();
            window.getDecorView();
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_visited_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public boolean onBackPressed() {
        //在这里重写按返回键的回调,当返回true,不再执行dismiss
        return true;
    }

    private void bindContent(Context context,VisitedMsgBean bean) {
        String headAvatarUrl = bean.getAvatarGif();
        // With the right the avatar loads as is; without it the avatar is blurred (radius 25,
        // sampling 3), and the clear image is only loaded after a successful request in
        // doResponse.
        if (hasVisitRight) {
            if(context!=null){
                ImageLoader.with(context)
                        .load(headAvatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImg);
            }
        } else {
            if(context!=null){
                ImageLoader.with(context)
                        .load(headAvatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new BlurTransformation(25, 3))
                        .into(ivImg);
            }
        }

        String showDesc = bean.getReason();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
        // The reason text is passed through applyMarkupStyles with a red foreground span.
        tvDesc.setText(MyApplication.applyMarkupStyles(showDesc, colorSpan));

        // An empty or null button name from the bean falls back to the default string resource.
        if (TextUtils.isEmpty(bean.getBtnName())) {
            tvBtn.setText(R.string.see_what_he_said);
        } else {
            tvBtn.setText(bean.getBtnName());
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Sets the navigation bar back to white after the black colour set in the constructor; the
        // Activity cast has the same precondition.
        if(context!=null){
            Window window = ((Activity) context).getWindow();
            window.getDecorView();
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    @OnClick({R.id.iv_pop_visited_close})
    public void closeThis(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_pop_visited_btn, R.id.ct_pop_visited_content})
    public void doResponse(View view) {
        // Both values are read again on every tap rather than taken from the constructor, so
        // changes made while the popup is open take effect.
        int surplusVisitTimes = PrefsManager.getInstance().getInt("key_visit_times");
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right",false);

        // With the visit right, the popup only switches MainActivity to message tab 1 and closes.
        if (hasVisitRight) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectMessageTab(1, true);
            }
            dismiss();
            return;
        } else {
            // Without the right, actionType chooses the path: 3 opens the VIP purchase popup, 2
            // the visit purchase popup, 1 spends a stored visit if any remain, 4 opens chat, and
            // any other value opens the visit purchase popup.
            if (actionType == 3) {
                vipPopup = new BuyVipPopupWindow((Activity) context,"VISITED", vipForm);
            } else if (actionType == 2) {
                visitPopup = new BuyVisitPGPopup((Activity) context, visitForm, "");
            } else if (actionType == 1) {

                // A count above zero lets the user spend a visit through the server; a count of
                // zero or less opens the visit purchase popup instead.
                if (surplusVisitTimes > 0) {
                    if (seeMeRequesting) {
                        return;
                    }
                    seeMeRequesting = true;
                    // 流量没有看对方的权益，有可看对方的次数
                    ApiClient.getService().getSeeMeSurplus(otherAccountId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResultResponse<SeeMeSurplusBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResultResponse<SeeMeSurplusBean> response) {
                                    LoadingDialog.hide();
                                    // Code 100 means the visit was granted; any other code goes to
                                    // the service-exception handler.
                                    if (response.code == 100) {
                                        ToastUtils2.show(response.data.getMsg());
                                        AnimatorSet intoAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.rotate_in_anim);
                                        AnimatorSet outAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.rotate_out_anim);
                                        // A large camera distance keeps the 3D flip from
                                        // distorting; on a density of 3 this gives 48000.
                                        float scale = getContext().getResources().getDisplayMetrics().density * 16000;
                                        ivImg.setCameraDistance(scale);

                                        intoAnim.setTarget(ivImg);
                                        outAnim.setTarget(ivImg);

                                        //先执行出去的动画
                                        outAnim.start();
                                        //执行进来的动画
                                        intoAnim.start();

                                        //设置额动画的监听
                                        outAnim.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                // This runs once the out-animation ends, so the
                                                // clear avatar replaces the blurred one in the
                                                // middle of the flip.
                                                if (getContext() != null) {
                                                    Glide.with(getContext())
                                                            .load(getMsgBean(VisitedPopup.this).getAvatarGif())
                                                            .into(ivImg);
                                                }

                                                // The server's actionType, not the bean's, picks the
                                                // target: 1 opens the other user's home page and any
                                                // other value opens chat.
                                                if (response.data.getActionType() == 1) {
                                                    SchemeRouter.openOtherUserHome(getContext(), getOtherAccountId(VisitedPopup.this));
                                                } else {
                                                    new ChatLauncher(getContext(), getOtherAccountId(VisitedPopup.this))
                                                            .setFrom(getMsgBean(VisitedPopup.this).getFrom())
                                                            .launch();
                                                }
                                                // Tells shared observers that the visitor has been
                                                // revealed before the popup closes.
                                                getSharedViewModel(VisitedPopup.this).setVisitorShown(true);
                                                dismiss();
                                            }
                                        });

                                    } else {
                                        // Clears the flag so the user can tap again after a
                                        // rejected request.
                                        seeMeRequesting = false;
                                        ExceptionUtils.serviceException(response.code, response.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.hide();
                                    seeMeRequesting = false;
                                    ExceptionUtils.handleException(e);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    // the popup is dismissed once the flip animation ends
                    return;
                } else {
                    // No visits remain, so the user is sent to buy them.
                    visitPopup = new BuyVisitPGPopup((Activity) context, visitForm, "");
                }
            } else if (actionType == 4) {
                new ChatLauncher(getContext(), otherAccountId)
                        .setFrom(msgBean.getFrom())
                        .launch();
            } else {
                visitPopup = new BuyVisitPGPopup((Activity) context, visitForm, "");
            }
        }

        // Every path that does not return above closes the popup after starting its next screen or
        // purchase popup.
        dismiss();
    }

    /**
     * Static accessors let the anonymous listeners inside doResponse read this popup's private
     * fields.
     */
    public static VisitedMsgBean getMsgBean(VisitedPopup visitedPopup) {
        return visitedPopup.msgBean;
    }

    public static String getOtherAccountId(VisitedPopup visitedPopup) {
        return visitedPopup.otherAccountId;
    }

    public static SharedViewModel getSharedViewModel(VisitedPopup visitedPopup) {
        return visitedPopup.sharedViewModel;
    }
}
