/*
 * Shows a match-style popup for a visit message, with both users' avatars, the message text and an
 * action button. On each tap it decides whether to open content, spend a trial view or offer a
 * purchase. The constructor copies the message's action types and other account id, then looks up
 * the views and sets their content and listeners. It then reads the stored visit right, sets a
 * dark background and fetches the shared SharedViewModel. Tap handlers read key_visit_times and
 * the visit right from preferences when they run, and a successful trial request lowers the stored
 * count by one.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.model.SeeMeSurplusBean;
import com.galbelix.catcheye.model.VisitedMsgBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.vip.popup.SeeMeSurplusPop;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import app.api.ApiClient;

import chat.ChatLauncher;

import de.hdodenhof.circleimageview.CircleImageView;

import imageloader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import loading.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import observer.ResultObserver;

import toast.ToastUtils2;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VisitedFPopup extends BasePopupWindow {
    /**
     * These views are found by id in bindViews rather than bound by annotation, so they stay null
     * until that call.
     */
    private CircleImageView avatarMe;
    private CircleImageView avatarShe;
    private RelativeLayout buttonLayout;
    private TextView otherText;
    private TextView contentText;
    private TextView actionButton;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private Context context;
    private VisitedMsgBean msgBean;
    /**
     * Picks the tap outcome when no visit right is held: 3 offers VIP, 2 offers a visit package,
     * and 1 spends a trial view if any remain. In onMatchButtonClick, 4 opens chat directly.
     */
    private int actionType;
    private String otherAccountId;
    /**
     * Only the value -1 adds the see-me request to a close tap.
     */
    private int closeActionType;
    private boolean hasVisitRight;

    private BuyVipPopupWindow buyVipPopup;
    private BuyVisitPGPopup buyVisitPopup;
    private SharedViewModel sharedViewModel;

    public VisitedFPopup(final Context context, final VisitedMsgBean msgBean) {
        super(context);
        this.context = context;
        this.msgBean = msgBean;
        this.actionType = msgBean.getActionType();
        this.otherAccountId = msgBean.getOtherAccountId();
        this.closeActionType = msgBean.getCloseActionType();
        // Must run after the action types and account id are set, because the listeners it
        // installs read those fields.
        bindViews(msgBean);
        this.hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        // Sets a nearly opaque black behind the popup content.
        setBackgroundColor(Color.parseColor("#f2000000"));
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_match_success_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true without dismissing keeps the popup open on back; it closes only through
        // its own taps.
        return true;
    }

    /**
     * 设置看我权限
     */
    private void loadSeeMePopup() {
        // Skipped when not logged in. accountId and sessionId are sent only when non-empty.
        if (MyApplication.isLoggedIn()) {
            HashMap<String, String> map = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId)) {
                map.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody body = ApiClient.toRequestBody(map);
            ApiClient.getService().getSeeMePopup(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {
                        @Override
                        public void onNext(ResultResponse<SeeMePopwonBean> result) {
                            // Code 100 with data stores the remaining count and shows
                            // SeeMeSurplusPop, and code 100 without data does nothing. Any other
                            // code resets key_visit_times to 0, and errors are dropped.
                            if (result.code == 100) {
                                if (result.data != null) {
                                    PrefsManager.getInstance().put("key_visit_times", result.data.getTimes());
                                    new SeeMeSurplusPop(context, result.data).showPopupWindow();
                                }
                            } else {
                                PrefsManager.getInstance().put("key_visit_times", 0);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable t) {
                        }
                    });
        }
    }


    private void bindViews(VisitedMsgBean msgBean) {
        avatarMe = (CircleImageView) findViewById(R.id.iv_pop_match_me);
        avatarShe = (CircleImageView) findViewById(R.id.iv_pop_match_she);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_pop_match_button);
        contentText = (TextView) findViewById(R.id.tv_pop_match_text);
        actionButton = (TextView) findViewById(R.id.tv_pop_match_btn);
        closeButton = (ImageView) findViewById(R.id.iv_pop_match_close);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_pop_match_conent);
        // Without a visit right, the other user's avatar is drawn with a radius-25 blur; with it,
        // the avatar is unblurred. Your own avatar is never blurred, and each load is skipped if
        // context is null.
        if (hasVisitRight) {
            if (context != null) {
                ImageLoader.with(context)
                        .load(msgBean.getOtherAvatarGif())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(avatarShe);
            }
        } else {
            if (context != null) {
                ImageLoader.with(context)
                        .load(msgBean.getOtherAvatarGif())
                        .transform(new BlurTransformation(25))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(avatarShe);
            }
        }

        if (context != null) {
            ImageLoader.with(context)
                    .load(msgBean.getMyAvatarGif())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarMe);
        }
        contentText.setText(msgBean.getContent());

        // TextUtils.isEmpty covers both null and the empty string, so either falls back to the
        // see_what_she_said text.
        if (TextUtils.isEmpty(msgBean.getBtnName())) {
            actionButton.setText(R.string.see_what_she_said);
        } else {
            actionButton.setText(msgBean.getBtnName());
        }

        buttonLayout.setOnClickListener(v -> onMatchButtonClick(msgBean, v));

        contentLayout.setOnClickListener(view -> {
            // Read at tap time so that a count lowered by an earlier trial or stored by
            // loadSeeMePopup is seen.
            int visitTimes = PrefsManager.getInstance().getInt("key_visit_times");
            hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);

            if (hasVisitRight) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).selectMessageTab(1, true);
                }
            } else {
                // The Activity casts in these branches require the popup to have been created with
                // an Activity context.
                String[] VisitForm = context.getResources().getStringArray(R.array.VisitForm);

                if (actionType == 3) {
                    String[] strings = context.getResources().getStringArray(R.array.VipForm);
                    // Index 8 of VipForm and index 5 of VisitForm are passed to the purchase
                    // popups, so the arrays must be at least that long.
                    buyVipPopup = new BuyVipPopupWindow((Activity) context, "VISITED", strings[8]);
                } else if (actionType == 2) {
                    buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
                } else if (actionType == 1) {
                    // With visitTimes 2, the request is sent and code 100 stores 1. With 0, the
                    // purchase popup is built instead and the dismiss below closes this one.
                    if (visitTimes > 0) {
                        ApiClient.getService().getSeeMeSurplus(otherAccountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ResultResponse<SeeMeSurplusBean>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(ResultResponse<SeeMeSurplusBean> result) {
                                        // Hidden before the code is checked, so any loading dialog
                                        // closes on success and failure alike.
                                        LoadingDialog.hide();
                                        if (result.code == 100) {
                                            ToastUtils2.show(result.data.getMsg());
                                            PrefsManager.getInstance().put("key_visit_times", visitTimes - 1);
                                            // The server's actionType, not the popup's, picks the
                                            // destination: 1 opens the other user's home page, and
                                            // anything else opens a chat.
                                            if (result.data.getActionType() == 1) {
                                                SchemeRouter.openOtherUserHome(getContext(), otherAccountId);
                                            } else {
                                                new ChatLauncher(getContext(), otherAccountId).launch();
                                            }
                                            dismiss();
                                        } else {
                                            // Non-100 codes go to serviceException with the
                                            // server's code and message, and the popup stays open.
                                            ExceptionUtils.serviceException(result.code, result.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LoadingDialog.hide();
                                        ExceptionUtils.handleException(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        // Returns so the dismiss below is skipped; on this path the popup closes
                        // only inside onNext on success.
                        return;
                    } else {
                        buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
                    }

                } else {
                    buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
                }
            }
            // Reached by the visit-right path and by every purchase path, so those taps always
            // close the popup.
            dismiss();
        });


        closeButton.setOnClickListener(v -> {
            // Closes before requesting; the follow-up SeeMeSurplusPop is built from the saved
            // context.
            dismiss();
            if (closeActionType == -1) {
                loadSeeMePopup();
            }
        });
    }

    /**
     * Handles taps on the button area. Unlike the content tap, its trial path shows a toast first,
     * passes the message's from value to chat, and sets SharedViewModel loading on success. Here,
     * purchase offers for action type 1 and for unlisted types leave the popup open.
     */
    private void onMatchButtonClick(VisitedMsgBean msgBean, View view) {
        int visitTimes = PrefsManager.getInstance().getInt("key_visit_times");
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        if (hasVisitRight) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectMessageTab(1, true);
            }
        } else {
            String[] VisitForm = context.getResources().getStringArray(R.array.VisitForm);

            if (actionType == 3) {
                String[] strings = context.getResources().getStringArray(R.array.VipForm);
                buyVipPopup = new BuyVipPopupWindow((Activity) context, "VISITED", strings[8]);
            } else if (actionType == 2) {
                buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
            } else if (actionType == 1) {
                // With visitTimes 1, a toast shows and the request is sent; code 100 stores 0 and
                // closes the popup. With 0, only the purchase popup is built and this one stays
                // open.
                if (visitTimes > 0) {
                    ToastUtils.showShort(R.string.unlock_with_trial_permission);
                    ApiClient.getService().getSeeMeSurplus(otherAccountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResultResponse<SeeMeSurplusBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ResultResponse<SeeMeSurplusBean> result) {
                                    LoadingDialog.hide();
                                    if (result.code == 100) {
                                        PrefsManager.getInstance().put("key_visit_times", visitTimes - 1);
                                        if (result.data.getActionType() == 1) {
                                            SchemeRouter.openOtherUserHome(getContext(), otherAccountId);
                                        } else {
                                            new ChatLauncher(getContext(), otherAccountId)
                                                    .setFrom(msgBean.getFrom())
                                                    .launch();
                                        }

                                        // Signals loading through the app-wide view model just
                                        // before this popup closes.
                                        sharedViewModel.setLoading(true);
                                        dismiss();
                                    } else {
                                        ExceptionUtils.serviceException(result.code, result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.hide();
                                    ExceptionUtils.handleException(e);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    return;
                } else {
                    buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
                    return;
                }

            } else if (actionType == 4) {
                new ChatLauncher(getContext(), otherAccountId)
                        .setFrom(msgBean.getFrom())
                        .launch();
                return;
            } else {
                buyVisitPopup = new BuyVisitPGPopup((Activity) context, VisitForm[5], "");
                return;
            }
        }
        // Only the visit-right path and action types 3 and 2 reach this dismiss; every other
        // branch returns above.
        dismiss();
    }

}
