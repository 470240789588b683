/*
 * Shows another user's profile page. initViewModel gets the activity-scoped UserHomeViewModel and
 * the app-scoped SharedViewModel, then reads the account id and an optional preloaded
 * OtherUserBean from the intent. getDataBindingConfig builds the avatar and topic adapters and
 * either binds the preloaded user at once or asks userHelper to fetch the user by account id. It
 * also observes userHelper's result so each fetched user is stored in userLiveData and rebound.
 * bindUser turns one bean into the observable fields the layout reads. The nested action handler
 * acts only while userLiveData holds a user.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import util.PrefsManager;
import util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.ui.medal.OtherUserMedalActivity;
import com.galbelix.catcheye.ui.mvvm.BaseVVCustomActivity;
import com.galbelix.catcheye.ui.mvvm.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.page.adapter.OtherImageAdapter;
import com.galbelix.catcheye.ui.mvvm.page.adapter.OtherPostAdapter;
import com.galbelix.catcheye.ui.mvvm.state.UserHomeViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.RealVerifyPop;
import com.youth.banner.Banner;

import chat.ChatLauncher;

import java.util.HashMap;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResultObserver;

public class UserHomeOtherMvvmActivity extends BaseVVCustomActivity {
    private UserHomeViewModel viewModel;
    private SharedViewModel sharedViewModel;
    /**
     * Both come from the intent; otherUser may be null, in which case getDataBindingConfig fetches
     * the profile by accountId instead.
     */
    private String accountId;
    private OtherUserBean otherUser;

    /**
     * Created in getDataBindingConfig; bindUser calls setNewData on imageAdapter, so bindUser must
     * not run before the adapters exist.
     */
    private OtherImageAdapter imageAdapter;
    private OtherPostAdapter postAdapter;

    @Override
    public void initViewModel() {
        viewModel = getActivityViewModel(UserHomeViewModel.class);
        sharedViewModel = getAppViewModel(SharedViewModel.class);

        // getDataBindingConfig reads viewModel, accountId and otherUser, so they must be set before
        // it runs.
        readIntentExtras();
        initImmersionBar();
    }

    /**
     * Reads both keys from the extras bundle when there is one, otherwise through the intent's own
     * extra getters; a missing key leaves the field null.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountId = bundle.getString("tag_user_home_other_accountId");
            otherUser = (OtherUserBean) bundle.getSerializable("otherUserInfo");
        } else {
            accountId = getIntent().getStringExtra("tag_user_home_other_accountId");
            otherUser = (OtherUserBean) getIntent().getSerializableExtra("otherUserInfo");
        }
    }

    /**
     * Needs a non-null avatar list on the bean, because size() is called on it directly. It
     * overwrites every profile field on the view model, so calling it again with a newer bean
     * fully replaces the earlier display.
     */
    private void bindUser(final OtherUserBean bean) {
        // Joins trimmed nickname and age with commas, e.g. " Ann " and "25" give "Ann,25", a
        // nickname alone gives "Ann", and blank values are skipped.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getNickName()) && !TextUtils.isEmpty(bean.getNickName().trim())) {
            builder.append(bean.getNickName().trim()).append(",");
        }
        if (!TextUtils.isEmpty(bean.getAge()) && !TextUtils.isEmpty(bean.getAge().trim())) {
            builder.append(bean.getAge().trim()).append(",");
        }
        // Removes the trailing comma left by the last appended part; an empty builder is left as
        // "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        viewModel.nameText.set(builder.toString());

        // isOnline is true only for a realPersonStatus of exactly "PASS"; null or any other value
        // gives false.
        if ("PASS".equals(bean.getRealPersonStatus())) {
            viewModel.isOnline.set(true);
        } else {
            viewModel.isOnline.set(false);
        }

        // ageText shows the like count as text; likeUser later raises this text by one after a
        // successful like.
        viewModel.ageText.set(bean.getLikeNum() + "");

        // Marks the first avatar as selected so one item starts highlighted; an empty list leaves
        // none selected.
        if (bean.getAvatars().size() > 0) {
            bean.getAvatars().get(0).setSelected(true);
        }

        imageAdapter.setNewData(bean.getAvatars());
        // The listener captures this bean, so a later bindUser replaces it with one bound to the
        // newer avatars.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears only the first selected flag found, marks the tapped avatar, and moves
                // the banner without animation to position + 1, e.g. tapping avatar 0 shows banner
                // item 1. The whole adapter is then redrawn.
                Banner banner = (Banner) findViewById(R.id.iv_act_home_banner);
                for (int i = 0; i < bean.getAvatars().size(); i++) {
                    if (bean.getAvatars().get(i).isSelected()) {
                        bean.getAvatars().get(i).setSelected(false);
                        break;
                    }
                }
                bean.getAvatars().get(position).setSelected(true);
                banner.setCurrentItem(position + 1, false);
                getImageAdapter(UserHomeOtherMvvmActivity.this).notifyDataSetChanged();
            }
        });

        // Location reads "city · distance", e.g. "Austin" and "3 mi" give "Austin · 3 mi"; the
        // separator appears only when both parts are present.
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getCityName())) {
            builder.append(bean.getCityName());//City
        }
        if (!TextUtils.isEmpty(bean.getDistanceMile())) {
            if (!TextUtils.isEmpty(bean.getCityName())) {
                builder.append(" · ");
            }
            builder.append(bean.getDistanceMile());
        }
        viewModel.locationText.set(builder.toString());
        // isVerified follows activeType only when the active time text is non-empty: 2 or 3 set it
        // true, 1 sets it true and also turns levelValue gray, and 0 sets it false. Any other type
        // leaves the previous value. Empty text always sets it false.
        String heightText = bean.getActiveTime();
        int activeType = bean.getActiveType();
        if (!TextUtils.isEmpty(heightText)) {
            if (activeType == 3 || activeType == 2) {
                viewModel.isVerified.set(true);
            } else if (activeType == 1) {
                viewModel.isVerified.set(true);
                viewModel.levelValue.set(getResources().getColor(R.color.gray_dark));
            } else if (activeType == 0) {
                viewModel.isVerified.set(false);
            }
        } else {
            viewModel.isVerified.set(false);
        }

        if (!TextUtils.isEmpty(bean.getDistanceMile())) {
            viewModel.isLoadingVisible.set(true);
        } else {
            viewModel.isLoadingVisible.set(false);
        }
        viewModel.heightText.set(heightText);
        // Each of these flags is true when its bean field is present: topics non-empty, text
        // fields non-empty, or weight non-zero.
        viewModel.isBlocked.set(bean.getUserTopics() != null && bean.getUserTopics().size() != 0);
        viewModel.isVip.set(!TextUtils.isEmpty(bean.getHeight()));
        viewModel.isFavorite.set(bean.getWeight() != 0);
        viewModel.isReported.set(!TextUtils.isEmpty(bean.getHomeCityName()));
        viewModel.isMuted.set(!TextUtils.isEmpty(bean.getProfession()));
        viewModel.isPhotoVisible.set(!TextUtils.isEmpty(bean.getPersonalSignature()));
        viewModel.isPostVisible.set(bean.getTags() != null && bean.getTags().size() != 0);
        viewModel.tagText.set(bean.getWeight() + " lb");
        viewModel.isGiftVisible.set(bean.isCheckLike());
        viewModel.isNoticeVisible.set(false);

        // Must run after the four flags above are set: true only when height, weight, home city
        // and profession are all present.
        viewModel.isFollowed.set(viewModel.isVip.get() && viewModel.isFavorite.get()
                && viewModel.isReported.get() && viewModel.isMuted.get());

        // Written with setValue as LiveData rather than an observable field; true when any of
        // topics, height, weight or profession is present.
        if ((bean.getUserTopics() != null && bean.getUserTopics().size() != 0)
                || !TextUtils.isEmpty(bean.getHeight())
                || bean.getWeight() != 0 || !TextUtils.isEmpty(bean.getProfession())) {
            viewModel.isRequestPending.setValue(true);
        } else {
            viewModel.isRequestPending.setValue(false);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Sends a page-view report each time the binding config is built.
        SchemeRouter.reportActionDetail("personalPage", "pageView", accountId, "nearPage");
        // Starts with no data; bindUser supplies the avatars.
        imageAdapter = new OtherImageAdapter(null);

        postAdapter = new OtherPostAdapter(UserHomeOtherMvvmActivity.this);
        // A tap on any topic opens the medal page for the loaded user, using its account id and
        // sex rather than the tapped item; taps do nothing until a user is loaded.
        postAdapter.setOnItemClickListener(new BaseDataBindingAdapter.OnItemClickListener<OtherUserBean.UserTopicDto>() {
            @Override
            public void onItemClick(int position, OtherUserBean.UserTopicDto itemData, int itemViewType) {
                if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                    Intent intent = new Intent(UserHomeOtherMvvmActivity.this, OtherUserMedalActivity.class);
                    intent.putExtra("viewAccountId", getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAccountId());
                    intent.putExtra("sex", getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getSex());
                    startActivity(intent);
                }
            }
        });

        // A preloaded bean is shown immediately, with no fetch; without one the fetch result
        // arrives through the observer below.
        if (otherUser != null) {
            viewModel.userLiveData.setValue(otherUser);
            bindUser(otherUser);
        } else {
            viewModel.userHelper.load(accountId);
        }

        // LiveData hands its latest value to an observer once it becomes active, so registering
        // after load() still receives the fetched user. The observer is tied to this activity's
        // lifecycle.
        viewModel.userHelper.getResult().observe(this, new Observer<OtherUserBean>() {
            @Override
            public void onChanged(OtherUserBean bean) {
                getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.setValue(bean);
                updateUser(UserHomeOtherMvvmActivity.this, bean);
            }
        });
        // Binds the view model, the action handler and both adapters to the layout variables with
        // these ids.
        return new DataBindingConfig(R.layout.activity_userhome_seeya, 25, viewModel)
                .addBindingParam(13, new UserHomeActionHandler())
                .addBindingParam(2, imageAdapter)
                .addBindingParam(17, postAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bound to the layout; every action checks that userLiveData holds a user, so taps before the
     * profile arrives are ignored.
     */
    public class UserHomeActionHandler {
        public void close() {
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                finish();
            }
        }

        public void showRealVerify() {
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                RealVerifyPop realVerifyPop = new RealVerifyPop(
                UserHomeOtherMvvmActivity.this,
                getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getNickName(),
                getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getSex(),
                getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAvatarGif());
                realVerifyPop.showPopupWindow();
            }
        }

        /**
         * Reports the chat action, then opens chat with the viewed user and tags the source as
         * "otherview".
         */
        public void openChat() {
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                SchemeRouter.reportAction("PROFILE_CHAT");
                new ChatLauncher(UserHomeOtherMvvmActivity.this,
                        getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAccountId())
                        .setSource("otherview").start();
            }
        }

        /**
         * Same target and extras as a tap on a topic item.
         */
        public void openMedal() {
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                Intent intent = new Intent(UserHomeOtherMvvmActivity.this, OtherUserMedalActivity.class);
                intent.putExtra("viewAccountId", getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAccountId());
                intent.putExtra("sex", getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getSex());
                startActivity(intent);
            }
        }

        /**
         * Same as openChat, but reports the gift action and asks the launcher to open the gift
         * option.
         */
        public void openGift() {
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null) {
                SchemeRouter.reportAction("PROFILE_GIFT");
                new ChatLauncher(UserHomeOtherMvvmActivity.this,
                        getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAccountId())
                        .setSource("otherview").setOpenGift(true).start();
            }
        }

        public void likeUser() {
            // A user already marked as liked (isCheckLike, or isGiftVisible after a successful
            // like) is not liked again.
            if (getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue() != null && !getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().isCheckLike()
                    && !getViewModel(UserHomeOtherMvvmActivity.this).isGiftVisible.get()) {
                // The body always carries likedAccountId; the login account id and session id are
                // added only when stored and non-empty.
                HashMap<String, String> map = new HashMap<>();
                map.put("likedAccountId", getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getAccountId());

                // This local accountId is the logged-in user's id from preferences, not the viewed
                // profile's id in the activity field of the same name.
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId)) {
                    map.put("accountId", accountId);
                }
                if (!StringUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }

                RequestBody body = ApiClient.toRequestBody(map);

                // The request runs on the io scheduler and results arrive on the main thread, so
                // onNext can set the view model's fields directly.
                ApiClient.getService().likeAccount(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(ResultResponse result) {
                                // Results that arrive after the page is finishing or destroyed are
                                // dropped.
                                if (!isDestroyed() && !isFinishing()) {
                                    // Code 100 counts as success: the like count shown becomes the
                                    // stored likeNum plus one, e.g. 7 shows "8", and isGiftVisible
                                    // blocks a second like. The bean's own likeNum stays
                                    // unchanged. Other codes go to serviceException with the
                                    // server message.
                                    if (result.code == 100) {
                                        int likeNum = getViewModel(UserHomeOtherMvvmActivity.this).userLiveData.getValue().getLikeNum();
                                        getViewModel(UserHomeOtherMvvmActivity.this).isGiftVisible.set(true);
                                        getViewModel(UserHomeOtherMvvmActivity.this).ageText.set((likeNum + 1) + "");
                                        getViewModel(UserHomeOtherMvvmActivity.this).isNoticeVisible.set(false);
                                    } else {
                                        ExceptionUtils.serviceException(result.code, result.msg);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable th) {
                                // Network and parse failures go to the shared handler; this path
                                // has no finishing check.
                                ExceptionUtils.handleException(th);
                            }
                        });
            }
        }
    }

    /**
     * These static accessors give the anonymous and inner classes access to the activity's private
     * members through an explicit instance.
     */
    public static void updateUser(UserHomeOtherMvvmActivity activity, final OtherUserBean bean) {
        activity.bindUser(bean);
    }

    public static UserHomeViewModel getViewModel(UserHomeOtherMvvmActivity activity) {
        return activity.viewModel;
    }

    public static OtherImageAdapter getImageAdapter(UserHomeOtherMvvmActivity activity) {
        return activity.imageAdapter;
    }

    /**
     * Sets dark status-bar text, dark navigation icons and a white navigation bar; initViewModel
     * calls this once.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor("#FFFFFF").init();
    }
}
