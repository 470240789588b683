/*
 * Shows a full-screen quick-match popup that spins a ring of avatars and then reveals either a
 * success panel or a failure panel, driven by a QuickMatchBean. The constructor relies on
 * onCreateContentView having inflated the layout and bound the view fields through ButterKnife; it
 * then fills those views, wires the spin listener and attaches the click handlers. Each instance
 * registers with Analytics when built, which is how hasInstance can tell that one of these popups
 * is open, and dismiss takes it out of that registry again. The success branch of the spin also
 * sets the dismiss and login triggers on the app-wide SharedViewModel.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.QuickMatchBean;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.CircleMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import chat.ChatLauncher;
import events.Analytics;
import events.Dismissable;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatHGuidePop extends BasePopupWindow implements Dismissable {

    @BindView(R.id.iv_chat_h_tips)
    public ImageView ivTips;
    @BindView(R.id.iv_match_tips)
    public ImageView ivMatchTips;
    @BindView(R.id.iv_match_fail_tips)
    public ImageView ivFailTips;
    @BindView(R.id.iv_match_close)
    public ImageView ivClose;
    @BindView(R.id.iv_match_fail_close)
    public ImageView ivFailClose;
    @BindView(R.id.tv_pop_match_sucess_text)
    public TextView tvContent;
    @BindView(R.id.tv_chat_h_pre_title)
    public TextView tvPreTitle;
    @BindView(R.id.tv_match_btn)
    public TextView tvBtn;
    @BindView(R.id.tv_match_sub_tiele)
    public TextView tvSubTitle;
    @BindView(R.id.tv_match_sub_tiele_sub)
    public TextView tvSub;
    @BindView(R.id.rl_match_sub)
    public RelativeLayout rlSub;
    @BindView(R.id.iv_chat_h_pre_head_me)
    public CircleImageView ivHeadMe;
    @BindView(R.id.iv_match_me)
    public CircleImageView ivMe;
    @BindView(R.id.iv_match_she)
    public CircleImageView ivShe;
    @BindView(R.id.iv_chat_h_pre_link)
    public ImageView ivPreLink;
    @BindView(R.id.cm_chat_h_pre_conatiner)
    public CircleMenuLayout cmContainer;
    @BindView(R.id.tv_chat_h_pre_bottom)
    public TextView tvPreBottom;
    @BindView(R.id.ct_chat_h_matching)
    public ConstraintLayout ctMatching;
    @BindView(R.id.rl_pop_match_sucess_container)
    public ConstraintLayout ctSucess;
    @BindView(R.id.rl_pop_match_fail_container)
    public ConstraintLayout ctFail;



    //头像集合
    private String[] avatarUrls = new String[]{
            "https://img.example/head/2022/6/23/1655982805824_1080h_810w.jpeg",
            "https://img.example/head/2022/8/28/1661644124332_649h_487w.jpeg",
            "https://img.example/head/2022/8/31/1661941535668_1080h_810w.jpeg",
            "https://img.example/head/2022/6/24/1656001833092_1500h_1125w.jpeg",
            "https://img.example/head/2022/7/31/1659224605109_1345h_1009w.jpeg",
            "https://img.example/head/2022/6/23/1655980957499_1500h_1125w.jpeg",
            "https://img.example/head/2022/7/25/1658721765864_1500h_1125w.jpeg",
            "https://img.example/head/2022/6/29/1656479842983_1500h_1125w.jpeg",
    };

    private Context context;
    /**
     * App-scoped view model, fetched once in the constructor; only the spin's success branch
     * writes to it.
     */
    private final SharedViewModel viewModel;

    public ChatHGuidePop(Context context, QuickMatchBean matchBean, boolean isMustMatch) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.parseColor("#f2000000"));
        // Back press is first set from isMustMatch, but the backType branch below always sets it
        // again, so that later call decides the final state.
        setBackPressEnable(isMustMatch);
        // The result of Utils.getApp() is cast to MyApplication; any other type throws ClassCastException
        // here.
        viewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        // Puts this popup in the shared Dismissable registry that hasInstance scans and dismiss
        // cleans up.
        Analytics.register(this);
        if (context != null) {
            // Each Glide load is skipped when context is null; the image view then keeps whatever
            // the layout gives it.
            Glide.with(context).load(MyApplication.getLoginHead()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHeadMe);
        }
        // Fills the spinning ring from the fixed avatarUrls list; the matched user's own avatars
        // are loaded separately into ivMe and ivShe.
        cmContainer.setMenuItemIconsAndTexts(avatarUrls);
        cmContainer.setOnMenuItemFlipListener(new CircleMenuLayout.OnMenuItemFlipListener() {
            @Override
            public void onFlipStop() {
                //停转
                ctMatching.setVisibility(View.GONE);
                // An empty other account id means no match was found, so the failure panel is
                // shown. Either way the matching panel is hidden first.
                if (TextUtils.isEmpty(matchBean.getOtherAccountId())) {
                    ctFail.setVisibility(View.VISIBLE);
                } else {
                    //加载成功状态显示
                    ctSucess.setVisibility(View.VISIBLE);
                    // Raised only on a successful match; anything observing the shared view model
                    // reacts to these two flags.
                    viewModel.setDismissTrigger(true);
                    viewModel.setLoginTrigger(true);
                }
            }

            @Override
            public void onFlipRound(int stopTime) {
                //未满轮数时继续转
                if (stopTime <= 5) {
                    cmContainer.flip();
                }
            }
        });
        if (context != null) {
            Glide.with(context).load(matchBean.getMyAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMe);
        }
        if (context != null) {
            Glide.with(context).load(matchBean.getOtherAvatarGif()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivShe);
        }

        tvContent.setText(matchBean.getMatchedText());
        tvBtn.setText(matchBean.getBtnName());
        // The sub row is hidden only when both its texts are empty; a bean with a sub name but no
        // sub-sub name still shows the row.
        if (TextUtils.isEmpty(matchBean.getSubBtnName()) && TextUtils.isEmpty(matchBean.getSubBtnSubName())) {
            rlSub.setVisibility(View.GONE);
        } else {
            rlSub.setVisibility(View.VISIBLE);
        }
        tvSubTitle.setText(matchBean.getSubBtnName());
        tvSub.setText(matchBean.getSubBtnSubName());
        rlSub.setOnClickListener(v -> onSubClick(context, matchBean, v));
        tvBtn.setOnClickListener(v -> onMatchClick(context, matchBean, v));
        // backType 1 shows both close icons and turns back press off, so the popup is left through
        // the icons or buttons. Any other value hides the icons and allows back press.
        if (matchBean.getBackType() == 1) {
            ivClose.setVisibility(View.VISIBLE);
            ivFailClose.setVisibility(View.VISIBLE);
            setBackPressEnable(false);
        } else {
            ivClose.setVisibility(View.GONE);
            ivFailClose.setVisibility(View.GONE);
            setBackPressEnable(true);
        }
        // helpType 1 shows all three help icons; any other value hides all three.
        if (matchBean.getHelpType() == 1) {
            ivTips.setVisibility(View.VISIBLE);
            ivFailTips.setVisibility(View.VISIBLE);
            ivMatchTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.GONE);
            ivFailTips.setVisibility(View.GONE);
            ivMatchTips.setVisibility(View.GONE);
        }
        // All three help handlers do the same thing, opening a new ImagePopup over this one.
        ivTips.setOnClickListener(v -> onTipClick(context, v));
        ivMatchTips.setOnClickListener(v -> onMatchTipClick(context, v));
        ivFailTips.setOnClickListener(v -> onFailTipClick(context, v));
        ivFailClose.setOnClickListener(this::onFailCloseClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Returns true if any registered Dismissable is a ChatHGuidePop, not only this instance; an
     * empty registry returns false at once.
     */
    public static boolean hasInstance() {
        List<Dismissable> instances = Analytics.getInstances();
        if (instances.isEmpty())
            return false;
        for (int i = 0; i < instances.size(); i++) {
            Dismissable e = instances.get(i);
            if (e instanceof ChatHGuidePop) {
                return true;
            }
        }
        return false;
    }


    private void onSubClick(Context context, QuickMatchBean data, View v) {
        // Hands the sub button's URL to SchemeRouter and then closes the popup.
        SchemeRouter.interceptUrl(context, data.getSubBtnGotoUrl(), false);
        dismiss();
    }

    private void onMatchClick(Context context, QuickMatchBean data, View v) {
        // Opens a chat with the matched account, tagged with the bean's button source, then closes
        // the popup.
        new ChatLauncher(context, data.getOtherAccountId()).setFrom(data.getBtnFrom()).start();
        dismiss();
    }

    private static void onTipClick(Context context, View v) {
        new ImagePopup(context).showPopupWindow();
    }

    private static void onMatchTipClick(Context context, View v) {
        new ImagePopup(context).showPopupWindow();
    }

    private static void onFailTipClick(Context context, View v) {
        new ImagePopup(context).showPopupWindow();
    }

    private void onFailCloseClick(View v) {
        this.dismiss();
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    @Override
    public View onCreateContentView() {
        // Runs before the constructor body reads any bound field; without the ButterKnife bind
        // here those fields would still be null.
        View inflate = createPopupById(R.layout.pop_chat_guaidu_h_layout);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onEvent(String errorMsg) {

    }

    @Override
    public void dismiss() {
        // Takes every ChatHGuidePop out of the registry, not just this one, before the popup
        // closes; Analytics.unregister(this) runs only after super.dismiss.
        List<Dismissable> instances = Analytics.getInstances();
        for (int i = 0; i < instances.size(); i++) {
            Dismissable registryInstance = instances.get(i);
            if (registryInstance instanceof ChatHGuidePop) {
                instances.remove(registryInstance);
            }
        }
        super.dismiss();
        Analytics.unregister(this);

    }
}
