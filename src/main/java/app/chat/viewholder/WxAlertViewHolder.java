/*
 * Shows a centered tip message built from a custom alert attachment. Received messages take their
 * text, icon and tap action from the "to" fields, sent ones from the "from" fields.
 * bindContentView styles the container, sets marked-up text, loads the icon with Glide and wires a
 * click listener. A tap either shows a popup parsed from JSON or routes a URL. inflateContentView
 * must run before binding so the three view fields are set.
 */
package app.chat.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.nimkit.extension.WxAlertAttachment;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;

import common.ActivityStack;
import common.JsonHelper;

public class WxAlertViewHolder extends MsgViewHolderBase {

    private TextView alertText;
    private ImageView iconView;
    private ConstraintLayout container;

    public WxAlertViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isMiddleItem() {
        // 居中展示
        return true;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_wx_alert_layout;
    }

    @Override
    public void inflateContentView() {
        alertText = (TextView) findViewById(R.id.tv_nim_wx_alert_btn);
        iconView = findViewById(R.id.iv_nim_tips);
        container = findViewById(R.id.ct_nim_container);
    }

    /**
     * Reports every long press as handled.
     */
    @Override
    public boolean onItemLongClick() {
        return true;
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        // Any other attachment type only hides the text; the container background, icon and
        // listeners keep whatever state they had.
        if (!(attachment instanceof WxAlertAttachment)) {
            alertText.setVisibility(View.GONE);
            return;
        }
        WxAlertAttachment wxAlertAttachment = (WxAlertAttachment) attachment;
        String fromText = wxAlertAttachment.getFromText();
        String toText = wxAlertAttachment.getToText();
        // Passed to applyMarkupStyles to colour the marked-up parts of the tip text.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#197DFF"));
        // Background and text colour are chosen first; an empty text further down can still remove
        // the background.
        if (wxAlertAttachment.isShowBackGround()) {
            container.setBackground(context.getDrawable(R.drawable.bg_tips_shape_corner200));
            alertText.setTextColor(context.getResources().getColor(com.utils.core.R.color.white));
        } else {
            container.setBackground(null);
            alertText.setTextColor(context.getResources().getColor(com.netease.nim.uikit.R.color.color_aaaa));
        }
        if (isReceivedMessage()) {
            // An empty toText removes the background and clears the text.
            if (TextUtils.isEmpty(toText)) {
                container.setBackground(null);
                alertText.setText(null);
            } else {
                alertText.setText(MyApplication.applyMarkupStyles(toText, foregroundColorSpan));
            }
            // The icon is shown only for a non-empty URL and hidden otherwise, so a recycled view
            // does not keep the previous message's icon.
            if (!TextUtils.isEmpty(wxAlertAttachment.getToIcon())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(wxAlertAttachment.getToIcon())
                        .into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // A custom alert JSON takes precedence over a goto URL. With neither, the listener is
            // cleared so a recycled view loses its old action. On this side the listener sits on
            // the text view.
            if (!TextUtils.isEmpty(wxAlertAttachment.getToCustomAlert())) {
                alertText.setOnClickListener(view -> {
                    showToAlertPopup(wxAlertAttachment, view);
                });
            } else if (!TextUtils.isEmpty(wxAlertAttachment.getToGotoUrl())) {
                alertText.setOnClickListener(view -> {
                    openToUrl(wxAlertAttachment, view);
                });
            } else {
                alertText.setOnClickListener(null);
            }
        } else {
            // Sent messages take taps on the container instead, so the text view's listener is
            // cleared first.
            alertText.setOnClickListener(null);
            // As on the received side, an empty fromText drops the background and clears the text.
            if (TextUtils.isEmpty(fromText)) {
                container.setBackground(null);
                alertText.setText(null);
            } else {
                alertText.setText(MyApplication.applyMarkupStyles(fromText, foregroundColorSpan));
            }
            if (!TextUtils.isEmpty(wxAlertAttachment.getFromIcon())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(wxAlertAttachment.getFromIcon())
                        .into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(wxAlertAttachment.getFromCustomAlert())) {
                container.setOnClickListener(view -> {
                    showFromAlertPopup(wxAlertAttachment, view);
                });
            } else if (!TextUtils.isEmpty(wxAlertAttachment.getFromGotoUrl())) {
                container.setOnClickListener(view -> {
                    openFromUrl(wxAlertAttachment, view);
                });
            } else {
                container.setOnClickListener(null);
            }
        }

    }

    /**
     * Routes the received-side goto URL through SchemeRouter with the holder's context.
     */
    private void openToUrl(WxAlertAttachment wxAlertAttachment, View view) {
        String toGotoUrl = wxAlertAttachment.getToGotoUrl();
        SchemeRouter.interceptUrl(context, toGotoUrl, false);
    }

    /**
     * Parses the JSON into a CustomAlertBean and shows the popup over the activity at the top of
     * the activity stack, because this static method cannot reach the holder's context.
     */
    private static void showToAlertPopup(WxAlertAttachment wxAlertAttachment, View view) {
        CustomAlertBean alertBean = JsonHelper.getInstance().fromJson(wxAlertAttachment.getToCustomAlert(), CustomAlertBean.class);
        new SystemNotifyPop(ActivityStack.getInstance().getTopActivity(), alertBean)
                .showPopupWindow();
    }

    private void openFromUrl(WxAlertAttachment wxAlertAttachment, View view) {
        String fromGotoUrl = wxAlertAttachment.getFromGotoUrl();
        SchemeRouter.interceptUrl(context, fromGotoUrl, false);
    }

    /**
     * Same as showToAlertPopup, but reads the sent-side custom alert JSON.
     */
    private static void showFromAlertPopup(WxAlertAttachment wxAlertAttachment, View view) {
        CustomAlertBean alertBean = JsonHelper.getInstance().fromJson(wxAlertAttachment.getFromCustomAlert(), CustomAlertBean.class);
        new SystemNotifyPop(ActivityStack.getInstance().getTopActivity(), alertBean)
                .showPopupWindow();
    }
}
