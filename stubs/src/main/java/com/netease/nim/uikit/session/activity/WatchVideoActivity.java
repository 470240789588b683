// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): plays a video message full screen.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class WatchVideoActivity extends Activity {

    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_BURN = "EXTRA_BURN";
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";

    private VideoView videoView;
    private IMMessage message;
    private boolean burnAfterWatching;

    public static void start(Context context, IMMessage message) {
        start(context, message, false, null);
    }

    /**
     * burnAfterWatching marks a received read-after-burn video read once it starts playing;
     * source, when not empty, is the screen's title.
     */
    public static void start(Context context, IMMessage message, boolean burnAfterWatching, String source) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_BURN, burnAfterWatching);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        burnAfterWatching = getIntent().getBooleanExtra(EXTRA_BURN, false);
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        if (!TextUtils.isEmpty(source)) {
            setTitle(source);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(attachment.getPath()) && new File(attachment.getPath()).exists()) {
            play(Uri.fromFile(new File(attachment.getPath())));
        } else if (!TextUtils.isEmpty(attachment.getUrl()) && attachment.getUrl().startsWith("http")) {
            play(Uri.parse(attachment.getUrl()));
        } else {
            // When this download fails, the stub just closes the screen. The kit's player instead
            // shows the download's progress and tells the user that the download failed.
            NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    String path = ((FileAttachment) message.getAttachment()).getPath();
                    if (code == 200 && path != null && !isFinishing()) {
                        play(Uri.fromFile(new File(path)));
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void play(Uri uri) {
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            if (burnAfterWatching && message.getStatus() != MsgStatusEnum.read) {
                message.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
