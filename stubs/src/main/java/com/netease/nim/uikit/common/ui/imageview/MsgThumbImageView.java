// Stand-in for the NetEase IM UI kit (NIM UIKit): a picture or video thumbnail in a chat bubble, clipped to
// the shape of a mask drawable.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class MsgThumbImageView extends ImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads a picture, or a frame of a video, from a file path or url, at most width x height.
     * extension names the file type ("mp4", "jpg"); the loader tells pictures and videos apart itself.
     */
    public void loadAsPath(String path, int width, int height, int maskId, String extension) {
        applyMask(maskId);
        if (TextUtils.isEmpty(path)) {
            setImageDrawable(null);
            return;
        }
        Object source = path.startsWith("/") ? new File(path) : path;
        Glide.with(this).load(source).override(width, height).into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        applyMask(maskId);
        setImageResource(resId);
    }

    private void applyMask(int maskId) {
        if (maskId != 0) {
            setBackgroundResource(maskId);
            setClipToOutline(true);
        }
    }
}
