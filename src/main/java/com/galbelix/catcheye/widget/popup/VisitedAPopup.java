/*
 * Shows a popup listing up to four visitors from a VisitedMsgBean as avatar cards with reasons, a
 * styled description and an action button. The constructor copies the bean's action codes and runs
 * bindContent. bindContent fills the card slots, loads avatars blurred or plain, and wires each
 * avatar to unlockCard with its index. A tap on a filled avatar slot, the button or the content
 * area re-reads the visit-right flag and the "key_visit_times" counter from PrefsManager, then
 * switches MainActivity's message tab, opens a purchase popup, opens a chat, or calls the
 * unlockVisitor API. A successful unlock flips the avatar, decrements the stored counter, then
 * opens the visitor's home page or a chat and dismisses; closing with closeActionType -1 also
 * fetches the remaining count and shows SeeMeSurplusPop.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;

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

import chat.ChatLauncher;

import views.TextViewUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import toast.ToastUtils2;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoader;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import loading.LoadingDialog;

public class VisitedAPopup extends BasePopupWindow {

    private Context context;

    /**
     * Card containers for slots 0 to 3; slot n pairs with ivHead n and tvReason n, and bindContent
     * shows or hides each by how many cards the bean holds.
     */
    @BindView(R.id.cd_View0)
    public CardView cd_View0;

    @BindView(R.id.cd_View1)
    public CardView cd_View1;

    @BindView(R.id.cd_View2)
    public CardView cd_View2;

    @BindView(R.id.cd_View3)
    public CardView cd_View3;

    /**
     * Shows the bean's btnName, or the unlock_view string when that name is empty.
     */
    @BindView(R.id.tv_pop_visited_a_btn)
    public TextView tvBtn;

    /**
     * Filled from the bean's content after MyApplication.applyMarkupStyles applies a colour span
     * to it.
     */
    @BindView(R.id.tv_pop_visited_a_desc)
    public TextView tvDesc;

    @BindView(R.id.iv_pop_visited_a_title)
    public ImageView ivImg;

    /**
     * Avatar views; each one's click listener, set in bindContent, calls unlockCard with its slot
     * index.
     */
    @BindView(R.id.iv_pop_visited_a_0)
    public ImageView ivHead0;

    @BindView(R.id.iv_pop_visited_a_1)
    public ImageView ivHead1;

    @BindView(R.id.iv_pop_visited_a_2)
    public ImageView ivHead2;

    @BindView(R.id.iv_pop_visited_a_3)
    public ImageView ivHead3;

    /**
     * Reason texts under the avatars; only non-empty reasons replace the layout text.
     */
    @BindView(R.id.tv_pop_visited_a_0)
    public TextView tvReason0;

    @BindView(R.id.tv_pop_visited_a_1)
    public TextView tvReason1;

    @BindView(R.id.tv_pop_visited_a_2)
    public TextView tvReason2;

    @BindView(R.id.tv_pop_visited_a_3)
    public TextView tvReason3;

    /**
     * Close icon; bindContent enlarges its touch area and its click runs closeThis.
     */
    @BindView(R.id.iv_pop_visited_a_close)
    public ImageView ivClose;

    /**
     * Copied from the bean; the value -1 makes closeThis follow the dismissal with showSurplusPop.
     */
    private int closeActionType;
    /**
     * Bean action code that chooses the branch in unlockCard and doResponse: 1 spends a stored
     * visit, 3 opens BuyVipPopupWindow, 2 and unlisted codes open BuyVisitPGPopup, and 4 opens a
     * chat from an avatar tap but the purchase popup from doResponse.
     */
    private int actionType;
    /**
     * Refreshed from PrefsManager at the start of both click handlers, so a right gained while the
     * popup is open applies on the next tap.
     */
    private boolean hasVisitRight;
    /**
     * Cards from the bean, used for the index guard and the account ids in unlockCard; only the
     * first four are shown.
     */
    public  List<VisitedMsgBean.CardsBean> cards;

    /**
     * Kept so chat launches can pass the bean's from value.
     */
    private VisitedMsgBean visitedMsg;
    /**
     * App-wide view model whose loading flag playFlipAndOpen raises after a successful unlock.
     */
    private SharedViewModel sharedViewModel;
    /**
     * References to the purchase popups that the click handlers construct.
     */
    private BuyVipPopupWindow vipPopup;
    private BuyVisitPGPopup visitPGPopup;


    /**
     * Copies the action codes, fills the views through bindContent and fetches the shared view
     * model; bindContent dereferences the bound views, so they must already exist when it runs.
     */
    public VisitedAPopup(Context context, VisitedMsgBean visitedBean) {
        super(context);
        this.context = context;
        this.visitedMsg = visitedBean;
        closeActionType = visitedBean.getCloseActionType();
        bindContent(context, visitedBean);
        actionType = visitedBean.getActionType();
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        setBackgroundColor(Color.parseColor("#ffffff"));
        // 获取全局ViewModel实例
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
    }

    /**
     * Returns true without calling dismiss() or the base method, so a back press does not go
     * through the base dismissal.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateContentView() {
        // Inflates the layout and binds the annotated fields and click methods to it; the returned
        // view becomes the popup content.
        View contentView = createPopupById(R.layout.pop_visited_a_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
    }


    /**
     * 通用的绑定数据方法
     *
     * @param visitedMsgBean
     */
    private void bindContent(Context context, VisitedMsgBean visitedMsgBean) {
        // Widens the close icon's hit area so the small icon is easier to tap.
        TextViewUtils.expandTouchArea(ivClose, 40);
        // Slots without a card keep empty strings, which the reason checks further down skip.
        String headResourceURL0 = "",headResourceURL1 = "", headResourceURL2 = "", headResourceURL3 = "";
        String headResourceReason0 = "",headResourceReason1 = "", headResourceReason2 = "", headResourceReason3 = "";
        // Slots fill in order: n cards show slots 0 to n-1 and set the rest INVISIBLE, which keeps
        // their space in the layout; with two cards, slots 2 and 3 stay in place but unseen. Five
        // or more cards still fill only four slots, and an empty list matches no branch, leaving
        // visibility as the layout sets it.
        cards = visitedMsgBean.getCards();
        if (cards.size() == 1) {
            headResourceURL0 = cards.get(0).getAvatarGif();
            headResourceReason0 = cards.get(0).getReason();
            cd_View0.setVisibility(View.VISIBLE);
            cd_View1.setVisibility(View.INVISIBLE);
            cd_View2.setVisibility(View.INVISIBLE);
            cd_View3.setVisibility(View.INVISIBLE);
        } else if (cards.size() == 2) {
            headResourceURL0 = cards.get(0).getAvatarGif();
            headResourceURL1 = cards.get(1).getAvatarGif();
            headResourceReason0 = cards.get(0).getReason();
            headResourceReason1 = cards.get(1).getReason();
            cd_View0.setVisibility(View.VISIBLE);
            cd_View1.setVisibility(View.VISIBLE);
            cd_View2.setVisibility(View.INVISIBLE);
            cd_View3.setVisibility(View.INVISIBLE);
        } else if (cards.size() == 3) {
            headResourceURL0 = cards.get(0).getAvatarGif();
            headResourceURL1 = cards.get(1).getAvatarGif();
            headResourceURL2 = cards.get(2).getAvatarGif();
            headResourceReason0 = cards.get(0).getReason();
            headResourceReason1 = cards.get(1).getReason();
            headResourceReason2 = cards.get(2).getReason();

            cd_View0.setVisibility(View.VISIBLE);
            cd_View1.setVisibility(View.VISIBLE);
            cd_View2.setVisibility(View.VISIBLE);
            cd_View3.setVisibility(View.INVISIBLE);
        } else if (cards.size() >= 4) {
            headResourceURL0 = cards.get(0).getAvatarGif();
            headResourceURL1 = cards.get(1).getAvatarGif();
            headResourceURL2 = cards.get(2).getAvatarGif();
            headResourceURL3 = cards.get(3).getAvatarGif();
            headResourceReason0 = cards.get(0).getReason();
            headResourceReason1 = cards.get(1).getReason();
            headResourceReason2 = cards.get(2).getReason();
            headResourceReason3 = cards.get(3).getReason();

            cd_View0.setVisibility(View.VISIBLE);
            cd_View1.setVisibility(View.VISIBLE);
            cd_View2.setVisibility(View.VISIBLE);
            cd_View3.setVisibility(View.VISIBLE);
        }
        // Without the visit right the avatars get a blur of radius 25 with sampling 3, so faces
        // stay hidden until unlocked; both branches cache all variants on disk, and a null context
        // skips image loading.
        if (hasVisitRight) {
            if (context != null) {
                if (cards.size() == 1) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead0);
                } else if (cards.size() == 2) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead1);
                } else if (cards.size() == 3) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead1);
                    ImageLoader.with(context).load(headResourceURL2).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead2);
                } else if (cards.size() >= 4) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead1);
                    ImageLoader.with(context).load(headResourceURL2).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead2);
                    ImageLoader.with(context).load(headResourceURL3).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead3);
                }
            }
        } else {
            if (context != null) {
                if (cards.size() == 1) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead0);
                } else if (cards.size() == 2) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead1);
                } else if (cards.size() == 3) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead1);
                    ImageLoader.with(context).load(headResourceURL2).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead2);
                } else if (cards.size() >= 4) {
                    ImageLoader.with(context).load(headResourceURL0).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead0);
                    ImageLoader.with(context).load(headResourceURL1).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead1);
                    ImageLoader.with(context).load(headResourceURL2).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead2);
                    ImageLoader.with(context).load(headResourceURL3).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25,3)).into(ivHead3);
                }
            }
        }

        // A card whose reason is empty keeps the text the layout already holds.
        if (!TextUtils.isEmpty(headResourceReason0)) {
            tvReason0.setText(headResourceReason0);
        }

        if (!TextUtils.isEmpty(headResourceReason1)) {
            tvReason1.setText(headResourceReason1);
        }

        if (!TextUtils.isEmpty(headResourceReason2)) {
            tvReason2.setText(headResourceReason2);
        }

        if (!TextUtils.isEmpty(headResourceReason3)) {
            tvReason3.setText(headResourceReason3);
        }

        // The colour span is handed to applyMarkupStyles, which styles the marked parts of the
        // content string.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EE4C4A"));
        String annotatedString = visitedMsgBean.getContent();

        tvDesc.setText(MyApplication.applyMarkupStyles(annotatedString, colorSpan));
        // An empty or null btnName falls back to the unlock_view string resource.
        if (TextUtils.isEmpty(visitedMsgBean.getBtnName())) {
            tvBtn.setText(R.string.unlock_view);
        } else {
            tvBtn.setText(visitedMsgBean.getBtnName());
        }
        // Each avatar forwards its slot index; unlockCard ignores indexes past the list end, so a
        // tap on a hidden slot does nothing.
        ivHead0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockCard(0);
            }
        });
        ivHead1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockCard(1);
            }
        });
        ivHead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockCard(2);
            }
        });
        ivHead3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockCard(3);
            }
        });
    }

    private void unlockCard(int position) {
        // Returns before any prefs read on an empty list or an index past the last card, e.g.
        // position 3 with three cards.
        if (cards.size() <= 0) {
            return;
        }
        if (position > cards.size() - 1) {
            return;
        }
        // Both values are re-read on each tap, so the branch follows the current stored state
        // rather than the state when the popup opened.
        int visitTimes = PrefsManager.getInstance().getInt("key_visit_times");
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        // With the visit right, a MainActivity context switches to message tab 1; any other
        // context switches nothing, but the popup is still dismissed at the end.
        if (hasVisitRight) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectMessageTab(1,true);
            }
        } else {
            // The first VisitForm entry is the purchase popup's tip; the Activity casts require
            // the popup to have been built with an Activity context.
            String[] tipsArray = context.getResources().getStringArray(R.array.VisitForm);
            int actionType = this.actionType;
            if (actionType == 3) {
                // VipForm needs at least four entries because index 3 is read.
                String[] textName = context.getResources().getStringArray(R.array.VipForm);
                vipPopup = new BuyVipPopupWindow((Activity) context, "VISITED", textName[3]);
            } else if (actionType == 2) {
                visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
            } else if (actionType == 1) {
                // A visit is spent only while the stored counter is positive; at 0 or below the
                // purchase popup opens instead.
                if (visitTimes > 0) {
                    // The request runs on the io scheduler and results arrive on the main thread,
                    // so the view and prefs updates in the callbacks happen on the UI thread.
                    ApiClient.getService().unlockVisitor(cards.get(position).getOtherAccountId()
                            ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResultResponse<SeeMeSurplusBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ResultResponse<SeeMeSurplusBean> value) {
                                    LoadingDialog.hide();
                                    // Code 100 means success: the tapped slot's avatar is reloaded
                                    // without the blur before it flips; any other code goes to
                                    // ExceptionUtils.serviceException and the popup stays open.
                                    if (value.code == 100) {
                                        ToastUtils2.show(value.data.getMsg());
                                        // Position maps one-to-one to the avatar views; the
                                        // listeners only ever pass 0 to 3.
                                        switch (position) {
                                            case 0:
                                                if (context != null) {
                                                    ImageLoader.with(context).load(cards.get(0).getAvatarGif()).into(ivHead0);
                                                }
                                                playFlipAndOpen(value, ivHead0, cards.get(position).getOtherAccountId());
                                                break;
                                            case 1:
                                                if (context != null) {
                                                    ImageLoader.with(context).load(cards.get(1).getAvatarGif()).into(ivHead1);
                                                }
                                                playFlipAndOpen(value, ivHead1, cards.get(position).getOtherAccountId());
                                                break;
                                            case 2:
                                                if (context != null) {
                                                    ImageLoader.with(context).load(cards.get(2).getAvatarGif()).into(ivHead2);
                                                }
                                                playFlipAndOpen(value, ivHead2, cards.get(position).getOtherAccountId());
                                                break;
                                            case 3:
                                                if (context != null) {
                                                    ImageLoader.with(context).load(cards.get(3).getAvatarGif()).into(ivHead3);
                                                }
                                                playFlipAndOpen(value, ivHead3, cards.get(position).getOtherAccountId());
                                                break;
                                        }
                                    } else {
                                        ExceptionUtils.serviceException(value.code, value.msg);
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
                    // Returns without dismissing so the popup stays up for the flip, whose end
                    // handler dismisses it.
                    return;
                } else {
                    visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
                }
            } else if (actionType == 4) {
                // Action 4 opens a chat with the tapped visitor and returns, leaving the popup
                // open.
                new ChatLauncher(getContext(), cards.get(position).getOtherAccountId()).setFrom(visitedMsg.getFrom()).start();
                return;
            } else {
                visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
            }
        }
        // Reached by the visit-right path and by each purchase-popup path; the unlock and chat
        // paths have already returned.
        dismiss();
    }

    private void playFlipAndOpen(ResultResponse<SeeMeSurplusBean> value, ImageView ivHead, String otherAccountId) {
        // Read when the flip starts; the end handler stores this value minus one, so 3 becomes 2.
        int visitTimes = PrefsManager.getInstance().getInt("key_visit_times");
        AnimatorSet  setRight = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.rotate_in_anim);
        AnimatorSet setLeft = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.rotate_out_anim);
        // Camera distance scales with screen density, e.g. density 2.0 gives 32000, which limits
        // perspective distortion while the view rotates.
        float scale = getContext().getResources().getDisplayMetrics().density * 16000;
        ivHead.setCameraDistance(scale);
        setRight.setTarget(ivHead);
        setLeft.setTarget(ivHead);
        // Both sets animate the same view together; only the rotate-out set's end triggers the
        // follow-up, so its duration decides when navigation happens.
        setLeft.start();
        setRight.start();
        setLeft.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                PrefsManager.getInstance().put("key_visit_times", visitTimes-1);
                // The server response's actionType, not the bean's, chooses the destination: 1
                // opens the visitor's home page through SchemeRouter, and any other value opens a
                // chat.
                if (value.data.getActionType() == 1) {
                    SchemeRouter.openOtherUserHome(getContext(), otherAccountId);
                } else {
                    new ChatLauncher(getContext(), otherAccountId).setFrom(visitedMsg.getFrom()).start();
                }
                // The shared loading flag is raised before dismissal so observers of
                // SharedViewModel can react to the unlock.
                sharedViewModel.setLoading(true);
                dismiss();

            }
        });


    }

    private void showSurplusPop() {
        // Runs only for a logged-in user; it fetches the remaining visit count and shows it in
        // SeeMeSurplusPop.
        if (MyApplication.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            // Empty credentials are left out of the request body instead of being sent as empty
            // values.
            if (!StringUtils.isEmpty(accountId)) {
                params.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                params.put("sessionId", sessionId);
            }
            RequestBody requestBody = ApiClient.toRequestBody(params);
            ApiClient.getService().getSeeMePopup(requestBody).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<SeeMePopwonBean>>() {

                        @Override
                        public void onNext(ResultResponse<SeeMePopwonBean> value) {
                            // Success with data stores the returned times in key_visit_times, the
                            // counter the click handlers check, and shows the popup. Success
                            // without data changes nothing, and any other code resets the counter
                            // to 0, so later taps lead to the purchase popup.
                            if (value.code == 100) {
                                if (value.data != null) {
                                    PrefsManager.getInstance().put("key_visit_times", value.data.getTimes());
                                    new SeeMeSurplusPop(context, value.data).showPopupWindow();
                                }

                            } else {
                                PrefsManager.getInstance().put("key_visit_times", 0);
                            }
                        }

                        // Network errors are ignored: the counter keeps its previous value and no
                        // popup appears.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @OnClick(R.id.iv_pop_visited_a_close)
    public void closeThis(View view) {
        // The popup is dismissed first; closeActionType -1 then starts the surplus request, which
        // runs after this popup is gone.
        dismiss();
        if (closeActionType == -1) {
            showSurplusPop();
        }
    }


    @OnClick({R.id.tv_pop_visited_a_btn, R.id.ct_pop_visited_a_content})
    public void doResponse(View view) {
        // Mirrors unlockCard's checks but never unlocks a card. Action 1 either shows a toast
        // asking the user to tap a card (counter positive) or opens the purchase popup, and
        // returns without dismissing in both cases; action 4 has no branch here and opens the
        // purchase popup like unknown codes.
        int visitTimes = PrefsManager.getInstance().getInt("key_visit_times");
        hasVisitRight = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        if (hasVisitRight) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectMessageTab(1,true);
            }
        } else {
            String[] tipsArray = context.getResources().getStringArray(R.array.VisitForm);
            int actionType = this.actionType;
            if (actionType == 3) {
                String[] textName = context.getResources().getStringArray(R.array.VipForm);
                vipPopup = new BuyVipPopupWindow((Activity) context, "VISITED", textName[3]);
            } else if (actionType == 2) {
                visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
            } else if (actionType == 1) {
                if (visitTimes > 0) {
                    ToastUtils.showShort(R.string.please_click_on_the_card_to_unlock);
                } else {
                    visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
                }
                return;
            } else {
                visitPGPopup = new BuyVisitPGPopup((Activity) context, tipsArray[0], "");
            }
        }
        // Reached by the visit-right path and by the purchase popups for actions 2, 3 and other
        // codes.
        dismiss();
    }

}
