/*
 * Builds and shows the app's pop-up dialogs from one shared instance: text-entry dialogs for a
 * contact value or a custom question, result and promotion dialogs whose layout is picked by a
 * skin string, an animated PAG dialog with looping sound, and short auto-dismissing notices for
 * chat messages and pushes. The PAG dialog and its MediaPlayer are kept in fields so that
 * dismissCurrent can stop both. Most other dialogs are returned to the caller or are
 * AutoDismissDialog instances. Notices that carry images download them first and are then shown on
 * whichever activity is on top when loading ends, not necessarily the one passed in.
 */
package app.dialog;

import util.PrefsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.galbelix.catcheye.model.AfterActivityHomePopBean;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.model.TipsyUnlockBean;
import com.galbelix.catcheye.model.TipsyViewBean;
import com.galbelix.catcheye.model.UrgentPopBean;
import com.galbelix.catcheye.model.VipPopDtoBean;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.splash.activity.SplashActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ImagePreloader;
import com.galbelix.catcheye.widget.PushNoticeViews;
import com.galbelix.catcheye.widget.popup.VipSellWithMonthPop;

import app.download.DownLoader;
import app.download.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import graphics.GradientHelper;

import org.libpag.PAGFile;
import org.libpag.PAGFont;
import org.libpag.PAGText;
import org.libpag.PAGView;

import common.ActivityStack;

/**
 * 对话框管理类
 */
public class PopupDialogs {
    /**
     * Set only by showTipsyMomentDialog and cleared by dismissCurrent. Dialogs from the other show
     * methods never go here, so dismissCurrent does not close them.
     */
    private ContentDialog currentDialog = null;
    private static PopupDialogs mInstance;
    private OnTextSubmitListener textSubmitListener;
    private OnDialogSubmitListener dialogSubmitListener;

    /**
     * Lazy singleton. The unlocked null check skips the lock once the instance exists, and the
     * second check inside the class lock stops two threads that both saw null from each creating
     * one.
     */
    public static PopupDialogs getInstance() {
        if (mInstance == null) {
            synchronized (PopupDialogs.class) {
                if (mInstance == null) {
                    mInstance = new PopupDialogs();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shows a title and message notice as an AutoDismissDialog given 3000. The notice is skipped
     * while a VipSellWithMonthPop instance is active, when the activity is null or destroyed, and
     * on the splash, splash-login and P2P chat screens. Unlike the image notices, it appears at
     * once on the activity passed in.
     */
    public void showNoticeToast(Activity activity, String title, String message) {
        //有主动弹窗
        if (VipSellWithMonthPop.hasActiveInstance()) {
            return;
        }

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity) {
            return;
        }

        if (activity instanceof NimP2PMessageActivity) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        // PushNoticeViews may return null, and then no dialog is created.
        View view = PushNoticeViews.createTipsyMomentView(activity, title, message);
        if (view != null) {
            Dialog dialog = new AutoDismissDialog(activity, view, 3000);
            dialog.show();
        }
    }

    /**
     * Looping sound of the tipsy dialog. It is created in showTipsyMomentDialog and released by
     * releasePlayer, which dismissCurrent calls first.
     */
    private MediaPlayer player;

    // dialog 消失，清空播放器
    public void dismissCurrent() {
        // The player is released even when currentDialog is already null, so the sound stops
        // whatever state the dialog is in.
        releasePlayer();

        // The field is cleared after dismiss, so a second dismissCurrent does nothing to any
        // dialog.
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
    }

    public void releasePlayer() {
        try {
            // Any exception from release is swallowed. In that case player keeps its reference,
            // and a later call releases it again.
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the tipsy animation with looping sound. Its four text layers come from tipsyBean's
     * pop, or from unlockBean's after pop when the first is missing. Each call replaces
     * currentDialog and player, so a later dismissCurrent acts on the newest dialog and sound.
     * Back and outside taps are disabled, so it closes only from the close icon or from a content
     * tap that does not route to a URL.
     */
    public ContentDialog showTipsyMomentDialog(Activity activity, TipsyViewBean tipsyBean, TipsyUnlockBean unlockBean) {

        // App-wide view model from MyApplication. The content tap posts the tipsy bean and an
        // unread count of zero to it.
        SharedViewModel sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        currentDialog = new ContentDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_skin3_tipsy_moment_view, null);

        FrameLayout fl_subView = view.findViewById(R.id.fl_subView);
        PAGView pagView = view.findViewById(R.id.pagView);
        ImageView ivDismiss = view.findViewById(R.id.ivDismiss);


        PAGFile file = PAGFile.Load(activity.getAssets(), "pag/skin3_tipsy_moment.pag");

        pagView.setComposition(file);
        pagView.setRepeatCount(-1);
        pagView.play();

        // 步骤 1：从资源创建 MediaPlayer 实例
        player = MediaPlayer.create(activity, R.raw.skin3_tipsy_moment);

        // 步骤 2：开始播放音频
        player.start();

        //循环播放
        player.setLooping(true);

        // Three bundled font weights are registered: black for the title, medium for the button
        // and subtitle, regular for the content.
        PAGFont pagFont1 = PAGFont.RegisterFont(activity.getAssets(), "fonts/roboto_black.ttf");
        PAGFont pagFont2 = PAGFont.RegisterFont(activity.getAssets(), "fonts/roboto_medium.ttf");
        PAGFont pagFont3 = PAGFont.RegisterFont(activity.getAssets(), "fonts/roboto_regular.ttf");

        // Text layers are read by index in the order button 0, content 1, title 2, subtitle 3.
        // They are edited and then written back to the same indices at step 3.
        PAGText btnData = file.getTextData(0);
        PAGText contentData = file.getTextData(1);
        PAGText titleData = file.getTextData(2);
        PAGText subtitleData = file.getTextData(3);

        // tipsyBean takes precedence. If neither bean carries its pop object, the layers keep the
        // file's own text, but the fonts below are still applied.
        if (tipsyBean != null && tipsyBean.getTipsyPopDto() != null) {
            btnData.text = tipsyBean.getTipsyPopDto().getBtnName();
            contentData.text = tipsyBean.getTipsyPopDto().getText();

            titleData.text = tipsyBean.getTipsyPopDto().getTitle();
            subtitleData.text = tipsyBean.getTipsyPopDto().getSubTitle();

        } else if (unlockBean != null && unlockBean.getTipsyAfterPop() != null) {
            btnData.text = unlockBean.getTipsyAfterPop().getBtnName();
            contentData.text = unlockBean.getTipsyAfterPop().getContent();
            titleData.text = unlockBean.getTipsyAfterPop().getTitle();

            subtitleData.text = unlockBean.getTipsyAfterPop().getSubTitle();
        }

        // 设置字体
        btnData.fontFamily = pagFont2.fontFamily;
        btnData.fontStyle = pagFont2.fontStyle;

        contentData.fontFamily = pagFont3.fontFamily;
        contentData.fontStyle = pagFont3.fontStyle;

        titleData.fontFamily = pagFont1.fontFamily;
        titleData.fontStyle = pagFont1.fontStyle;

        subtitleData.fontFamily = pagFont2.fontFamily;
        subtitleData.fontStyle = pagFont2.fontStyle;

        // 步骤3：设置文本值或其他特性到 PAGFile
        file.replaceText(0, btnData);
        file.replaceText(1, contentData);
        file.replaceText(2, titleData);
        file.replaceText(3, subtitleData);

        // Content tap with tipsyBean: posts the bean, zeroes the unread count and closes. Without
        // tipsyBean, when the unlock pop has a goto URL, it routes there and reports the view,
        // then returns early so the dialog stays open. With neither, it only closes.
        pagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsyBean != null) {
                    sharedViewModel.setTipsyBean(tipsyBean);
                    //清除红点
                    sharedViewModel.setUnreadCount(0);
                } else if (unlockBean != null && unlockBean.getTipsyAfterPop() != null && !TextUtils.isEmpty(unlockBean.getTipsyAfterPop().getGotoUrl())) {
                    SchemeRouter.interceptUrl(activity, unlockBean.getTipsyAfterPop().getGotoUrl(), false);

                    // from is the URL's query parameter: a goto URL ending in ?from=chat gives
                    // "chat". With no such parameter Uri returns null, and that value is reported.
                    String from = Uri.parse(unlockBean.getTipsyAfterPop().getGotoUrl()).getQueryParameter("from");

                    SchemeRouter.reportActionDetail("TIPSY_UNLOCK_VIEW", from, unlockBean.getTipsyAfterPop().getToAccountId(), "");

                    return;
                }
                dismissCurrent();
            }
        });

        // Close icon: releases the sound and closes whatever bean was given.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrent();
            }
        });


        //点击外部不可取消
        currentDialog.setCanceledOnTouchOutside(false);

        //按返回键不可取消
        currentDialog.setCancelable(false);

        currentDialog.addContentView(view);

        //设置透明度，0.0f = 完全透明，1.0f = 不透明
        currentDialog.setDimAmount(1f);
        currentDialog.show();

        return currentDialog;
    }

    /**
     * 联系人弹窗
     */
    public ContentDialog showAddContactDialog(
            final Activity activity,
            String type, String fbInsValue, boolean showUpdateBtn, OnTextSubmitListener listener
    ) {

        // One dialog serves the four contact types. type chooses the icon, title and visible
        // input; fbInsValue pre-fills that input and relabels the button; showUpdateBtn shows the
        // back icon and makes the dialog cancelable. Pressing the button sends the value to the
        // server through AddContactListener, and listener hears about it only after a successful
        // reply.
        final ContentDialog dialog = new ContentDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_contact_view, null);

        ImageView iv_backBtn = view.findViewById(R.id.iv_backBtn);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);

        TextView tv_title = view.findViewById(R.id.tv_title);
        EditText et_add_contact = view.findViewById(R.id.et_add_contact);
        EditText et_add_phone = view.findViewById(R.id.et_add_phone);
        Button btn_add_contact = view.findViewById(R.id.btn_add_contact);
        LinearLayout ll_phoneView = view.findViewById(R.id.ll_phoneView);

        SharedViewModel sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        if (showUpdateBtn)
            iv_backBtn.setVisibility(View.VISIBLE);

        // A type outside the four case labels matches nothing, so icon, title and inputs keep
        // their layout defaults and no keyboard timer starts.
        switch (type) {
            case "INSTAGRAM":
                iv_icon.setImageResource(R.mipmap.icon_instagram_big);
                tv_title.setText("Instagram");

                et_add_contact.setVisibility(View.VISIBLE);
                // Text contacts need more than two characters: "abc" (3) enables the button, "ab"
                // does not. The watcher further down applies the same rule on every edit.
                btn_add_contact.setEnabled(!TextUtils.isEmpty(et_add_contact.getText().toString()) && (et_add_contact.getText().toString().length() > 2));

                // One-shot Timer: after 300 ms on its own thread it cancels itself, which ends
                // that thread. It then posts focus and the soft keyboard to the UI thread, so the
                // request comes after dialog.show() at the end of this method.
                Timer timerIns = new Timer();
                timerIns.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerIns.cancel();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (et_add_contact != null) {
                                    et_add_contact.setFocusable(true);
                                    et_add_contact.setFocusableInTouchMode(true);
                                    et_add_contact.requestFocus();

                                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_add_contact, 2);
                                }
                            }
                        });
                    }
                }, 300);
                break;

            case "SNAPCHAT":
                iv_icon.setImageResource(R.mipmap.icon_snapchat_big);
                tv_title.setText("Snapchat");

                et_add_contact.setVisibility(View.VISIBLE);
                btn_add_contact.setEnabled(!TextUtils.isEmpty(et_add_contact.getText().toString()) && (et_add_contact.getText().toString().length() > 2));

                //启动定时器，延时300ms
                Timer timerSnap = new Timer();
                timerSnap.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerSnap.cancel();
                        //子线程执行到延时300ms后，直接将其放到UI线程中执行
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //打开键盘
                                if (et_add_contact != null) {
                                    et_add_contact.setFocusable(true);
                                    et_add_contact.setFocusableInTouchMode(true);
                                    et_add_contact.requestFocus();

                                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_add_contact, 2);
                                }
                            }
                        });
                    }
                }, 300);
                break;

            case "FACEBOOK":
                iv_icon.setImageResource(R.mipmap.icon_facebook_big);
                tv_title.setText("Facebook");

                et_add_contact.setVisibility(View.VISIBLE);
                btn_add_contact.setEnabled(!TextUtils.isEmpty(et_add_contact.getText().toString()) && (et_add_contact.getText().toString().length() > 2));

                Timer timerFb = new Timer();
                timerFb.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerFb.cancel();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (et_add_contact != null) {
                                    et_add_contact.setFocusable(true);
                                    et_add_contact.setFocusableInTouchMode(true);
                                    et_add_contact.requestFocus();

                                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_add_contact, 2);
                                }
                            }
                        });
                    }
                }, 300);
                break;

            case "PHONE":
                iv_icon.setImageResource(R.mipmap.icon_contact_phone);
                tv_title.setText("Phone");

                ll_phoneView.setVisibility(View.VISIBLE);
                // Phone needs at least ten characters: ten digits enable the button, nine do not.
                btn_add_contact.setEnabled(!TextUtils.isEmpty(et_add_phone.getText().toString()) && (et_add_phone.getText().toString().length() >= 10));

                //启动定时器，延时300ms
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        //子线程执行到延时300ms后，直接将其放到UI线程中执行
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //打开键盘
                                if (et_add_phone != null) {
                                    et_add_phone.setFocusable(true);
                                    et_add_phone.setFocusableInTouchMode(true);
                                    et_add_phone.requestFocus();

                                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_add_phone, 2);
                                }
                            }
                        });
                    }
                }, 300);
                break;
        }

        // A non-empty fbInsValue means a value already exists. The button then reads Update
        // instead of Add, and the value goes into the input matching type, with the cursor placed
        // at its end.
        String btnTxt = "Add";
        if (!TextUtils.isEmpty(fbInsValue)) {
            btnTxt = "Update";
            if (type.equals("PHONE")) {
                if (!TextUtils.isEmpty(fbInsValue)) {
                    et_add_phone.setText(fbInsValue);
                    et_add_phone.setSelection(et_add_phone.getText().toString().length());
                }
            } else {
                if (!TextUtils.isEmpty(fbInsValue)) {
                    et_add_contact.setText(fbInsValue);
                    et_add_contact.setSelection(et_add_contact.getText().toString().length());
                }
            }
        }
        btn_add_contact.setText(btnTxt);

        // Both watchers are attached for every type and drive the same button, each with its own
        // length rule. Only the visible input receives typing, so its rule is the one that
        // applies.
        et_add_contact.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addContactTxt = et_add_contact.getText().toString();

                // s and addContactTxt hold the same text, so this reduces to a length above 2,
                // matching the initial rule.
                if (!TextUtils.isEmpty(addContactTxt) && s.length() > 2) {
                    btn_add_contact.setEnabled(true);
                } else {
                    btn_add_contact.setEnabled(false);
                }
            }
        });

        et_add_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addPhoneTxt = et_add_phone.getText().toString();

                // Same as the initial phone rule: ten or more characters enable the button, fewer
                // disable it.
                if (!TextUtils.isEmpty(addPhoneTxt) && s.length() >= 10) {
                    btn_add_contact.setEnabled(true);
                } else {
                    btn_add_contact.setEnabled(false);
                }
            }
        });

        // The listener receives both inputs and this dialog. AddContactCallback can then read the
        // value the same way and dismiss the dialog after a successful reply; a failed reply
        // leaves it open.
        btn_add_contact.setOnClickListener(new AddContactListener(this, activity, type, et_add_phone, et_add_contact, sharedViewModel, listener, dialog));

        // The back icon closes the dialog without submitting or calling listener.
        iv_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // When showUpdateBtn is false, the back key and outside taps are both ignored, so the
        // dialog stays up until a successful submit or another explicit dismiss.
        dialog.setCanceledOnTouchOutside(showUpdateBtn);
        dialog.setCancelable(showUpdateBtn);
        dialog.addContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a birthday picker using the transparentFrameWindowStyle theme and returns it. The
     * chosen date is reported through dateSelectListener.
     */
    public BirthdayPickerDialog showTransparentDialog(
            final Activity activity,
            String title,
            BirthdayPickerDialog.DateSelectListener dateSelectListener
    ) {
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(activity, title, R.style.transparentFrameWindowStyle, dateSelectListener);
        dialog.show();

        return dialog;
    }

    /**
     * Picks the layout from activitySkin. "skin1" and "skin2" fill the title, optional subtitle,
     * main button and optional second button. Any other value, or a null bean, uses the default
     * layout; with a null bean that layout is shown as inflated, with no texts set and no tap
     * handlers.
     */
    public ContentDialog showBuyVipSuccessDialog(Activity context, VipPopDtoBean.AfterVipPopBean afterVipPopData) {

        ContentDialog mDialog = new ContentDialog(context);
        View view;

        if (afterVipPopData != null && !TextUtils.isEmpty(afterVipPopData.getActivitySkin()) && afterVipPopData.getActivitySkin().equals("skin1")) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_vip_success_skin1_view, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            TextView tv_btn1 = view.findViewById(R.id.tv_btn1);
            TextView tv_btn2 = view.findViewById(R.id.tv_btn2);

            tv_title.setText(afterVipPopData.getTitle());

            if (!TextUtils.isEmpty(afterVipPopData.getSubTitle())) {
                tv_desc.setText(afterVipPopData.getSubTitle());
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            // The main button label falls back to the got_it string resource when the bean has no
            // button name.
            tv_btn1.setText(TextUtils.isEmpty(afterVipPopData.getBtnName()) ? context.getString(R.string.got_it) : afterVipPopData.getBtnName());

            // The second button is hidden when it has no label, so its tap, which routes to
            // subGotoUrl, cannot fire then.
            if (!TextUtils.isEmpty(afterVipPopData.getSubBtnName())) {
                tv_btn2.setText(afterVipPopData.getSubBtnName());
                tv_btn2.setVisibility(View.VISIBLE);
            } else {
                tv_btn2.setVisibility(View.GONE);
            }

            tv_btn1.setOnClickListener((view1 -> dismissDialog(mDialog, view1)));

            tv_btn2.setOnClickListener((view1 -> openSubUrlSkin1(context, afterVipPopData, mDialog, view1)));

        } else if (afterVipPopData != null && !TextUtils.isEmpty(afterVipPopData.getActivitySkin()) && afterVipPopData.getActivitySkin().equals("skin2")) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_vip_success_skin2_view, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            TextView tv_btn1 = view.findViewById(R.id.tv_btn1);
            TextView tv_btn2 = view.findViewById(R.id.tv_btn2);

            tv_title.setText(afterVipPopData.getTitle());

            if (!TextUtils.isEmpty(afterVipPopData.getSubTitle())) {
                tv_desc.setText(afterVipPopData.getSubTitle());
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            tv_btn1.setText(TextUtils.isEmpty(afterVipPopData.getBtnName()) ? context.getString(R.string.got_it) : afterVipPopData.getBtnName());

            if (!TextUtils.isEmpty(afterVipPopData.getSubBtnName())) {
                tv_btn2.setText(afterVipPopData.getSubBtnName());
                tv_btn2.setVisibility(View.VISIBLE);
            } else {
                tv_btn2.setVisibility(View.GONE);
            }

            tv_btn1.setOnClickListener((view1 -> dismissDialogSkin2(mDialog, view1)));

            tv_btn2.setOnClickListener((view1 -> openSubUrlSkin2(context, afterVipPopData, mDialog, view1)));

        } else {

            view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_vip_success_1_view, null);
            TextView tv_title = view.findViewById(R.id.tv_pop_success_1_title);
            ImageView iv_pop_success_1 = view.findViewById(R.id.iv_pop_success_1);
            TextView tv_pop_success_1_sub_btn = view.findViewById(R.id.tv_pop_success_1_sub_btn);
            TextView tv_pop_success_1_btn = view.findViewById(R.id.tv_pop_success_1_btn);

            // Only a non-null bean fills the default layout and wires its two buttons.
            if (afterVipPopData != null) {

                tv_title.setText(afterVipPopData.getTitle());
                tv_pop_success_1_btn.setText(TextUtils.isEmpty(afterVipPopData.getBtnName()) ? context.getString(R.string.got_it) : afterVipPopData.getBtnName());

                iv_pop_success_1.setImageResource(R.mipmap.icon_vip_success);

                // Without a sub button name the sub button is hidden. Otherwise its tap goes
                // through openSubUrlIfPresent.
                if (TextUtils.isEmpty(afterVipPopData.getSubBtnName())) {
                    tv_pop_success_1_sub_btn.setVisibility(View.GONE);
                } else {
                    tv_pop_success_1_sub_btn.setText(afterVipPopData.getSubBtnName());
                }

                tv_pop_success_1_btn.setOnClickListener((view1 -> dismissSuccessDialog(mDialog, view1)));

                tv_pop_success_1_sub_btn.setOnClickListener((view1 -> openSubUrlIfPresent(afterVipPopData, context, mDialog, view1)));
            }
        }

        mDialog.addContentView(view);


        // Same dim level as the other promotion dialogs; the tipsy dialog uses full dim instead.
        mDialog.setDimAmount(0.8f);
        mDialog.show();

        return mDialog;
    }

    /**
     * Routes to subGotoUrl and then closes the dialog. It is reached from the skin1 second button,
     * which is visible only when that button has a label.
     */
    private static void openSubUrlSkin1(Activity context, VipPopDtoBean.AfterVipPopBean afterVipPopData, ContentDialog mDialog, View view1) {
        SchemeRouter.interceptUrl(context, afterVipPopData.getSubGotoUrl(), false);
        mDialog.dismiss();
    }

    private static void dismissDialog(ContentDialog mDialog, View view1) {
        mDialog.dismiss();
    }

    private static void openSubUrlSkin2(Activity context, VipPopDtoBean.AfterVipPopBean afterVipPopData, ContentDialog mDialog, View view1) {
        SchemeRouter.interceptUrl(context, afterVipPopData.getSubGotoUrl(), false);
        mDialog.dismiss();
    }

    private static void dismissDialogSkin2(ContentDialog mDialog, View view1) {
        mDialog.dismiss();
    }

    /**
     * Used by the default layout: routes only when subGotoUrl is non-empty, and closes the dialog
     * either way.
     */
    private static void openSubUrlIfPresent(VipPopDtoBean.AfterVipPopBean afterVipPopData, Activity context, ContentDialog mDialog, View view1) {
        if (!TextUtils.isEmpty(afterVipPopData.getSubGotoUrl())) {
            SchemeRouter.interceptUrl(context, afterVipPopData.getSubGotoUrl(), false);
        }
        mDialog.dismiss();
    }

    private static void dismissSuccessDialog(ContentDialog mDialog, View view1) {
        mDialog.dismiss();
    }

    /**
     * dialog监听事件
     *
     */
    public interface OnDialogSubmitListener {
        public void onSubmit(ContentDialog dialog, String txt);
    }

    /**
     * 文本框监听事件
     *
     */
    public interface OnTextSubmitListener {
        /**
         * Receives the text the user entered. showAddContactDialog passes it on through
         * AddContactCallback after a successful reply; showCustomizedQuestionDialog passes it as
         * soon as the button is pressed.
         */
        public void onSubmit(String txt);
    }

    /**
     * 显示活动弹窗
     */
    public ContentDialog showActivityHomePop(Activity context, AfterActivityHomePopBean afterActivityHomePop) {
        // Shows the pop stored by the congrats dialogs. For "skin1" and "skin2" it fills the
        // title, subtitle and button text, and a tap on the panel or the button sets the shared
        // page position to 100 and closes it; "skin2" also draws the title with a two-color
        // gradient. Any other skin shows the skin1 layout as inflated, with no texts and no
        // handlers. Back and outside taps never close it.
        SharedViewModel sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        //清除本地存值
        PrefsManager.getInstance().remove("key_congrats_after_activity_home_pop");
        // The stored pop is removed before showing, so a later read of that key finds nothing
        // until a congrats dialog saves it again.
        ContentDialog bellDialog = new ContentDialog(context);
        View bellView = null;
        if (!TextUtils.isEmpty(afterActivityHomePop.getActivitySkin()) && afterActivityHomePop.getActivitySkin().equals("skin1")) {
            bellView = LayoutInflater.from(context).inflate(R.layout.dialog_new_year_date_bell_skin_1_view, null);
            LinearLayout ll_subView = bellView.findViewById(R.id.ll_subView);
            TextView tv_title = bellView.findViewById(R.id.tv_title);
            TextView tv_desc = bellView.findViewById(R.id.tv_desc);
            TextView tv_btn = bellView.findViewById(R.id.tv_btn);
            tv_title.setText(afterActivityHomePop.getTitle());
            tv_desc.setText(afterActivityHomePop.getSubTitle());
            tv_btn.setText(afterActivityHomePop.getBtnName());
            ll_subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedViewModel.setPagePosition(100);
                    bellDialog.dismiss();
                }
            });
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedViewModel.setPagePosition(100);
                    bellDialog.dismiss();
                }
            });
        } else if (!TextUtils.isEmpty(afterActivityHomePop.getActivitySkin()) && afterActivityHomePop.getActivitySkin().equals("skin2")) {
            bellView = LayoutInflater.from(context).inflate(R.layout.dialog_new_year_date_bell_skin_2_view, null);
            LinearLayout ll_subView = bellView.findViewById(R.id.ll_subView);
            TextView tv_title = bellView.findViewById(R.id.tv_title);
            TextView tv_desc = bellView.findViewById(R.id.tv_desc);
            TextView tv_btn = bellView.findViewById(R.id.tv_btn);
            tv_title.setText(afterActivityHomePop.getTitle());
            tv_desc.setText(afterActivityHomePop.getSubTitle());
            tv_btn.setText(afterActivityHomePop.getBtnName());
            int[] colors = new int[]{Color.parseColor("#FFDD84"), Color.parseColor("#F6BA5F")};
            float[] position = new float[]{0.2f, 1f};
            GradientHelper.applyGradient(tv_title, colors, position);
            ll_subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedViewModel.setPagePosition(100);
                    bellDialog.dismiss();
                }
            });
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedViewModel.setPagePosition(100);
                    bellDialog.dismiss();
                }
            });
        } else {
            bellView = LayoutInflater.from(context).inflate(R.layout.dialog_new_year_date_bell_skin_1_view, null);
        }
        bellDialog.setCanceledOnTouchOutside(false);
        bellDialog.setCancelable(false);
        bellDialog.addContentView(bellView);
        bellDialog.setDimAmount(0.8f);
        bellDialog.show();
        return bellDialog;
    }

    /**
     * 显示“Congrats”弹窗-skin1
     */
    public ContentDialog showCongratsSkin1Dialog(Activity activity, ActivatePopBean activatePop) {
        // Before showing, saves a fixed toast text and, if present, the after-activity home pop as
        // Gson JSON under the key that showActivityHomePop later clears. A tap on the panel or the
        // button opens an ActivityInviteDialog when btnUrl equals the inputpop scheme URL. Any
        // other btnUrl is routed through SchemeRouter, and this dialog then closes.
        ContentDialog dialog = new ContentDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_congrats_skin_1_view, null);
        LinearLayout ll_subView = view.findViewById(R.id.ll_subView);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        PrefsManager.getInstance().putString("key_congrats_toast_txt", "Dating info sent successfully");
        if (activatePop != null && activatePop.getAfterActivityHomePop() != null) {
            PrefsManager.getInstance().putString("key_congrats_after_activity_home_pop", new Gson().toJson(activatePop.getAfterActivityHomePop()));
        }
        // Without an after pop the layout keeps its own texts and has no tap handlers. Back and
        // outside taps, when isClose allows them, are then the only way to close it.
        if (activatePop != null && activatePop.getAfterPop() != null) {
            tv_desc.setText(activatePop.getAfterPop().getContent());
            tv_btn.setText(activatePop.getAfterPop().getBtnName());
            ll_subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the if block, the new invite dialog's name hides the outer one. The
                    // dismiss below is outside that block, so it closes this congrats dialog.
                    if (activatePop.getAfterPop().getBtnUrl().equals("sjapp://club.inputpop.html")) {
                        Dialog dialog = new ActivityInviteDialog(activity, activatePop);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        SchemeRouter.interceptUrl(activity, activatePop.getAfterPop().getBtnUrl(), false);
                    }
                    dialog.dismiss();
                    dialog.dismiss();
                }
            });
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activatePop.getAfterPop().getBtnUrl().equals("sjapp://club.inputpop.html")) {
                        Dialog dialog = new ActivityInviteDialog(activity, activatePop);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        SchemeRouter.interceptUrl(activity, activatePop.getAfterPop().getBtnUrl(), false);
                    }
                    dialog.dismiss();
                }
            });
        }
        // isClose decides both outside-tap and back-key cancel: true allows both, false blocks
        // both. A null bean makes the dialog non-cancelable.
        boolean showUpdateBtn = false;
        if (activatePop != null) {
            showUpdateBtn = activatePop.isClose();
            dialog.setCanceledOnTouchOutside(activatePop.isClose());
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setCancelable(showUpdateBtn);
        dialog.addContentView(view);
        dialog.setDimAmount(0.8f);
        dialog.show();
        return dialog;
    }

    /**
     * 显示“Congrats”弹窗-skin2
     */
    public ContentDialog showCongratsSkin2Dialog(Activity activity, ActivatePopBean activatePop) {
        // Same flow as showCongratsSkin1Dialog with the skin2 layout, except that the inputpop URL
        // opens an ActivateInviteDialog instead of an ActivityInviteDialog.
        ContentDialog dialog = new ContentDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_congrats_skin_2_view, null);
        LinearLayout ll_subView = view.findViewById(R.id.ll_subView);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_btn = view.findViewById(R.id.tv_btn);
        PrefsManager.getInstance().putString("key_congrats_toast_txt", "Dating info sent successfully");
        if (activatePop != null && activatePop.getAfterActivityHomePop() != null) {
            PrefsManager.getInstance().putString("key_congrats_after_activity_home_pop", new Gson().toJson(activatePop.getAfterActivityHomePop()));
        }
        if (activatePop != null && activatePop.getAfterPop() != null) {
            tv_desc.setText(activatePop.getAfterPop().getContent());
            tv_btn.setText(activatePop.getAfterPop().getBtnName());
            ll_subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activatePop.getAfterPop().getBtnUrl().equals("sjapp://club.inputpop.html")) {
                        Dialog dialog = new ActivateInviteDialog(activity, activatePop);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        SchemeRouter.interceptUrl(activity, activatePop.getAfterPop().getBtnUrl(), false);
                    }
                    dialog.dismiss();
                }
            });
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activatePop.getAfterPop().getBtnUrl().equals("sjapp://club.inputpop.html")) {
                        Dialog dialog = new ActivateInviteDialog(activity, activatePop);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        SchemeRouter.interceptUrl(activity, activatePop.getAfterPop().getBtnUrl(), false);
                    }
                    dialog.dismiss();
                }
            });
        }
        boolean showUpdateBtn = false;
        if (activatePop != null) {
            showUpdateBtn = activatePop.isClose();
            dialog.setCanceledOnTouchOutside(activatePop.isClose());
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setCancelable(showUpdateBtn);
        dialog.addContentView(view);
        dialog.setDimAmount(0.8f);
        dialog.show();
        return dialog;
    }


    public ContentDialog showCustomizedQuestionDialog(final Activity activity, String title, String
            customizedQuestion, boolean showUpdateBtn, OnTextSubmitListener listener) {
        // Text dialog for a custom question. A counter shows 100 minus the text length, and the
        // button needs at least two characters after trimming. Submit hands the raw text to
        // listener and closes at once, with no server call. showUpdateBtn decides whether back and
        // outside taps close it.
        final ContentDialog dialog = new ContentDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_customized_question_view, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_txtNum = view.findViewById(R.id.tv_txtNum);
        EditText et_add_contact = view.findViewById(R.id.et_add_contact);
        Button btn_add_contact = view.findViewById(R.id.btn_add_contact);
        tv_title.setText(title);
        et_add_contact.setText(customizedQuestion);
        // With an empty question, the counter and button keep their layout state until the first
        // edit. Otherwise a 30-character question shows 70, and its enable state is set right
        // away.
        if (!TextUtils.isEmpty(customizedQuestion)) {
            et_add_contact.setText(customizedQuestion);
            et_add_contact.setSelection(et_add_contact.getText().toString().length());
            tv_txtNum.setText(String.valueOf(100 - customizedQuestion.length()));
            // Trimming affects only the check: " a " trims to one character and stays disabled,
            // while "ab" enables the button. The untrimmed text is what gets submitted.
            btn_add_contact.setEnabled(!TextUtils.isEmpty(customizedQuestion) && customizedQuestion.trim().length() >= 2);
        }
        // Same delayed focus as the contact dialog: after 300 ms the timer cancels itself and
        // posts focus and the keyboard to the UI thread.
        Timer timerContact = new Timer();
        timerContact.schedule(new TimerTask() {
            @Override
            public void run() {
                timerContact.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        et_add_contact.setFocusable(true);
                        et_add_contact.setFocusableInTouchMode(true);
                        et_add_contact.requestFocus();

                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_add_contact, 2);
                    }
                });
            }
        }, 300);

        et_add_contact.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addContactTxt = et_add_contact.getText().toString();
                // The counter is recomputed on every edit: empty text shows 100, and "hello" shows
                // 95.
                tv_txtNum.setText(String.valueOf(TextUtils.isEmpty(addContactTxt) ? 100 : 100 - addContactTxt.length()));
                btn_add_contact.setEnabled(!TextUtils.isEmpty(addContactTxt) && addContactTxt.trim().length() >= 2);
            }
        });

        btn_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is optional, and the dialog closes whether or not one is set.
                if (listener != null)
                    listener.onSubmit(et_add_contact.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(showUpdateBtn);
        dialog.setCancelable(showUpdateBtn);
        dialog.addContentView(view);
        dialog.show();
        return dialog;
    }

    //消息通知（图像 + 文本）
    public void showMessageNotice(Activity activity, boolean isAnimation, IMMessage imMessage) {

        // Shows a chat message notice after its preview images download, on an AutoDismissDialog
        // given 1500, shorter than the other notices. It has the same skips as showNoticeToast
        // plus a null message.
        if (VipSellWithMonthPop.hasActiveInstance()) {
            return;
        }


        if (activity == null || activity.isDestroyed())
            return;

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity)
            return;

        if (activity instanceof NimP2PMessageActivity)
            return;

        if (imMessage == null) {
            return;
        }


        // One preview per media message. An image uses its thumb path, else its local path, else
        // its remote URL; a video uses its thumbnail URL. SnapChatAttachment and
        // SnapChatVideoAttachment messages parse attachStr with fastjson and use data.url when it
        // is non-empty.
        ArrayList<String> imgList = new ArrayList<>();

        if (imMessage.getMsgType() == MsgTypeEnum.image ||
                (imMessage.getMsgType() == MsgTypeEnum.custom && imMessage.getAttachment() instanceof SnapChatAttachment) ||
                imMessage.getMsgType() == MsgTypeEnum.video ||
                (imMessage.getMsgType() == MsgTypeEnum.custom && imMessage.getAttachment() instanceof SnapChatVideoAttachment)) {

            if (imMessage.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
                if (attachment != null) {
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(attachment.getThumbPath())) {
                        imageUrl = attachment.getThumbPath();
                    } else if (!TextUtils.isEmpty(attachment.getPath())) {
                        imageUrl = attachment.getPath();
                    } else if (!TextUtils.isEmpty(attachment.getUrl())) {
                        imageUrl = attachment.getUrl();
                    }
                    imgList.add(imageUrl);
                }
            } else if (imMessage.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) imMessage.getAttachment();
                if (attachment != null) {
                    String imageUrl = attachment.getThumbUrl();
                    imgList.add(imageUrl);
                }
            } else if ((imMessage.getMsgType() == MsgTypeEnum.custom && imMessage.getAttachment() instanceof SnapChatAttachment) || (imMessage.getMsgType() == MsgTypeEnum.custom && imMessage.getAttachment() instanceof SnapChatVideoAttachment)) {

                SnapChatBean snapChatBean = JSON.parseObject(imMessage.getAttachStr(), SnapChatBean.class);
                if (snapChatBean != null && snapChatBean.getData() != null && !TextUtils.isEmpty(snapChatBean.getData().getUrl())) {
                    imgList.add(snapChatBean.getData().getUrl());
                }
            }
        }

        // When a push payload exists, its avatarGif value is downloaded along with the preview.
        if (imMessage.getPushPayload() != null) {
            imgList.add((String) imMessage.getPushPayload().get("avatarGif"));
        }


        // The callback reads the activity on top of ActivityStack rather than the one passed in,
        // since navigation may have happened during the download. It drops the notice if that
        // activity is missing or destroyed.
        DownLoader.downloadUrlsDefault(imgList, new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {

                Activity activity = ActivityStack.getInstance().getTopActivity();

                if (activity == null || activity.isDestroyed())
                    return;

                // The view is built from imMessage itself; the downloaded list is not passed on.
                View view = PushNoticeViews.createPushMsgIMView(activity, isAnimation, imMessage);

                if (view != null) {
                    Dialog dialog = new AutoDismissDialog(activity, view, 1500);
                    dialog.show();
                }
            }
        });
    }

    // push 通知
    public void showPushNoticeList(Activity activity, boolean isAnimation, List<String> imageList, String title, String buttonText, String userAccount) {
        //检查是否有弹窗
        if (VipSellWithMonthPop.hasActiveInstance()) {
            return;
        }
        // Unlike the other notices that make the active-pop check, this one does not exclude the
        // P2P chat screen.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity) {
            return;
        }


        // With no images there is nothing to download, so the notice goes straight to the top
        // activity. Null and empty lists both take this path.
        if (imageList == null || imageList.size() <= 0) {
            //图片是空直接出弹窗
            Activity context = ActivityStack.getInstance().getTopActivity();
            if (context == null || context.isDestroyed()) {
                return;
            }
            View view = PushNoticeViews.createOtherMsgView(context, isAnimation, imageList, title, buttonText, userAccount);
            if (view != null) {
                Dialog dialog = new AutoDismissDialog(context, view, 3000);
                dialog.show();
            }
            return;
        }

        // At most three URLs are downloaded, because the break follows the add for index 2: five
        // URLs give indices 0, 1 and 2.
        ArrayList<String> list = new ArrayList<>();

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                list.add(imageList.get(i));
                if (i >= 2) {
                    break;
                }
            }
        }

        DownLoader.downloadUrlsDefault(list, new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {

                // As in showMessageNotice, the top activity is read again after the download.
                Activity activity = ActivityStack.getInstance().getTopActivity();

                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                // The view receives the full imageList, not the trimmed download list.
                View view = PushNoticeViews.createOtherMsgView(activity, isAnimation, imageList, title, buttonText, userAccount);
                if (view != null) {
                    Dialog dialog = new AutoDismissDialog(activity, view, 3000);
                    dialog.show();
                }
            }
        });

    }

    // push 通知
    public void showPushNoticeImages(Activity activity, boolean isAnimation, String title, List<String> imageList) {
        // Unlike showPushNoticeList, this method makes no active-pop check. A null or empty image
        // list still goes to DownLoader as an empty list, and the notice is shown only from its
        // callback.
        if (activity == null || activity.isDestroyed())
            return;

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity)
            return;

        if (activity instanceof NimP2PMessageActivity)
            return;

        // Same cap as showPushNoticeList: at most the first three images.
        ArrayList<String> list = new ArrayList<>();

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                list.add(imageList.get(i));
                if (i >= 2) {
                    break;
                }
            }
        }

        DownLoader.downloadUrlsDefault(list, new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {

                Activity activity = ActivityStack.getInstance().getTopActivity();

                if (activity == null || activity.isDestroyed()) {
                    return;
                }

                View view = PushNoticeViews.createDateInvitationView(activity, isAnimation, title, imageList);

                if (view != null) {
                    Dialog dialog = new AutoDismissDialog(activity, view, 3000);
                    dialog.show();
                }
            }
        });

    }

    // push 通知
    public void showPushContentNotice(Activity activity, boolean isAnimation, PushContentBean pushContent, List<PushContentBean> pushConfigure) {
        // Downloads the main image and avatar GIF of pushContent plus up to three configured item
        // images. It then shows the system notice on the top activity.
        if (activity == null || activity.isDestroyed())
            return;

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity)
            return;

        if (activity instanceof NimP2PMessageActivity)
            return;

        ArrayList<String> list = new ArrayList<>();

        if (pushContent != null) {
            list.add(pushContent.getImgUrl());
            list.add(pushContent.getAvatarGif());
        }

        // Four configured items add the images of items 0 to 2, so together with pushContent the
        // list holds at most five URLs.
        if (pushConfigure != null && pushConfigure.size() > 0) {
            for (int i = 0; i < pushConfigure.size(); i++) {
                list.add(pushConfigure.get(i).getImgUrl());
                if (i >= 2) {
                    break;
                }
            }
        }

        DownLoader.downloadUrlsDefault(list, new ImageLoadCallback<String>() {
            @Override
            public void onLoaded(List<String> list) {

                Activity activity = ActivityStack.getInstance().getTopActivity();


                if (activity == null || activity.isDestroyed()) {
                    return;
                }


                View view = PushNoticeViews.createPushMsgSystemView(activity, isAnimation, pushContent, pushConfigure);

                if (view != null) {
                    Dialog dialog = new AutoDismissDialog(activity, view, 3000);
                    dialog.show();
                }
            }
        });

    }

    // 紧急弹窗通知
    public void showUrgentPopNotice(Activity activity, String id, UrgentPopBean urgentPopBean) {
        //检查是否有弹窗
        if (VipSellWithMonthPop.hasActiveInstance()) {
            return;
        }
        // Preloads just the avatar GIF through ImagePreloader. It shows the urgent view with a
        // 5000 value, the largest of these notices.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (activity instanceof SplashActivity || activity instanceof SplashLoginActivity) {
            return;
        }

        if (activity instanceof NimP2PMessageActivity)
            return;

        ArrayList<String> imageList = new ArrayList<>();

        // A null bean leaves the list empty and passes null to the view builder.
        if (urgentPopBean != null)
            imageList.add(urgentPopBean.getAvatarGif());

        ImagePreloader.getInstance().preloadAll(activity, imageList, new ImagePreloader.SuccessCallback() {
            @Override
            public void onSuccess() {

                Activity context = ActivityStack.getInstance().getTopActivity();

                if (context == null || context.isDestroyed()) {
                    return;
                }

                View view = PushNoticeViews.createUrgentPopView(context, id, urgentPopBean);

                // The P2P chat check is repeated for the top activity, which can differ from the
                // one checked on entry.
                if (view != null && !(context instanceof NimP2PMessageActivity)) {
                    Dialog dialog = new AutoDismissDialog(context, view, 5000);
                    dialog.show();
                }
            }
        });
    }
}
