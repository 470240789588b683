/*
 * Shows a list of commonly asked questions from a VipTransPopBean under a title and body text.
 * Each question is wrapped in a ScrollInfo whose tag holds its text, and the adapter reports taps
 * back through onNestedScroll. A tap with view type 1, when no BuyVipPopupWindow is active, stores
 * the question in AppKeys.cachedToken, opens the VIP purchase popup and saves a preference flag.
 * That flag decides whether the close button appears at construction and whether back dismisses.
 * dismiss clears cachedToken.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AppKeys;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.VipTransPopBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.widget.popup.vip_trans_chat_adpter.VipTransAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import view.scroll.NestedScrollCallback;
import view.scroll.ScrollInfo;

import common.ActivityStack;

public class VipTransChatPop extends BasePopupWindow implements NestedScrollCallback {
    private List<Object> items = new ArrayList<>();
    private VipTransPopBean bean;
    private VipTransAdapter adapter;
    private RecyclerView recycler;
    private TextView titleText;
    private TextView contentText;
    private ImageView closeButton;
    private Activity activity;

    public VipTransChatPop(Activity activity, VipTransPopBean bean) {
        super(activity);
        setOverlayNavigationBar(false);
        this.bean = bean;
        this.recycler = (RecyclerView) findViewById(R.id.vipTransChatRv);
        this.titleText = (TextView) findViewById(R.id.trans_chat_tittle);
        this.contentText = (TextView) findViewById(R.id.trans_chat_content);
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipTransChatPop.this.dismiss();
            }
        });
        // The activity has to be set before setupQuestions, which passes it to the adapter and the
        // layout manager.
        this.activity = activity;
        // Both calls need getMostTalkedQuestions() to be non-null.
        setupQuestions(bean.getMostTalkedQuestions());
        bindHeader(bean.getMostTalkedQuestions());
        // The close button is made visible only when the stored flag is exactly "true". Otherwise
        // it keeps the visibility its layout gives it.
        if (!StringUtils.isEmpty(PrefsManager.getInstance().get(AppKeys.vipTransChatCloseKey))
                && PrefsManager.getInstance().get(AppKeys.vipTransChatCloseKey).equals("true")) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeader(VipTransPopBean.MostTalkedQuestionsBean questionsBean) {
        this.titleText.setText(questionsBean.getTitle());
        this.contentText.setText(questionsBean.getContent());
    }

    private void setupQuestions(VipTransPopBean.MostTalkedQuestionsBean questionsBean) {
        // A null or empty question list gives an empty list rather than an error.
        if (questionsBean.getQuestions() != null && !questionsBean.getQuestions().isEmpty()) {
            for (String question : questionsBean.getQuestions()) {
                ScrollInfo newScrollInfo = new ScrollInfo();
                newScrollInfo.setTag(question);
                this.items.add(newScrollInfo);
            }
        }
        this.adapter = new VipTransAdapter(this.items, this.activity);
        // Adapter clicks are routed to onNestedScroll, which acts as the click handler.
        this.adapter.setClickListener(this::onNestedScroll);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recycler.setLayoutManager(layoutManager);
        this.recycler.setAdapter(this.adapter);
    }

    @Override
    public BasePopupWindow bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        return super.bindLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void onNestedScroll(View view, View view2, int position, int viewType) {
        // The active-instance check keeps repeated taps from stacking purchase popups.
        if (viewType == 1 && !BuyVipPopupWindow.hasActiveInstance()) {
            // The cast holds because setupQuestions adds only ScrollInfo items, and position
            // indexes that list.
            AppKeys.cachedToken = ((ScrollInfo) this.items.get(position)).getTag();
            // The purchase popup attaches to the top activity on ActivityStack rather than the one
            // this popup was built with.
            new BuyVipPopupWindow(ActivityStack.getInstance().getTopActivity(), AppKeys.cachedResultValue, this.bean.getMostTalkedQuestions().getVipPopDtoBean().getFrom(), this.bean.getMostTalkedQuestions().getVipPopDtoBean());
            PrefsManager.getInstance().put(AppKeys.vipTransChatCloseKey, "true");
            this.closeButton.setVisibility(View.VISIBLE);
        }
        // Runs on every tap, whatever the view type.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppKeys.cachedToken = null;
    }

    /**
     * Casts the context to Activity, so a context that is not an Activity throws
     * ClassCastException.
     */
    public void hideSystemUi(Context context) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    public void setSystemUiFlags(Context context, int i) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(i);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the popup once the flag holds any non-empty value, a looser test than the
        // constructor's "true" check. Returning true consumes every back press, so the popup stays
        // open until then.
        if (!StringUtils.isEmpty(PrefsManager.getInstance().get(AppKeys.vipTransChatCloseKey))) {
            dismiss();
        }
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_trans_chat);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }
}
