/*
 * Shows a dimmed overlay that plays a PAG animation, puts two avatars into its image layers, and
 * shows a subtitle with a red-highlighted segment and a button. The button, a tap on the container
 * and the back key all send the user to the bean's btnUrl through SchemeRouter. The navigation bar
 * takes the overlay colour while the popup is up and goes back to white on dismiss, which also
 * clears AppKeys.pendingFlag. The context is cast to Activity, so it must be one.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.avatar.AppKeys;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.VipTransPopBean;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.util.ArrayList;

import org.libpag.PAGFile;
import org.libpag.PAGImage;
import org.libpag.PAGView;

import razerdp.basepopup.BasePopupWindow;

public class VipTransHomePop extends BasePopupWindow {
    private PAGView pagView;
    private TextView subtitleText;
    private TextView buttonText;
    private LinearLayout container;
    private VipTransPopBean.MostTalkedViewBean viewBean;
    private Context popContext;

    public VipTransHomePop(Context context, VipTransPopBean.MostTalkedViewBean viewBean) {
        super(context);
        this.popContext = context;
        this.viewBean = viewBean;
        // The same colour is applied to the navigation bar below, so the two match.
        setBackgroundColor(Color.parseColor("#E6000000"));
        setOverlayNavigationBarMode(536870912);
        // The null check doesn't cover the cast, so a non-Activity context throws
        // ClassCastException here.
        if (this.popContext != null) {
            Window window = ((Activity) popContext).getWindow();
            window.getDecorView();
            window.setNavigationBarColor(Color.parseColor("#E6000000"));
        }
        this.pagView = (PAGView) findViewById(R.id.bgPAG);
        this.subtitleText = (TextView) findViewById(R.id.transSub);
        this.buttonText = (TextView) findViewById(R.id.transBt);
        this.container = (LinearLayout) findViewById(R.id.llContainer);
        bindContent();
    }

    public void bindContent() {
        // With no viewBean, the views keep their layout defaults and get no click listeners,
        // though back still dismisses.
        if (this.viewBean != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.viewBean.getLeftAvatarGif());
            arrayList.add(this.viewBean.getRightAvatarGif());
            loadBackgroundImages();
            // Sets the plain content first. The spanned version below replaces it only when both
            // markers are present. A null content would throw at the contains check.
            this.subtitleText.setText(this.viewBean.getContent());
            this.buttonText.setText(this.viewBean.getBtnName());
            // Text between "<#" and "#>" is shown in red once the markers are removed
            String content = this.viewBean.getContent();
            if (content.contains("<#") && content.contains("#>")) {
                int indexOf = content.indexOf("<#");
                int indexOf2 = content.indexOf("#>");
                SpannableString spannableString = new SpannableString(content.replace("<#", "").replace("#>", ""));
                // Example: "Only <#3#> left" gives indexOf 5 and indexOf2 8. The stripped "Only 3
                // left" has "3" at [5, 6), and 6 is 8 - 2.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4141")), indexOf, indexOf2 - 2, 0);
                this.subtitleText.setText(spannableString);
            }
            // Both handlers dismiss before routing, so onDismiss resets the navigation bar before
            // the target screen opens.
            this.buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipTransHomePop.this.dismiss();
                    SchemeRouter.interceptUrl(VipTransHomePop.this.popContext, VipTransHomePop.this.viewBean.getBtnUrl(), false);
                }
            });
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipTransHomePop.this.dismiss();
                    SchemeRouter.interceptUrl(VipTransHomePop.this.popContext, VipTransHomePop.this.viewBean.getBtnUrl(), false);
                }
            });
        }
    }

    public void loadBackgroundImages() {
        // The composition loads from the app's assets and plays once (repeat count 1).
        final PAGFile popClass = PAGFile.Load(this.popContext.getAssets(), "pop_vip_trans_home_bg_pag.pag");
        this.pagView.setComposition(popClass);
        this.pagView.setRepeatCount(1);
        // Glide loads asynchronously, so the avatars replace layers in the composition that play()
        // has already started. A failed load goes to onLoadFailed, which is not overridden, so
        // that layer keeps the image built into the file.
        Glide.with(this.popContext).asBitmap().error(R.drawable.nim_avatar_default).load(this.viewBean.getLeftAvatarGif()).centerCrop().transform(new RoundedCornersTransformation(0, 0)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> gVar) {
                // The left avatar goes to image index 3, and only when the file reports at least
                // three images.
                if (popClass.numImages() >= 3) {
                    PAGImage FromBitmap = PAGImage.FromBitmap(bitmap);
                    FromBitmap.setScaleMode(3);
                    popClass.replaceImage(3, FromBitmap);
                }
            }
        });
        Glide.with(this.popContext).asBitmap().error(R.drawable.nim_avatar_default).load(this.viewBean.getRightAvatarGif()).centerCrop().transform(new RoundedCornersTransformation(0, 0)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> gVar) {
                // The right avatar goes to image index 2 when the file has at least two images.
                if (popClass.numImages() >= 2) {
                    PAGImage FromBitmap = PAGImage.FromBitmap(bitmap);
                    FromBitmap.setScaleMode(3);
                    popClass.replaceImage(2, FromBitmap);
                }
            }
        });
        this.pagView.play();
    }

    @Override
    public boolean onBackPressed() {
        // Back routes to btnUrl before dismissing, the reverse of the click handlers, and always
        // consumes the key.
        if (this.viewBean != null) {
            SchemeRouter.interceptUrl(this.popContext, this.viewBean.getBtnUrl(), false);
        }
        dismiss();
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_vip_trans_home);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (this.popContext != null) {
            Window window = ((Activity) popContext).getWindow();
            window.getDecorView();
            window.setNavigationBarColor(-1);
        }
        // Clears the shared flag when the popup closes, however it was closed.
        AppKeys.pendingFlag = false;
    }

    @Override
    public void onShowing() {
        super.onShowing();
    }
}
