/*
 * Shows a popup card for one recommended or matched user: avatar, name, verification badge, a row
 * of tags, a rotating decorative image and an action button. The constructor fills the views from
 * an EditDetailBean, then from a SemBean.SuperRecMsgsBean. When both are given, the bean's values
 * replace the detail's wherever both set the same view. fetchAndShow is a static entry point that
 * loads the detail from the server, then builds and shows the popup. Each popup registers with
 * EventBus when built and unregisters in onDismiss, and its click handlers open a profile or chat,
 * or post a refresh, before dismissing.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.galbelix.catcheye.widget.TagAdapter;

import chat.ChatLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import imageloader.ImageLoader;

import observer.ResultObserver;

import app.api.ApiClient;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.moving.StringTagAdapter;

import io.reactivex.schedulers.Schedulers;

public class QuickRecSuccessPopup extends BasePopupWindow {

    /**
     * These public fields are filled from pop_quick_rec_success_layout by the ButterKnife.bind
     * call in onCreateContentView.
     */
    @BindView(R.id.view_pqrs_h_line)
    public View viewPqrsHLine;
    @BindView(R.id.flow_qprs_data)
    public CustomTagFlowLayout flowQprsData;
    @BindView(R.id.iv_fg_home_quick_bottom_bg)
    public ImageView ivFgHomeQuickBottomBg;
    @BindView(R.id.iv_fg_home_quick_anim_img)
    public ImageView ivFgHomeQuickAnimImg;
    @BindView(R.id.iv_fg_mine_quick_flash)
    public ImageView ivFgMineQuickFlash;
    @BindView(R.id.iv_fg_home_quick_super_recommend)
    public ImageView ivFgHomeQuickSuperRecommend;
    @BindView(R.id.iv_fg_home_card_quick_rec)
    public ConstraintLayout ivFgHomeCardQuickRec;
    @BindView(R.id.card_pop_quick_success)
    public CardView cardPopQuickSuccess;
    @BindView(R.id.tv_pop_quick_btn)
    public TextView tvPopQuickBtn;
    @BindView(R.id.tv_pop_quick_success)
    public TextView tvSelectedSuccess;
    @BindView(R.id.iv_pqrs_user_avatar)
    public RoundAngleImageFourView ivAvatar;
    @BindView(R.id.tv_pqrs_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_pqrs_video_auth)
    public ImageView ivRealAuth;
    @BindView(R.id.iv_pqrs_vip_auth)
    public ImageView ivVipAuth;
    @BindView(R.id.ct_pop_quick_container)
    public ConstraintLayout ctContainer;

    /**
     * Tags for the detail path; cleared in the constructor and filled once by bindEditDetail.
     */
    private List<String> personalLabels = new ArrayList<>();
    /**
     * Detail given to the constructor; the detail-path click handlers read its account id at the
     * moment of the tap.
     */
    private EditDetailBean editDetail;
    /**
     * Context given to the constructor, used for resources, image loading and navigation;
     * fetchAndShow passes the host activity.
     */
    private Context context;
    // labels supplied by the caller; used instead of the detail's own labels when set
    private List<String> presetLabels;

    /**
     * type sets the button action for the bean path: 1 opens the profile, 2 opens a chat, anything
     * else only dismisses. The detail path ignores it and uses the detail's own getType instead.
     */
    public QuickRecSuccessPopup(Context context, EditDetailBean editDetail, SemBean.SuperRecMsgsBean bean, int type, List<String> presetLabels) {
        super(context);
        this.editDetail = editDetail;
        this.context = context;
        setOutSideDismiss(true);
        setBackPressEnable(true);

        this.presetLabels = presetLabels;

        Log.e("TAG", "QuickRecSuccessPopup-bean=: " + new Gson().toJson(editDetail));
        personalLabels.clear();

        // The shared model is assigned before the bind helpers attach listeners, so every refresh
        // click finds it set.
        this.sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);

        // If both sources are given, the bean path runs second and overwrites the avatar, name,
        // tags, button text and the button and card listeners. The container listener set by the
        // detail path stays in place.
        if (editDetail != null) {
            bindEditDetail();
        }

        if (bean != null) {
            bindRecommendBean(bean, type);
        }

        setBackgroundColor(Color.parseColor("#f2000000"));

        // register for EventBus events
        EventBus.getDefault().register(this);
    }

    // helper to build tags from EditDetail
    private List<String> buildTagsFromEditDetail(EditDetailBean edit) {
        // Adds height, weight with an lb suffix, and income name, skipping empty strings and a
        // zero weight; for example, height "H", weight 120 and no income give [H, 120lb].
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(edit.getHeight())) tags.add(edit.getHeight());
        
        // 添加体重信息
        if (edit.getWeight() != 0) {
            String weightStr = edit.getWeight() + "lb";
            tags.add(weightStr);
        }

        // 添加收入信息
        if (!TextUtils.isEmpty(edit.getIncomeName())) tags.add(edit.getIncomeName());
        return tags;
    }

    // helper to build tags from recommendation bean
    private List<String> buildTagsFromBean(SemBean.SuperRecMsgsBean bean) {
        // Same order as the detail version, but the constellation takes the place of income;
        // bindRecommendBean appends the bean's own tags after these.
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getHeight())) tags.add(bean.getHeight());
        
        // 添加体重信息
        if (bean.getWeight() != 0) {
            String weightStr = bean.getWeight() + "lb";
            tags.add(weightStr);
        }
        
        String constellation = bean.getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            tags.add(constellation);
        }
        return tags;
    }

    // handle tvPopQuickBtn click when the detail belongs to another user
    private void handleTypedButtonClick(int type, View v) {
        // type was read from the detail when bindEditDetail set this listener, and dismiss runs
        // after every branch.
        if (type == 1) {
            String accountId = editDetail.getAccountId();
            SchemeRouter.openOtherUserHome(context, accountId);
        } else if (type == 2) {
            new ChatLauncher(context, editDetail.getAccountId()).launch();
        } else {
            // Posts the string "fresh" on EventBus and sets the shared refresh trigger; the popup
            // is still registered at this point, so its own onEventXYZ also receives the post.
            EventBus.getDefault().post("fresh");
            sharedViewModel.setRefreshTrigger(true);
        }
        dismiss();
    }

    // handle ctContainer click when the detail belongs to another user
    private void onContainerClickDismiss(View v) {
        dismiss();
    }

    // handle cardPopQuickSuccess click when the detail belongs to another user
    private void openProfileAndDismiss(View v) {
        // The account id is read at tap time, so it reflects editDetail as it is then.
        String accountId2 = editDetail.getAccountId();
        SchemeRouter.openOtherUserHome(context, accountId2);
        dismiss();
    }

    // handle tvPopQuickBtn click when the detail is not another user's
    private void refreshAndDismiss(View v) {
        // Sends the same two-part refresh signal as the fallback branch of handleTypedButtonClick,
        // before dismiss unregisters the popup.
        EventBus.getDefault().post("fresh");
        sharedViewModel.setRefreshTrigger(true);
        dismiss();
    }

    // handle ctContainer click when the detail is not another user's
    private void dismissOnClick(View v) {
        dismiss();
    }

    // handle cardPopQuickSuccess click when the detail is not another user's
    private void refreshOnCardClick(View v) {
        EventBus.getDefault().post("fresh");
        sharedViewModel.setRefreshTrigger(true);
        dismiss();
    }

    // handle tvPopQuickBtn click for recommendation bean
    private void handleRecommendButtonClick(int type, SemBean.SuperRecMsgsBean bean, View v) {
        // Unlike the detail path, a type other than 1 or 2 sends no refresh here and only
        // dismisses.
        if (type == 1) {
            String accountId = bean.getAccountId();
            SchemeRouter.openOtherUserHome(context, accountId);
        } else if (type == 2) {
            new ChatLauncher(context, bean.getAccountId()).launch();
        }
        dismiss();
    }

    // handle cardPopQuickSuccess click for recommendation
    private void openProfileOnCardClick(SemBean.SuperRecMsgsBean bean, View v) {
        String account = bean.getAccountId();
        SchemeRouter.openOtherUserHome(context, account);
        dismiss();
    }

    // fetch the logged-in account's detail and show the popup for it
    public static void fetchAndShow(Activity hostActivity, List<String> presetLabels) {
        // Keys whose stored value is empty are left out of the request rather than sent empty;
        // with neither key stored, the map goes out empty.
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        RequestBody editBody = ApiClient.toRequestBody(params);
        // The request runs on the io scheduler, and results are delivered on the Android main
        // thread, where a popup may be created and shown.
        ApiClient.getService().fetchQuickRec(editBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<ResultResponse<EditDetailBean>>() {
                @Override
                public void onNext(ResultResponse<EditDetailBean> t) {
                    // A popup appears only for response code 100 with non-null data; other codes
                    // and errors show nothing.
                    if (t.code == 100 && t.data != null) {
                        // The activity may be destroyed while the request is in flight; in that
                        // case nothing is shown.
                        if (hostActivity != null && !hostActivity.isDestroyed()) {
                            // No bean and type 0 are passed, so only the detail path fills the
                            // popup.
                            QuickRecSuccessPopup popup = new QuickRecSuccessPopup(hostActivity, t.data, null, 0, presetLabels);
                            // Runs after the constructor, so it hides the success text and forces
                            // the super-recommend image visible, overriding the first-time check
                            // in bindEditDetail.
                            popup.setSuccessVisible(false);
                            popup.showPopupWindow();
                        }
                    }
                }

                @Override
                public void onComplete() {}

                @Override
                public void onError(Throwable e) {}
            });
    }

    /**
     * Application-wide SharedViewModel; every refresh this popup sends sets its refresh trigger
     * along with posting on EventBus.
     */
    private SharedViewModel sharedViewModel;

    private void bindEditDetail() {
        // Expects at least one avatar; the first one's URL is loaded centre-cropped and cached on
        // disk.
        ImageLoader.with(context)
            .load(editDetail.getAvatars().get(0).getImageUrl())
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivAvatar);

        tvUserName.setText(editDetail.getNickName());

        String[] videoVerify = context.getResources().getStringArray(R.array.VideoVerifyStatus);
        // The badge shows only when the detail's status equals the third entry of the
        // VideoVerifyStatus array.
        boolean isVideoAuth = TextUtils.equals(editDetail.getRealPersonStatus(), videoVerify[2]);
        if (isVideoAuth) {
            ivRealAuth.setVisibility(View.VISIBLE);
        } else {
            ivRealAuth.setVisibility(View.GONE);
        }

        startRotateAnimation(ivFgHomeQuickAnimImg);

        // A non-null presetLabels replaces the detail's labels even when it is empty, so an empty
        // list shows no tags.
        if (presetLabels == null) {
            personalLabels.addAll(editDetail.getPersonalLabel());
        } else {
            personalLabels.addAll(presetLabels);
        }

        Log.e("TAG", "personalLabel=: " + new Gson().toJson(personalLabels));

        if (editDetail.isOther()) {
            // The preference defaults to true and is set to false as soon as the image is shown,
            // so the image appears only the first time this branch runs.
            if (PrefsManager.getInstance().getBoolean("key_first_recommend", true)) {
                ivFgHomeQuickSuperRecommend.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putBoolean("key_first_recommend", false);
            } else {
                ivFgHomeQuickSuperRecommend.setVisibility(View.GONE);
            }

            // getSex must be non-null here; "FEMALE" picks one background and any other value
            // picks the other.
            if (editDetail.getSex().equals("FEMALE")) {
                Glide.with(context).load(R.mipmap.bg_super_recommend).into(ivFgHomeQuickSuperRecommend);
            } else {
                Glide.with(context).load(R.mipmap.bg_super_recommend_his).into(ivFgHomeQuickSuperRecommend);
            }
        }

        TagAdapter<String> adapter = new StringTagAdapter(context, personalLabels, 4);
        adapter.setCanSelect(false);
        flowQprsData.setAdapter(adapter);

        // The button keeps its layout text unless the detail supplies a non-empty name.
        if (!TextUtils.isEmpty(editDetail.getButtonName())) {
            tvPopQuickBtn.setText(editDetail.getButtonName());
        }

        // Listeners capture type now, so its value at bind time fixes the button's action, while
        // account ids are still read at tap time.
        if (editDetail.isOther()) {
            int type = editDetail.getType();
            QuickRecSuccessPopup popup = QuickRecSuccessPopup.this;
            tvPopQuickBtn.setOnClickListener(v -> popup.handleTypedButtonClick(type, v));

            ctContainer.setOnClickListener(v -> popup.onContainerClickDismiss(v));

            cardPopQuickSuccess.setOnClickListener(v -> popup.openProfileAndDismiss(v));
        } else {
            // For a detail that is not another user's, the button and the card both send the
            // refresh signal before dismissing, and the container only dismisses.
            QuickRecSuccessPopup popup = QuickRecSuccessPopup.this;
            tvPopQuickBtn.setOnClickListener(v -> popup.refreshAndDismiss(v));

            ctContainer.setOnClickListener(v -> popup.dismissOnClick(v));

            cardPopQuickSuccess.setOnClickListener(v -> popup.refreshOnCardClick(v));
        }
    }

    private void bindRecommendBean(SemBean.SuperRecMsgsBean bean, int type) {
        ImageLoader.with(getContext())
            .load(bean.getHeadImg())
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivAvatar);

        tvUserName.setText(bean.getNickName());

        String[] videoVerify = getContext().getResources().getStringArray(R.array.VideoVerifyStatus);
        boolean isVideoAuth = TextUtils.equals(bean.getRealPersonAuth(), videoVerify[2]);
        // The goddess flag takes priority: it shows the badge without loading an icon, while the
        // video-verified case also loads icon_real_verify_small into the badge.
        if (bean.isGoddessFlag()) {
            ivRealAuth.setVisibility(View.VISIBLE);
        } else if (isVideoAuth) {
            ivRealAuth.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).load(R.mipmap.icon_real_verify_small).into(ivRealAuth);
            }
        } else {
            ivRealAuth.setVisibility(View.GONE);
        }

        String gender = bean.getSex();

        StringBuilder semReason = new StringBuilder();
        // Joins the reasons with two spaces after each, and the second reason gets two more when
        // there are exactly three; for example, [a, b, c] gives "a  b    c  ". The replace removes
        // the two-character sequence of backslash and n, not real newlines.
        int size = bean.getReasons().size();
        for (int i = 0; i < size; i++) {
            semReason.append(bean.getReasons().get(i).replace("\\n", ""));
            semReason.append("  ");
            if (i == 1 && size == 3) {
                semReason.append("  ");
            }
        }
        String msg = semReason.toString();
        Objects.requireNonNull(msg);

        List<String> recPersonalLabel = bean.getTags();

        List<String> personalLabelSem = buildTagsFromBean(bean);

        List<String> showTagData = new ArrayList<>();
        if (recPersonalLabel != null) {
            // Only the first five bean tags are kept: 7 tags keep indexes 0 to 4, 3 tags are all
            // kept, and a null list adds none.
            if (recPersonalLabel.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    showTagData.add(recPersonalLabel.get(i));
                }
            } else {
                showTagData.addAll(recPersonalLabel);
            }
        }

        // Built tags come before bean tags; for example, height "H", weight 120, constellation "C"
        // and tags [t1, t2] show H, 120lb, C, t1, t2.
        personalLabelSem.addAll(showTagData);
        TagAdapter<String> adapter = new StringTagAdapter(context, personalLabelSem, 4);
        adapter.setCanSelect(false);
        flowQprsData.setAdapter(adapter);

        if (!TextUtils.isEmpty(bean.getButtonName())) {
            tvPopQuickBtn.setText(bean.getButtonName());
        }

        startRotateAnimation(ivFgHomeQuickAnimImg);

        // Only the button and the card get listeners here; the container keeps whatever the detail
        // path set, or none.
        QuickRecSuccessPopup popup = QuickRecSuccessPopup.this;
        tvPopQuickBtn.setOnClickListener(v -> popup.handleRecommendButtonClick(type, bean, v));
        cardPopQuickSuccess.setOnClickListener(v -> popup.openProfileOnCardClick(bean, v));
    }

    private void startRotateAnimation(ImageView animView) {
        Animation currentAnimation = animView.getAnimation();
        // A running animation is left alone, so when both bind helpers run in one constructor the
        // spin is not restarted.
        if (currentAnimation == null || currentAnimation.hasEnded()) {
            // Rotates from 0 to 359 degrees about the view's own centre (relative type 1, pivot
            // 0.5 on both axes), one turn every 5000 ms. A count of -1 repeats it without end, and
            // the linear interpolator keeps the speed even; only onDismiss cancels it.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 359f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration((long) 5000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            animView.startAnimation(rotateAnimation);
        }
    }

    public void setSuccessVisible(boolean isVisible) {
        // Only the success text follows the argument; the super-recommend image is made visible
        // either way.
        tvSelectedSuccess.setVisibility(isVisible? View.VISIBLE : View.GONE);
        ivFgHomeQuickSuperRecommend.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateContentView() {
        // Binding here fills the public view fields that the constructor's bind helpers read once
        // super(context) has returned.
        View view = createPopupById(R.layout.pop_quick_rec_success_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss() {
        // Cancels the endless rotation before the window closes, then unregisters from EventBus so
        // the dismissed popup receives no more events.
        if (ivFgHomeQuickAnimImg.getAnimation() != null) {
            ivFgHomeQuickAnimImg.getAnimation().cancel();
        }
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXYZ(String event) {
        Log.e("TAG", "efw");
    }
}
