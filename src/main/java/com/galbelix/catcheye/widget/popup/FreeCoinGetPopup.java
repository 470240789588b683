/*
 * Shows a full-screen free-coin notice built from a NotifyFreeCoinBean, and loads its image with
 * Glide through ImageLoader. The constructor fills in the texts at once and starts in a loading
 * state, with the progress bar shown and the button hidden. The image request is posted to the
 * image view. It ends the loading state whether it succeeds or fails, and on failure it also
 * closes the popup. A tap on the button or the content area dismisses the popup.
 */
package com.galbelix.catcheye.widget.popup;

import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.NotifyFreeCoinBean;

import imageloader.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

import com.bumptech.glide.request.RequestListener;

public class FreeCoinGetPopup extends BasePopupWindow {

    @BindView(R.id.ct_pop_free_coin_get_content)
    public ConstraintLayout ctContent;
    @BindView(R.id.pbar_pop_free_get_coin)
    public ProgressBar progressBar;
    @BindView(R.id.iv_pop_free_coin_get_img)
    public ImageView ivImg;
    @BindView(R.id.tv_pop_free_coin_get_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pop_free_coin_get_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_pop_free_coin_get_subtitle)
    public TextView tvSubTitle;
    @BindView(R.id.tv_pop_free_coin_get_btn)
    public TextView tvBtn;

    /**
     * bindData uses the bound view fields, so those fields must already be set by
     * onCreateContentView by the time super(context) returns.
     */
    public FreeCoinGetPopup(Context context, NotifyFreeCoinBean bean) {
        super(context);

        bindData(context, bean);
        setBackgroundColor(Color.parseColor("#f2000000"));
    }

    /**
     * With a null context no request is made, and the popup stays in its loading state. Both
     * listener callbacks return false, so Glide still delivers the image or the error to ivImg as
     * usual.
     */
    private void loadImage(Context context, String image) {
        if (context != null) {
            ImageLoader.with(context).load(image).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.VISIBLE);
                    dismiss();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    tvBtn.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(ivImg);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_free_coin_get_layout);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns true without calling dismiss, so the back key does not close this popup.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    private void bindData(Context context, NotifyFreeCoinBean bean) {
        progressBar.setVisibility(View.VISIBLE);
        tvBtn.setVisibility(View.INVISIBLE);
        String title = bean.getTitle();
        // An empty or null title leaves whatever text the layout gave tvTitle.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);

        String desc = bean.getSubTitle();
        String content = bean.getText();
        // The bean's text fills tvSubTitle and its subtitle fills tvDesc. Both are set even when
        // empty, which replaces the layout text.
        tvSubTitle.setText(content);
        tvDesc.setText(desc);

        String btnText = bean.getBtnName();
        if (TextUtils.isEmpty(btnText)) {
            tvBtn.setText(R.string.get_immediately);
        } else {
            tvBtn.setText(btnText);
        }

        String img = bean.getImage();
        // Posting defers the image load to the view's message queue, so it runs after construction
        // has finished.
        ivImg.post(() -> {
            loadImage(context, img);
        });
    }

    /**
     * Both the button and the content container only close the popup; no coin request is made
     * here.
     */
    @OnClick({R.id.tv_pop_free_coin_get_btn, R.id.ct_pop_free_coin_get_content})
    public void doGetFreeCoins(View view) {
        dismiss();
    }
}
