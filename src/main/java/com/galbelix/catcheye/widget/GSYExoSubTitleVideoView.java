/*
 * Adds two overlay views to the player after the superclass constructor has built its own layout:
 * a subtitle TextView pinned to the bottom and a "more" ImageView pinned to the top end. Being
 * added last, they draw above the player's own children. setItem stores the moment and shows its
 * content as the subtitle, and getMoreButton lets the list attach its own click handling. The
 * subtitle is white with a black shadow and is capped at two ellipsized lines.
 */
package com.galbelix.catcheye.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.catcheye.model.DynamicBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The moment list's video player: the GSY player with the moment's text as a subtitle line at
 * its bottom and a "more" button at its top right that the list can hide.
 */
public class GSYExoSubTitleVideoView extends StandardGSYVideoPlayer {
    private final TextView subTitleView;
    private final ImageView moreButton;
    private DynamicBean item;

    public GSYExoSubTitleVideoView(Context context) {
        this(context, null);
    }

    public GSYExoSubTitleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.WHITE);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTitleView.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        subTitleView.setMaxLines(2);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setGravity(Gravity.CENTER);
        // 8 dp of padding, e.g. 16 px at density 2.
        int pad = (int) (8 * density);
        subTitleView.setPadding(pad, pad, pad, pad);
        subTitleView.setVisibility(View.GONE);
        addView(subTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The more button is a 40 dp square.
        int button = (int) (40 * density);
        moreButton = new ImageView(context);
        moreButton.setImageResource(android.R.drawable.ic_menu_more);
        addView(moreButton, new LayoutParams(button, button, Gravity.TOP | Gravity.END));
    }

    /** The moment this player shows; its text becomes the subtitle. */
    public void setItem(DynamicBean item) {
        this.item = item;
        // A null item or empty content clears the text and hides the subtitle, so a previous
        // moment's text never stays on a reused player.
        String content = item == null ? null : item.getContent();
        subTitleView.setText(content);
        subTitleView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public DynamicBean getItem() {
        return item;
    }

    public void setMoreVisiable(boolean visible) {
        moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView getMoreButton() {
        return moreButton;
    }
}
