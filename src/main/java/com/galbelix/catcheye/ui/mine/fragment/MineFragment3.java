/*
 * Shows the signed-in user's profile summary screen. It requests a brief from the view model,
 * turns the returned MineBriefBean into view-model flags, lists and text for data binding, and
 * tints its views for one of two skins. initViewModel creates the view models and subscribes to
 * purchase results and three shared events, and each of them can lead to a new brief request.
 * onViewCreated then looks up the views and routes the request result to renderBrief. MineActions
 * is the click-handler object handed to the layout; it opens other activities or the service-email
 * popup.
 */
package com.galbelix.catcheye.ui.mine.fragment;

import util.PrefsManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvvm.base.BaseFragment;
import com.galbelix.catcheye.model.MineBriefBean;
import com.galbelix.catcheye.ui.mine.activity.EditInfoActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.SettingsActivity;
import com.galbelix.catcheye.ui.mine.activity.VideoVerifyActivity;
import com.galbelix.catcheye.ui.mine.activity.WalletActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.state.MyViewModel;
import com.galbelix.catcheye.widget.popup.UpAndDownPop;

import java.util.HashMap;
import java.util.List;

import util.ImageTintUtil;

import app.livedata.PurchaseViewModel;

import com.kunminx.architecture.ui.page.DataBindingConfig;

public class MineFragment3 extends BaseFragment {
    private ImageView settingBtn, walletBtn;
    private TextView nameText, verifyText, helpSupportText, postsText, editText;
    private ImageView profileImg, postsImg, verifyImg;
    private ImageView contactArrow, preferenceArrow, postArrow, editIcon;
    private RelativeLayout editLayout;
    private LinearLayout moreBgLayout;

    /**
     * Taken from the application's shared services rather than created per fragment, so purchase
     * results posted through that shared object reach this screen.
     */
    private PurchaseViewModel payDataSource;
    private MyViewModel viewModel;
    private SharedViewModel sharedViewModel;

    /**
     * Static accessor used by the inner MineActions class; it returns null until initViewModel has
     * assigned the field.
     */
    public static MyViewModel getViewModel(MineFragment3 fragment) {
        return fragment.viewModel;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The layout receives viewModel under binding variable 25 and a fresh MineActions under
        // 19; the field's current value is what gets bound, so viewModel must already be set when
        // this runs.
        return new DataBindingConfig(R.layout.fragment_mine3, 25, viewModel)
                .addBindingParam(19, new MineActions());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(MyViewModel.class);
        sharedViewModel = getApplicationScopeViewModel(SharedViewModel.class);
        // Casts the global application to MyApplication to reach its appServices; the cast only
        // succeeds when the running application is that class.
        payDataSource = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // These observers are tied to the fragment lifecycle, not the view's, so they stay
        // registered across view recreation. Every emission that passes its check ends in
        // requestBrief, either directly or through refreshPage or onReload.
        payDataSource.getPayParamsLiveData().observe(this, this::handlePayMessage);
        sharedViewModel.getLoginTrigger().observe(this, this::onSkinFlagChanged);
        sharedViewModel.getScrollToTop().observe(this, this::onRefreshFlagChanged);
        sharedViewModel.getToastMessage().observe(this, this::onTokenChanged);
    }

    private void handlePayMessage(HashMap payParams) {
        // The payload is only logged; any purchase update simply triggers a full refresh.
        Log.e("pay_ob_receivemess", "  payPrams=" + payParams + " position==" + "seemefrgment");
        refreshPage();
    }

    private void onSkinFlagChanged(Boolean isEvent) {
        // Only a true value restyles and reloads; false is ignored.
        if (isEvent) {
            refreshPage();
        }
    }

    private void onRefreshFlagChanged(Boolean isEvent) {
        // Only a true value re-requests the brief, without restyling.
        if (isEvent) {
            requestBrief();
        }
    }

    private void onTokenChanged(String token) {
        // The string value is ignored; any emission reloads the brief.
        onReload();
    }

    @Override
    public void onReload() {
        requestBrief();
    }

    @Override
    public void refreshPage() {
        // Requests the brief first, then reapplies the skin colors. The view fields are only
        // assigned in onViewCreated, so this must not run before the view exists.
        super.refreshPage();
        requestBrief();
        // skin3 gets a dark palette with white icons and name, gray secondary items and a dark
        // panel. Any other skin type, including null, gets the light palette.
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            ImageTintUtil.setTintColor("#ffffff", settingBtn);
            ImageTintUtil.setTintColor("#ffffff", walletBtn);
            nameText.setTextColor(Color.parseColor("#ffffff"));
            ImageTintUtil.setTintColor("#999999", profileImg);
            ImageTintUtil.setTintColor("#999999", postsImg);
            ImageTintUtil.setTintColor("#999999", verifyImg);
            verifyText.setTextColor(Color.parseColor("#999999"));
            helpSupportText.setTextColor(Color.parseColor("#999999"));
            postsText.setTextColor(Color.parseColor("#999999"));
            ImageTintUtil.setTintColor("#999999", contactArrow);
            ImageTintUtil.setTintColor("#999999", preferenceArrow);
            ImageTintUtil.setTintColor("#999999", postArrow);
            // skin3 sets a flat color on the panel while the light branch sets a drawable, so
            // switching skins replaces the previous background either way.
            moreBgLayout.setBackgroundColor(Color.parseColor("#0D0322"));
            editText.setTextColor(Color.parseColor("#ffffff"));
            editLayout.setBackgroundResource(R.drawable.skin3_bg_ef_shape_corner200);
            ImageTintUtil.setTintColor("#ffffff", editIcon);
        } else {
            ImageTintUtil.setTintColor("#333333", settingBtn);
            ImageTintUtil.setTintColor("#333333", walletBtn);
            nameText.setTextColor(Color.parseColor("#161616"));
            ImageTintUtil.setTintColor("#E56D42", profileImg);
            ImageTintUtil.setTintColor("#596DE9", postsImg);
            ImageTintUtil.setTintColor("#E166B0", verifyImg);
            verifyText.setTextColor(Color.parseColor("#ff333333"));
            helpSupportText.setTextColor(Color.parseColor("#ff333333"));
            postsText.setTextColor(Color.parseColor("#ff333333"));
            ImageTintUtil.setTintColor("#454545", contactArrow);
            ImageTintUtil.setTintColor("#454545", preferenceArrow);
            ImageTintUtil.setTintColor("#454545", postArrow);
            moreBgLayout.setBackgroundResource(R.drawable.bg_white_shape_10);
            editLayout.setBackgroundResource(R.drawable.bg_ef_shape_corner200);
            editText.setTextColor(Color.parseColor("#66000000"));
            ImageTintUtil.setTintColor("#666666", editIcon);
        }
    }

    public void requestBrief() {
        // The result comes back through dispatchHelper.getResult(), which onViewCreated routes to
        // renderBrief.
        viewModel.dispatchHelper.request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle owner, so this observer is dropped when the view is destroyed
        // and registered again on the next onViewCreated without piling up duplicates.
        viewModel.dispatchHelper.getResult().observe(getViewLifecycleOwner(), this::renderBrief);
        settingBtn = view.findViewById(R.id.ivSettingBtn);
        walletBtn = view.findViewById(R.id.ivWalletBtn);
        nameText = view.findViewById(R.id.tv_fg_mine_name);
        profileImg = view.findViewById(R.id.iv_fg_mine_profile_img);
        postsImg = view.findViewById(R.id.iv_fg_mine_posts_img);
        verifyImg = view.findViewById(R.id.iv_fg_mine_verify_img);
        verifyText = view.findViewById(R.id.ivVerifyTxt);
        helpSupportText = view.findViewById(R.id.ivHelpSupportTxt);
        postsText = view.findViewById(R.id.ivPostsTxt);
        contactArrow = view.findViewById(R.id.iv_fg_mine_contact_arrow);
        preferenceArrow = view.findViewById(R.id.iv_fg_mine_perference_arrow);
        postArrow = view.findViewById(R.id.iv_fg_mine_post_arrow);
        moreBgLayout = view.findViewById(R.id.llMoreBg);
        editLayout = view.findViewById(R.id.rl_fg_mine_edit);
        editText = view.findViewById(R.id.tvEditMinTxt);
        editIcon = view.findViewById(R.id.iv_fg_mine_edit);
        // Applies the same two palettes as refreshPage once here, so the screen is styled before
        // any refresh runs.
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            ImageTintUtil.setTintColor("#ffffff", settingBtn);
            ImageTintUtil.setTintColor("#ffffff", walletBtn);
            nameText.setTextColor(Color.parseColor("#ffffff"));
            ImageTintUtil.setTintColor("#999999", profileImg);
            ImageTintUtil.setTintColor("#999999", postsImg);
            ImageTintUtil.setTintColor("#999999", verifyImg);
            verifyText.setTextColor(Color.parseColor("#999999"));
            helpSupportText.setTextColor(Color.parseColor("#999999"));
            postsText.setTextColor(Color.parseColor("#999999"));
            ImageTintUtil.setTintColor("#999999", contactArrow);
            ImageTintUtil.setTintColor("#999999", preferenceArrow);
            ImageTintUtil.setTintColor("#999999", postArrow);
            moreBgLayout.setBackgroundColor(Color.parseColor("#0D0322"));
            editText.setTextColor(Color.parseColor("#ffffff"));
            editLayout.setBackgroundResource(R.drawable.skin3_bg_ef_shape_corner200);
            ImageTintUtil.setTintColor("#ffffff", editIcon);
        } else {
            ImageTintUtil.setTintColor("#333333", settingBtn);
            ImageTintUtil.setTintColor("#333333", walletBtn);
            nameText.setTextColor(Color.parseColor("#161616"));
            ImageTintUtil.setTintColor("#E56D42", profileImg);
            ImageTintUtil.setTintColor("#596DE9", postsImg);
            ImageTintUtil.setTintColor("#E166B0", verifyImg);
            verifyText.setTextColor(Color.parseColor("#ff333333"));
            helpSupportText.setTextColor(Color.parseColor("#ff333333"));
            postsText.setTextColor(Color.parseColor("#ff333333"));
            ImageTintUtil.setTintColor("#454545", contactArrow);
            ImageTintUtil.setTintColor("#454545", preferenceArrow);
            ImageTintUtil.setTintColor("#454545", postArrow);
            moreBgLayout.setBackgroundResource(R.drawable.bg_white_shape_10);
            editLayout.setBackgroundResource(R.drawable.bg_ef_shape_corner200);
            editText.setTextColor(Color.parseColor("#66000000"));
            ImageTintUtil.setTintColor("#666666", editIcon);
        }
    }

    /**
     * An instance is passed to the layout as a binding parameter. Each method is a click target
     * and builds its Intent from the enclosing fragment's activity.
     */
    public class MineActions {
        public void openVideoVerify() {
            Intent intent = new Intent(getActivity(), VideoVerifyActivity.class);
            startActivity(intent);
        }

        /**
         * Opens the same screen as openVideoVerify; the two are kept as separate binding targets.
         */
        public void openVerifyAgain() {
            Intent intent = new Intent(getActivity(), VideoVerifyActivity.class);
            startActivity(intent);
        }

        public void openMedal() {
            Intent intent = new Intent(getActivity(), MyMedalActivity.class);
            startActivity(intent);
        }

        public void refreshBrief() {
            // Makes the same request as requestBrief, reached through the static accessor.
            getViewModel(MineFragment3.this).dispatchHelper.request();
        }

        public void showServicePopup() {
            UpAndDownPop pop = new UpAndDownPop(getActivity());
            pop.setTitle(getString(R.string.customer_service_email));
            // Each link of the chain is null-checked, so without a loaded brief the popup still
            // opens with its title and button but without the email content.
            if (getViewModel(MineFragment3.this) != null && getViewModel(MineFragment3.this).briefLiveData != null && getViewModel(MineFragment3.this).briefLiveData.getValue() != null) {
                pop.setContent(getViewModel(MineFragment3.this).briefLiveData.getValue().getServiceEmail());
            }
            pop.setConsentText(getString(R.string.ensure));
            pop.showPopupWindow();
            // The listener is attached after the popup is shown. Cancel does nothing, so only the
            // consent handler calls dismiss.
            pop.setListener(new UpAndDownPop.ButtonListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConsent() {
                    pop.dismiss();
                }
            });
        }

        public void openSettings() {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
        }

        public void openWallet() {
            Intent intent = new Intent(getActivity(), WalletActivity.class);
            startActivity(intent);
        }

        public void openEditInfo() {
            // Uses the activity's own start helper instead of building an Intent here.
            EditInfoActivity.start(getActivity());
        }
    }

    private void renderBrief(MineBriefBean data) {
        // A null result is ignored, so the previous brief and flags stay on screen.
        if (data != null) {
            viewModel.isLoggedIn.setValue(true);
            viewModel.briefLiveData.setValue(data);
            // Integrity is shown as a percentage string; for example, 85 becomes "85%".
            viewModel.coinText.setValue(data.getIntegrity() + "%");
            // isVisitedVisible only records whether a warning object is present.
            if (data.getWarnDto() == null) {
                viewModel.isVisitedVisible.setValue(false);
            } else {
                viewModel.isVisitedVisible.setValue(true);
            }
            String videoVerifyStatus = data.getRealPersonStatus();
            // The raw status is written to preferences even when it is null or matches no known
            // value.
            PrefsManager.getInstance().putString("key_login_user_video_status", videoVerifyStatus);
            // isVipVisible is true only when the status equals the third entry of the
            // VideoVerifyStatus string array; a null status never matches.
            if (TextUtils.equals(videoVerifyStatus, getResources().getStringArray(R.array.VideoVerifyStatus)[2])) {
                viewModel.isVipVisible.setValue(true);
            } else {
                viewModel.isVipVisible.setValue(false);
            }
            // Each tag drives one flag: a non-empty contact tag sets isPrivilegeVisible, the
            // preferences tag sets isVisitorVisible, and the posts tag sets isEmptyVisible. Null
            // counts as empty.
            if (TextUtils.isEmpty(data.getContactInfoTag())) {
                viewModel.isPrivilegeVisible.setValue(false);
            } else {
                viewModel.isPrivilegeVisible.setValue(true);
            }
            if (TextUtils.isEmpty(data.getPerferencesTag())) {
                viewModel.isVisitorVisible.setValue(false);
            } else {
                viewModel.isVisitorVisible.setValue(true);
            }
            if (TextUtils.isEmpty(data.getMyPostsTag())) {
                viewModel.isEmptyVisible.setValue(false);
            } else {
                viewModel.isEmptyVisible.setValue(true);
            }
            // The avatar value is stored in preferences as it arrives, null included.
            PrefsManager.getInstance().putString("key_login_head", data.getAvatarGif());
            List<MineBriefBean.PrivilegesBean> privileges = data.getPrivileges();
            // Both lists are cleared up front, so a brief without privileges leaves them empty.
            viewModel.vipPrivileges.clear();
            viewModel.visitedPrivileges.clear();
            // isRefreshing mirrors whether any privileges came back; a null or empty list sets it
            // to false.
            if (privileges == null || privileges.size() == 0) {
                viewModel.isRefreshing.setValue(false);
            } else {
                viewModel.isRefreshing.setValue(true);
                // Each match clears its list before adding, so only the last privilege of type 1
                // and the last of type 2 survive, and other types are skipped. For types [1, 2,
                // 1], vipPrivileges ends up holding only the third item.
                for (MineBriefBean.PrivilegesBean vp : privileges) {
                    if (vp.getType() == 1) {
                        viewModel.vipPrivileges.clear();
                        viewModel.vipPrivileges.add(vp);
                    } else if (vp.getType() == 2) {
                        viewModel.visitedPrivileges.clear();
                        viewModel.visitedPrivileges.add(vp);
                    }
                }
            }
        }
    }
}
