/*
 * Shows a single image over the backdrop color set in the constructor, and closes when the image
 * is tapped.
 */
package com.galbelix.catcheye.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.galbelix.catcheye.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 图片弹窗，点击图片关闭
 */
public class ImagePopup extends BasePopupWindow {
    private Context context;

    public ImagePopup(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.parseColor("#f2000000"));
        builderView();
    }

    /**
     * Finds the image in pop_image_layout, which must already be the content view, and makes a tap
     * on it dismiss the popup.
     */
    private void builderView() {
        ImageView ivContent = (ImageView) findViewById(R.id.iv_match_tip_content);
        ivContent.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
