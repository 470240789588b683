// Stand-in for the Baidu face SDK's liveness screen (faceplatform-ui), which no registry serves
// (the real SDK needs native code, a camera and a licence). It shows a plain screen with the tip
// text; with no camera or detector here, no face is ever detected, so when the detection time is
// up it reports DetectRemindCodeTimeout to onLivenessCompletion, as the SDK does on a timeout.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    /** Time allowed to find a face, as in the SDK's default configuration. */
    public static final long TIME_DETECT_MODULE = 15 * 1000L;

    protected View mRootView;
    protected TextView mTipsTopView;
    protected ImageView mSoundView;
    protected volatile boolean mIsCompletion = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        if (!mIsCompletion) {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "Face detection timed out",
                    null, null, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFFFFFFFF);
        mTipsTopView = new TextView(this);
        mTipsTopView.setGravity(Gravity.CENTER);
        mTipsTopView.setText("Place your face in the frame");
        root.addView(mTipsTopView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mSoundView = new ImageView(this);
        mSoundView.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        root.addView(mSoundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mRootView = root;
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        stopPreview();
        super.onPause();
    }

    /** Starts looking for a face; the detection time starts again. */
    protected void startPreview() {
        handler.removeCallbacks(timeout);
        mIsCompletion = false;
        handler.postDelayed(timeout, TIME_DETECT_MODULE);
    }

    /** Stops looking for a face. */
    protected void stopPreview() {
        handler.removeCallbacks(timeout);
    }

    /**
     * The outcome of a liveness check: OK with the captured images, or a failure such as a timeout
     * (then the image maps are null).
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        if (mIsCompletion) {
            return;
        }
        mTipsTopView.setText(message);
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
