package com.galbelix.catcheye.library.base.mvp;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.galbelix.catcheye.library.base.app.BaseApplication;

import butterknife.Unbinder;

/**
 * Base of the app's MVP screens (through BaseCustomActivity). onCreate sets the layout from
 * getLayoutId() (getLayoutResId() where a screen names it so), binds the ButterKnife views (ViewBindings) and then
 * runs the screen's hooks in one fixed order:
 * <ol>
 * <li>initExtra(), readBundle(saved), initParams(saved): before the layout;</li>
 * <li>layout + ButterKnife.bind, initStatusBar(), initImmersionBar(), onCreate2(saved);</li>
 * <li>initViewModel(), initPresenter(), initInstance(saved), onPreInit();</li>
 * <li>initView(), initSmartPhotoSwitch(), then the listener hooks initListener(), initListeners(),
 * bindListeners(), initEvent();</li>
 * <li>initData(saved) (by default initData() then loadData()), registerAnalytics();</li>
 * <li>onViewsReady(), onAfterLoad(), onDataLoaded(), onFirstLaunch() (first creation only),
 * onPrepared().</li>
 * </ol>
 * Screens name the same hook in different ways; each name is a hook of its own here, all empty
 * by default. A subclass's own onCreate body runs after all of them, or before step 5 when
 * initDataAfterCreate() says so.
 * <p>
 * The title bar: a screen that sets a title, a left or a right button gets a plain bar above its
 * layout (hidden until one of the setters is called, and never shown when showsToolbar() is
 * false).
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private boolean foreground;
    private ViewModelProvider appProvider;

    private LinearLayout titleBar;
    private ImageView leftIcon;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
        readBundle(savedInstanceState);
        initParams(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ViewBindings.bind(this, getWindow().getDecorView());
        initStatusBar();
        initImmersionBar();
        onCreate2(savedInstanceState);
        initViewModel();
        initPresenter();
        initInstance(savedInstanceState);
        onPreInit();
        initView();
        initSmartPhotoSwitch();
        initListener();
        initListeners();
        bindListeners();
        initEvent();
        if (!initDataAfterCreate()) {
            runDataHooks(savedInstanceState);
        }
    }

    /** Step 5 and 6 of the order above; in onPostCreate for a screen whose initDataAfterCreate() is true. */
    private void runDataHooks(Bundle savedInstanceState) {
        initData(savedInstanceState);
        registerAnalytics();
        onViewsReady();
        onAfterLoad();
        onDataLoaded();
        if (savedInstanceState == null) {
            onFirstLaunch();
        }
        onPrepared();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (initDataAfterCreate()) {
            runDataHooks(savedInstanceState);
        }
    }

    /**
     * Whether initData and the hooks after it wait until the screen's own onCreate body has run
     * (onPostCreate). SplashActivity's routing in initData reads state its onCreate body resets.
     */
    protected boolean initDataAfterCreate() {
        return false;
    }

    /** The screen's layout; 0 means the screen sets its content itself. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Puts the layout under the (hidden) title bar. */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        if (!showsToolbar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, height == 0 ? 1f : 0f));
        super.setContentView(root);
    }

    private View createTitleBar() {
        titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setVisibility(View.GONE);
        leftIcon = new ImageView(this);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        leftIcon.setVisibility(View.INVISIBLE);
        titleBar.addView(leftIcon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout right = new FrameLayout(this);
        rightIcon = new ImageView(this);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        rightIcon.setVisibility(View.GONE);
        right.addView(rightIcon, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        rightText = new TextView(this);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(Color.BLACK);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(View.GONE);
        right.addView(rightText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48), Gravity.CENTER));
        right.setMinimumWidth(dp(48));
        titleBar.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        return titleBar;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the screen may show the title bar. */
    public boolean showsToolbar() {
        return true;
    }

    // ---- title bar: title ----

    public void setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            showTitleBar();
        }
    }

    public void setTitleText(int titleRes) {
        setTitleText(getText(titleRes));
    }

    public void setHeaderTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setHeaderTitle(int titleRes) {
        setTitleText(titleRes);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(titleRes);
    }

    public void setToolbarTitle(int titleRes) {
        setTitleText(titleRes);
    }

    public void setCenterTitle(int titleRes) {
        setTitleText(titleRes);
    }

    // ---- title bar: left button ----

    public void setLeftIcon(int iconRes, View.OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setImageResource(iconRes);
            leftIcon.setOnClickListener(listener);
            leftIcon.setVisibility(View.VISIBLE);
            showTitleBar();
        }
    }

    public void setLeftButton(int iconRes, View.OnClickListener listener) {
        setLeftIcon(iconRes, listener);
    }

    public void setHeaderLeftButton(int iconRes, View.OnClickListener listener) {
        setLeftIcon(iconRes, listener);
    }

    public void setHeaderLeftIcon(int iconRes, View.OnClickListener listener) {
        setLeftIcon(iconRes, listener);
    }

    public void setHeaderLeftLogo(int iconRes, View.OnClickListener listener) {
        setLeftIcon(iconRes, listener);
    }

    public void setTitleLeftButton(int iconRes, View.OnClickListener listener) {
        setLeftIcon(iconRes, listener);
    }

    // ---- title bar: right button ----

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setImageResource(iconRes);
            rightIcon.setOnClickListener(listener);
            rightIcon.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            showTitleBar();
        }
    }

    public void setRightText(CharSequence text, View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setOnClickListener(listener);
            rightText.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            showTitleBar();
        }
    }

    public void setRightText(int textRes, View.OnClickListener listener) {
        setRightText(getText(textRes), listener);
    }

    public void setHeaderRightText(String text, View.OnClickListener listener) {
        setRightText(text, listener);
    }

    // ---- lifecycle hooks (empty by default) ----

    public void initExtra() {
    }

    public void readBundle(Bundle bundle) {
    }

    public void initParams(Bundle savedInstanceState) {
    }

    public void initStatusBar() {
    }

    public void initImmersionBar() {
    }

    public void onCreate2(Bundle savedInstanceState) {
    }

    public void initViewModel() {
    }

    public void initPresenter() {
    }

    public void initInstance(Bundle savedInstanceState) {
    }

    public void onPreInit() {
    }

    public void initView() {
    }

    public void initSmartPhotoSwitch() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void initEvent() {
    }

    public void initData(Bundle savedInstanceState) {
        initData();
        loadData();
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Where a screen registers itself for app-wide events. */
    public void registerAnalytics() {
    }

    public void onViewsReady() {
    }

    public void onAfterLoad() {
    }

    public void onDataLoaded() {
    }

    public void onFirstLaunch() {
    }

    public void onPrepared() {
    }

    public void onRefresh() {
    }

    /** Asked by onBackPressed; true keeps the screen open. */
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (shouldInterceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    /** Closes the screen. */
    public void closePage() {
        finish();
    }

    // ---- helpers ----

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /** Whether the screen is in the foreground (between onResume and onPause). */
    public boolean isForeground() {
        return foreground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A MediaStore entry for the camera to write into (an image, or a video when video is true).
     * Null when the entry cannot be made; a screen deletes the entry when the capture is cancelled.
     */
    public Uri createImageUri(boolean video) {
        ContentValues values = new ContentValues();
        String name = (video ? "VID_" : "IMG_") + System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            return getContentResolver().insert(collection, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Uri createCaptureUri(boolean video) {
        return createImageUri(video);
    }

    /** Keeps the signed-in user's avatar for the screens that show it. */
    public void updateAvatar(String avatarUrl) {
        BaseApplication.setUserAvatar(avatarUrl);
    }

    public void restoreLoginStepAvatar(String avatarUrl) {
        updateAvatar(avatarUrl);
    }

    public void initBackButton2(String avatarUrl) {
        updateAvatar(avatarUrl);
    }

    @Override
    protected void onDestroy() {
        // The views stay bound: screens' onDestroy calls this first and then still touches its views
        // (LoginActivity clears its protocol text's spans).
        super.onDestroy();
    }
}
