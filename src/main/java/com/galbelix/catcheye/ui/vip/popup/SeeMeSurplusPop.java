/*
 * Builds the whole popup in the constructor from a server bean that may be null, falling back to
 * string resources for every missing piece. hasLooksLeft decides both the fallback button label
 * and the click action from the bean's times, so the label and the action match whenever the
 * server sends no button name. A tap on the button always dismisses the popup before it routes
 * anywhere.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SeeMePopwonBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import razerdp.basepopup.BasePopupWindow;

/**
 * "Who saw me": the server's title, text and picture, with the free looks left. While looks are
 * left the button opens the visitors list; with none left it opens the VIP offer for visitors.
 */
public class SeeMeSurplusPop extends BasePopupWindow {
    private final Context context;
    private final SeeMePopwonBean bean;

    public SeeMeSurplusPop(Context context, SeeMePopwonBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        TextView tvContent = findViewById(R.id.tv_pop_see_me_surplus_content);
        TextView tvLeft = findViewById(R.id.tv_pop_see_me_surplus_left);
        TextView tvBtn = findViewById(R.id.tv_pop_see_me_surplus_btn);
        ImageView ivIcon = findViewById(R.id.iv_pop_see_me_surplus_icon);
        // A null bean gives null title and subtitle, which TextUtils.isEmpty treats as empty, so
        // the default title string is used.
        String title = bean == null ? null : bean.getTitle();
        String subTitle = bean == null ? null : bean.getSubTitle();
        String text = TextUtils.isEmpty(title) ? context.getString(R.string.screen_see_me_title) : title;
        // A title "A" with subtitle "B" shows as two lines, "A" then "B"; an empty subtitle leaves
        // only the title line.
        if (!TextUtils.isEmpty(subTitle)) text = text + "\n" + subTitle;
        tvContent.setText(text);
        // A null bean shows a count of 0.
        tvLeft.setText(context.getString(R.string.screen_looks_left, bean == null ? 0 : bean.getTimes()));
        // Without an image url no load starts, so ivIcon keeps whatever the layout inflated.
        if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
            Glide.with(context).load(bean.getImgUrl()).into(ivIcon);
        }
        // A button name from the server wins over both fallback labels.
        if (bean != null && !TextUtils.isEmpty(bean.getButtonName())) {
            tvBtn.setText(bean.getButtonName());
        } else {
            tvBtn.setText(hasLooksLeft() ? R.string.screen_see_visitors : R.string.screen_open_vip);
        }
        tvBtn.setOnClickListener(this::onActionClick);
        findViewById(R.id.iv_pop_see_me_surplus_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_see_me_surplus);
    }

    private boolean hasLooksLeft() {
        // Zero or negative times both count as no looks left.
        return bean != null && bean.getTimes() > 0;
    }

    private void onActionClick(View view) {
        dismiss();
        // BuyVipPopupWindow needs an Activity, so with no looks left and a non-Activity context
        // the visitors route opens instead.
        if (!hasLooksLeft() && context instanceof Activity) {
            // Entry 11 is passed only when the array has at least 12 entries; otherwise an empty
            // string is passed.
            String[] forms = context.getResources().getStringArray(R.array.VipForm);
            new BuyVipPopupWindow((Activity) context, "VISITED", forms.length > 11 ? forms[11] : "");
        } else {
            SchemeRouter.interceptUrl(context, "sjapp://visitorlikeme.html", false);
        }
    }
}
