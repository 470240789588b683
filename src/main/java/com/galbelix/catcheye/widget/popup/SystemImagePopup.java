/*
 * Shows a full-screen image alert from a CustomAlertBean over a dark backdrop, and routes to the
 * bean's link when it closes. The constructor stores the context and bean, then calls builderView
 * to set the dismissal rules, load the image and set the close icon's visibility. Taps on the
 * image or the close icon only dismiss; the routing runs in onDismiss.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import razerdp.basepopup.BasePopupWindow;

/**
 * 弹窗图片
 *
 */
public class SystemImagePopup extends BasePopupWindow {

    private Context context;
    private CustomAlertBean alertBean;

    public SystemImagePopup(Context context, CustomAlertBean alertBean) {
        super(context);
        this.context = context;
        this.alertBean = alertBean;
        // The color is ARGB hex: black with a high alpha, so the screen behind is almost hidden.
        setBackgroundColor(Color.parseColor("#f2000000"));
        builderView();
    }

    private void builderView() {
        ImageView imageView = findViewById(R.id.iv_system_image);
        ImageView iv_system_image_close = findViewById(R.id.iv_system_image_close);

        // A null bean takes the permissive branch, so outside taps and the back key close it.
        if (alertBean != null && !alertBean.isCanClose()) {
            setOutSideDismiss(false);
            setBackPressEnable(false);
        } else {
            setOutSideDismiss(true);
            setBackPressEnable(true);
        }

        if (context != null) {
            // DiskCacheStrategy.ALL caches both the source and the resized image on disk.
            Glide.with(context).load(alertBean.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

        if (alertBean != null && alertBean.isHasDelButton()) {
            iv_system_image_close.setVisibility(View.VISIBLE);
        } else {
            iv_system_image_close.setVisibility(View.GONE);
        }

        iv_system_image_close.setOnClickListener((v) -> dismiss());
        imageView.setOnClickListener((view -> dismiss()));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_system_image_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs after the base dismissal on every close path (image tap, close icon, outside tap,
        // back key), so one routing call covers them all.
        SchemeRouter.interceptUrl(context, alertBean.getImageGotoUrl(), false);
    }
}
