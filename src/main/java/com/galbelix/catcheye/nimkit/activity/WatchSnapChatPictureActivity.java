/*
 * Shows one picture full screen from a message passed in the start intent. onCreate first wires
 * the tap-to-close root, then prefers the local path of a parsed SnapChatAttachment, falls back to
 * data.url from the raw attachment JSON parsed as SnapChatBean, and hands whichever it finds to
 * Glide.
 */
package com.galbelix.catcheye.nimkit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A "burn after reading" picture I sent, full screen: the local file when it is still on the
 * device, else the uploaded picture. A tap closes it; my own pictures are not burned.
 */
public class WatchSnapChatPictureActivity extends AppCompatActivity {
    private static final String EXTRA_MESSAGE = "INTENT_EXTRA_IMAGE";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchSnapChatPictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Starting from a non-activity context such as the application needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_watch_snapchat_picture);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        ImageView picture = findViewById(R.id.iv_fg_watch_snap_picture);
        findViewById(R.id.tv_fg_watch_snap_countdown).setVisibility(android.view.View.GONE);
        // Wired before any check, so the screen can be closed even while the picture is still
        // loading.
        findViewById(R.id.fl_fg_watch_snap_root).setOnClickListener(v -> finish());
        // Without a message there is nothing to show, so the screen closes at once.
        if (message == null) {
            finish();
            return;
        }
        String source = null;
        if (message.getAttachment() instanceof SnapChatAttachment) {
            source = ((SnapChatAttachment) message.getAttachment()).getPath();
        }
        // Reached only when no local path was found and the message keeps its raw attachment text.
        if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(message.getAttachStr())) {
            try {
                SnapChatBean bean = JSONObject.parseObject(message.getAttachStr(), SnapChatBean.class);
                if (bean != null && bean.getData() != null) source = bean.getData().getUrl();
            } catch (RuntimeException e) {
                source = null;
            }
        }
        // With neither source the picture stays blank and a tap still closes the screen.
        if (!TextUtils.isEmpty(source)) {
            // ALL keeps both the original data and the resized image in Glide's disk cache.
            Glide.with(this).load(source).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture);
        }
    }
}
