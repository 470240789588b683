package com.galbelix.catcheye.nimkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows one's own sent read-after-burn picture full screen; a tap closes it. Sent pictures are
 * not burnt.
 */
public class WatchSnapChatPictureActivity extends Activity {

    private static final String EXTRA_MESSAGE = "INTENT_EXTRA_IMAGE";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchSnapChatPictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        String url = WatchSnapChatPictureFragment.pictureUrl((IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE));
        if (url == null) {
            finish();
            return;
        }
        Glide.with(this).load(url).into(picture);
    }
}
