package com.galbelix.catcheye.ui.mvvm.page;

import util.PrefsManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.page.adapter.InterestAdapter;
import com.galbelix.catcheye.ui.mvvm.state.ChatViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import callback.ChatPageCallback;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.avatar.AppKeys;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.livedata.PurchaseViewModel;

public class ChatFragmentMvvm extends BaseFragment implements ChatPageCallback {
    private ChatViewModel viewModel;
    private SharedViewModel sharedViewModel;
    private PurchaseViewModel paramsSource;


    private int likeCount = 0;
    private int visitedCount = 0;
    private int instantChatCount = 0;
    private int quickMatchCount = 0;
    private int interestCount = 0;

    private InterestAdapter interestAdapter;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // 25 and 5 are the data-binding variable ids of the view model and the click handler
        return new DataBindingConfig(R.layout.fragment_chats_mvvm, 25, viewModel)
                .addBindingParam(5, new ChatActions());
    }

    public class ChatActions {
        public void onInterestClick(ChatPageBean.InterestsBean interestsBean) {
            String gotoUrl = interestsBean.getGotoUrl();
            SchemeRouter.interceptUrl(getActivity(), gotoUrl, false);
            List<ChatPageBean.InterestsBean> interestsBeans = viewModel.chatPage.getValue().getInterests();
            interestsBean.setRedFlag(false);
        }

        /**
         * Opens the app's notification settings. Below O it passes the package and uid under plain
         * string extras. If starting fails, it falls back to the app details screen. Both use
         * request code 110.
         */
        public void openNotificationSettings() {
            final String PACKAGE_NAME = getActivity().getPackageName();
            try {
                Intent intent = new Intent();
                final int uid = getActivity().getApplicationInfo().uid;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, PACKAGE_NAME);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", PACKAGE_NAME);
                    intent.putExtra("app_uid", uid);
                }
                startActivityForResult(intent, 110);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", PACKAGE_NAME, null);
                intent.setData(uri);
                startActivityForResult(intent, 110);
            }
        }

        public void dismissNotificationTip() {
            viewModel.showNotificationTip.setValue(false);
        }
    }

    private void handleProductType(HashMap params) {
        // Only these three product types reload the page. Others, or a result without a
        // productType key, are ignored.
        if (TextUtils.equals((CharSequence) params.get("productType"), "VIP") ||
                TextUtils.equals((CharSequence) params.get("productType"), "CLUBMEMBER") ||
                TextUtils.equals((CharSequence) params.get("productType"), "VISITED")) {
            viewModel.chatRequest.refreshChatPage();
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ChatViewModel.class);
        sharedViewModel = getSharedScopeViewModel(SharedViewModel.class);
        // Purchase results come from an application-wide model. The observer is tied to this
        // fragment's lifecycle, so it stops when the fragment is destroyed.
        paramsSource = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        paramsSource.getPayParamsLiveData().observe(this, this::handleProductType);
        // Lets the view model report section counts back through the ChatPageCallback methods
        // below.
        viewModel.chatPageFragment.setValue(this);
    }

    private void applyChatPage(ChatPageBean chatPageBean) {
        List<ChatPageBean.InterestsBean> interests = chatPageBean.getInterests();
        ChatPageBean.LikeBean like = chatPageBean.getLike();
        ChatPageBean.InstantChatBean instantChat = chatPageBean.getInstantChat();
        ChatPageBean.VisitedMarketingBean visitedBean = chatPageBean.getVisitedMarketing();
        ChatPageBean.QuickMatchBean quickMatchBean = chatPageBean.getQuickMatch();
        //判断是否有通知数据,决定通知方块是否显示

        viewModel.showNoticeBlock.setValue(false);
        viewModel.showSkinNoticeBlock.setValue(false);
        viewModel.showTopBar.setValue(true);
        viewModel.showSkin3Tips.setValue(false);

        // Only the skin3 branch refills the tipsy row, so every other skin ends up with an empty
        // row.
        viewModel.tipsyMomentItems.clear();

        // Dispatch on activitySkin: "skin1" goes to the last branch, then "skin2", then "skin3". A
        // null, empty or unknown value uses the default layout.
        if (TextUtils.isEmpty(chatPageBean.getActivitySkin()) || !chatPageBean.getActivitySkin().equals("skin1")) {
            if (!TextUtils.isEmpty(chatPageBean.getActivitySkin()) && chatPageBean.getActivitySkin().equals("skin2")) {
                //新皮肤2判断
                if ((like == null) && ((interests == null)|| (interests.size() == 0))) {
                    viewModel.showSkinNoticeBlock.setValue(false);
                } else {
                    viewModel.showSkinNoticeBlock.setValue(true);
                    if (like != null) {
                        like.setTxtColor("#ff202020");
                    }
                }
                viewModel.gradientStartColor.setValue("#002F49");
                viewModel.gradientEndColor.setValue("#F2B355");
                viewModel.activitySkin.setValue(chatPageBean.getActivitySkin());
            } else {
                if (!TextUtils.isEmpty(chatPageBean.getActivitySkin()) && chatPageBean.getActivitySkin().equals("skin3")) {
                    //新皮肤3
                    viewModel.showNoticeBlock.setValue(true);
                    if (like != null) {
                        like.setTxtColor("#6D687A");
                    }
                    viewModel.accentColor.setValue("#D3A9FF");
                    viewModel.gradientStartColor.setValue("#00000000");
                    viewModel.gradientEndColor.setValue("#00000000");

                    // skin3 passes an empty skin name to the bindings, as the default path does.
                    // Only skin1 and skin2 forward the raw value.
                    viewModel.activitySkin.setValue("");
                    viewModel.showTopBar.setValue(false);
                    ChatPageBean.TipsyMomentBean tipsyMomentBean = new ChatPageBean.TipsyMomentBean();
                    tipsyMomentBean.setText(chatPageBean.getTopTitle());
                    tipsyMomentBean.setGotoUrl("sjapp://send.tipsy.moment.html");
                    viewModel.tipsyMomentItems.add(tipsyMomentBean);

                    //弹出新皮肤3 tips
                    if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("key_activity_skin3_tips_show"))) {
                        if (interests != null && interests.size() > 0) {
                            viewModel.showSkin3Tips.setValue(true);
                            PrefsManager.getInstance().putString("key_activity_skin3_tips_show", "");
                        }

                    }
                } else {
                    //老皮肤判断
                    if ((like == null) && ((interests == null)|| (interests.size() == 0))) {
                        viewModel.showNoticeBlock.setValue(false);
                    } else {
                        viewModel.showNoticeBlock.setValue(true);
                        if (like != null) {
                            like.setTxtColor("#ff202020");
                        }
                    }
                    viewModel.accentColor.setValue("#F76432");
                    viewModel.gradientStartColor.setValue("#ffffff");
                    viewModel.gradientEndColor.setValue("#00000000");
                    viewModel.activitySkin.setValue("");
                }
            }
        } else {
            //新皮肤1判断
            if ((like == null) && ((interests == null)|| (interests.size() == 0))) {
                viewModel.showSkinNoticeBlock.setValue(false);
            } else {
                viewModel.showSkinNoticeBlock.setValue(true);
                if (like != null) {
                    like.setTxtColor("#ff202020");
                }
            }
            viewModel.gradientStartColor.setValue("#FFC805");
            viewModel.gradientEndColor.setValue("#F78142");
            viewModel.activitySkin.setValue(chatPageBean.getActivitySkin());
        }

        // likeItems holds at most one entry. It is replaced only when the like count text changes.
        // A missing like clears it only under skin3; other skins keep the previous entry.
        if (like != null) {
            if (viewModel.likeItems.size() > 0) {
                if (!viewModel.likeItems.get(0).getNum().equals(like.getNum())) {
                    viewModel.likeItems.clear();
                    viewModel.likeItems.add(like);
                }
            } else {
                viewModel.likeItems.add(like);
            }
        } else {
            if (!TextUtils.isEmpty(chatPageBean.getActivitySkin()) && chatPageBean.getActivitySkin().equals("skin3")) {
                viewModel.likeItems.clear();
            }
        }

        if (interests != null && interests.size() != 0) {
            if (viewModel.interestItems.size() > 0) {
                //若size不同，或size虽都不为0，但第一个item的数据不同
                boolean isIdentical = (interests.size() == viewModel.interestItems.size())
                        && (interests.get(0).isCheckVisited() == viewModel.interestItems.get(0).isCheckVisited());
                if (!isIdentical) {
                    viewModel.interestItems.clear();
                    viewModel.interestItems.addAll(interests);
                }
            } else {
                viewModel.interestItems.addAll(interests);
            }
            // Text colour is repainted on every page, even when the items above were kept rather
            // than replaced.
            if (!TextUtils.isEmpty(chatPageBean.getActivitySkin()) && chatPageBean.getActivitySkin().equals("skin3")) {
                if (viewModel != null && viewModel.interestItems != null && viewModel.interestItems.size() > 0) {
                    for (int i = 0; i < viewModel.interestItems.size(); i++) {
                        viewModel.interestItems.get(i).setTxtColor("#6D687A");
                    }
                }
            } else {
                if (viewModel != null
                        && viewModel.interestItems != null
                        && viewModel.interestItems.size() > 0) {
                    for (int i = 0; i < viewModel.interestItems.size(); i++) {
                        viewModel.interestItems.get(i).setTxtColor("#ff202020");
                    }
                }
            }
        } else {
            // Null or empty interests clear the list only under skin3. Other skins keep the
            // previous items.
            if (!TextUtils.isEmpty(chatPageBean.getActivitySkin()) && chatPageBean.getActivitySkin().equals("skin3")) {
                viewModel.interestItems.clear();
            }
        }

        //即时聊天
        if (instantChat != null) {
            sharedViewModel.setInstantChatBean(instantChat);
        }

        if (visitedBean != null) {
            sharedViewModel.setVisitedMarketingBean(visitedBean);
        }

        if (quickMatchBean != null) {
            sharedViewModel.setQuickMatchBean(quickMatchBean);
        }

        List<String> avatarList = new ArrayList<>();
        // This return comes after the shared model updates, so those still happen on pages without
        // interests.
        if (interests == null || interests.size() == 0) {
            return;
        }
        // The avatar list is always exactly 9 long. With 4 interests it holds their 4 gifs plus 5
        // copies of the first one.
        if (interests.size() >= 9) {
            for (int i = 0; i < 9; i++) {
                avatarList.add(interests.get(i).getAvatarGif());
            }
        } else {
            for (ChatPageBean.InterestsBean interestsBean : interests) {
                avatarList.add(interestsBean.getAvatarGif());
            }
            for (int i = 0; i < 9 - interests.size(); i++) {
                avatarList.add(interests.get(0).getAvatarGif());
            }
        }
        // Appends to a static list, so each page adds another 9 entries.
        AppKeys.cachedStringList.addAll(avatarList);
    }

    public void observeViewModel() {
        // Observed with the view lifecycle because this runs from onViewCreated. chatPage is set
        // before applyChatPage so bindings reading it see the same bean.
        viewModel.chatRequest.getChatPage().observe(getViewLifecycleOwner(), new Observer<ChatPageBean>() {
            @Override
            public void onChanged(ChatPageBean chatPageBean) {
                viewModel.chatPage.setValue(chatPageBean);
                applyChatPage(chatPageBean);
            }
        });

        sharedViewModel.getRefreshTrigger().observe(this, this::onRefreshSignal);

        // 11 is the data-binding variable id of the item click listener
        viewModel.mergedItemBinding.bindExtra(11, interestClickListener);
        viewModel.interestItemBinding.bindExtra(11, interestClickListener);
    }

    @Override
    public void onChatCountChanged(int count) {
        this.interestCount = count;
        updateMainBadge();
    }


    @Override
    public void onSystemUnreadChanged(int count) {
        this.visitedCount = count;
        updateMainBadge();
    }

    @Override
    public void refreshVisited() {
        viewModel.chatRequest.refreshChatPage();
        sharedViewModel.setVisitorShown(true);
    }

    @Override
    public void onTotalUnreadChanged(int count) {
        this.instantChatCount = count;
        updateMainBadge();
    }

    @Override
    public void refreshInstantChat() {
        viewModel.chatRequest.refreshChatPage();
        sharedViewModel.setVisitorShown(true);
    }

    @Override
    public void onSeeMeUnreadChanged(int count) {
        this.likeCount = count;
        updateMainBadge();
    }

    @Override
    public void onVisitedEntranceChanged(int count) {
        this.quickMatchCount = count;
    }

    /**
     * The badge shows like + visited + instant chat. Only when that sum is 0 does it fall back to
     * interestCount. quickMatchCount never counts. For example, 2, 0 and 1 give 3, while all zeros
     * with 5 interests give 5. A host other than MainActivity gets no update.
     */
    private void updateMainBadge() {
        if (likeCount + visitedCount + instantChatCount == 0) {
            if (!(getActivity() instanceof MainActivity)) {
                return;
            }
            ((MainActivity) getActivity()).setMessageCount(interestCount);
        } else {
            if (!(getActivity() instanceof MainActivity)) {
                return;
            }
            ((MainActivity) getActivity()).setMessageCount(likeCount + visitedCount + instantChatCount);
        }
    }


    public ItemClickListener interestClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            ChatPageBean.InterestsBean interestsBean = (ChatPageBean.InterestsBean) item;
            String gotoUrl = interestsBean.getGotoUrl();
            SchemeRouter.interceptUrl(getActivity(), gotoUrl, false);
            interestsBean.setRedFlag(false);
            // Clears the red flag on every entry with the clicked account id, not only the clicked
            // object.
            if (viewModel.interestItems != null) {
                List<ChatPageBean.InterestsBean> listData = viewModel.interestItems;
                for (int i = 0; i < listData.size(); i++) {
                    if (interestsBean.getAccountId().equals(listData.get(i).getAccountId())) {
                        ChatPageBean.InterestsBean interest = listData.get(i);
                        interest.setRedFlag(false);
                        viewModel.interestItems.set(i, interest);
                    }
                }
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the tip hides after the user returns from the settings screen
        // with notifications enabled.
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            viewModel.showNotificationTip.setValue(false);
        } else {
            viewModel.showNotificationTip.setValue(true);
        }
        sharedViewModel.setVisitorShown(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        viewModel.chatRequest.refreshChatPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initViewModel has set the shared model, hence the null check.
        if (sharedViewModel != null) {
            sharedViewModel.setInstantChatShown(isVisibleToUser);
        }
    }

    private void onRefreshSignal(Boolean refresh) {
        // Only a true signal reloads the page.
        if (refresh) {
            viewModel.chatRequest.refreshChatPage();
        }
    }

}
