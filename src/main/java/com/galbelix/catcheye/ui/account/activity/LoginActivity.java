/*
 * Drives a two-step phone sign-in screen. The user picks a country code and enters a number,
 * requests an SMS code through the presenter, then types the code, which is submitted for login as
 * soon as it is complete. The presenter answers through the LoginView callbacks, mainly
 * onSmsCodeSent and onSmsLoginSuccess, which switch the visible step or pass the returned User to
 * handleLoginSuccess. The label in tvRegon is shared state: every request takes its first digit
 * run as the country code, so initCountryCode or the picker must fill it before any send. A
 * 60-second Rx countdown, whose last tick is kept in countdownSeconds, gates resending and lets a
 * repeat request for the same number resume instead of sending again.
 */
package com.galbelix.catcheye.ui.account.activity;

import util.PrefsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.RegisterConfigBean;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.widget.VerificationCodeInputView;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.galbelix.catcheye.widget.popup.WheelPickerPopup;

import app.avatar.AppKeys;
import contract.LoginContract;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.login.LoginPresenter;

import observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import stack.AppStackManager;

import toast.ToastUtils2;

import io.reactivex.schedulers.Schedulers;

import utils.BoolParser;
import common.JsonHelper;
import utils.KeyboardHelper;
import loading.LoadingDialog;
import util.SpanBuilder;

import video.VideoChatConfig;

/**
 * 登录页面
 */
public class LoginActivity extends BaseCustomActivity implements LoginContract.LoginView {

    /**
     * Also used as the intent-extra key that navigateAfterLogin reads; when the extra is absent it
     * defaults to true, which opens MainActivity.
     */
    public static final String TAG = "LoginActivity";

    @BindView(R.id.view_header_comment_root)
    public ConstraintLayout         viewHeaderCommentRoot;
    @BindView(R.id.fl_headerview_left_logo_container)
    public FrameLayout              flHeaderviewLeftLogoContainer;
    @BindView(R.id.iv_headerview_left_logo)
    public ImageView                ivHeaderviewLeftLogo;
    @BindView(R.id.tv_headerview_left_txt)
    public TextView                 tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line)
    public View                     viewHeaderviewLeftTxtUnderLine;
    @BindView(R.id.tv_headerview_center_txt)
    public TextView                 tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon)
    public ImageView                ivHeaderviewCenterIcon;
    @BindView(R.id.tv_headerview_sub_title)
    public TextView                 tvHeaderviewSubTitle;
    @BindView(R.id.fl_headerview_right_logo_container)
    public FrameLayout              flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    public TextView                 tvHeaderviewRightTxt;
    @BindView(R.id.iv_headerview_right_logo)
    public ImageView                ivHeaderviewRightLogo;

    @BindView(R.id.rl_act_login_receive_code)
    public RelativeLayout           rlReceiveCode;
    @BindView(R.id.input_act_login_code)
    public VerificationCodeInputView phoneCode;
    @BindView(R.id.ctl_act_login)
    public ConstraintLayout         ctlActLogin;
    @BindView(R.id.rl_act_login_phone)
    public RelativeLayout           rlPhone;
    @BindView(R.id.et_act_login_phone)
    public ClearableEditTextWithIcon etPhone;
    @BindView(R.id.tv_act_login_regon)
    public TextView                 tvRegon;
    @BindView(R.id.tv_act_login_type_hint)
    public TextView                 tvTypeHint;
    @BindView(R.id.tv_act_login_hint)
    public TextView                 tvHint;
    @BindView(R.id.tv_act_login_protocol)
    public TextView                 tvProtocol;
    @BindView(R.id.tv_act_login_code)
    public TextView                 tvCode;
    @BindView(R.id.btn_act_login_jump)
    public Button                   btnLogin;
    @BindView(R.id.nestscrollview_act_login)
    public NestedScrollView         nestedScrollView;
    /**
     * Cleared on the first text change, so LOGIN_MOBILE_INPUT is reported once per activity
     * instance.
     */
    public boolean isFirstInput = true;

    /**
     * Built at field initialisation with this activity as its view, so it exists before any
     * lifecycle callback; both navigateAfterLogin and onDestroy unsubscribe it.
     */
    private LoginContract.LoginPresenterContract presenter = new LoginPresenter(this);

    /**
     * Set by handleLoginSuccess before navigateAfterLogin reads it; it stays null until the first
     * login reply.
     */
    private User currentUser;

    /**
     * Filled together by registerKeyboardListener; the listener's onGlobalLayout reads decorView,
     * so it must be set before the listener is attached.
     */
    private View decorView;
    private KeyboardLayoutListener keyboardListener;

    /**
     * A non-null value is what both back handlers use to decide that the code step can return to
     * the phone step.
     */
    private CountdownSubscriber countdownSubscriber;
    private String              verificationCode;





    /**
     * The only step constant here; loginOrGetCode acts only while loginStep equals it.
     */
    private static final int STEP_PHONE = 2;
    private int loginStep = STEP_PHONE;

    /**
     * The countdown length: intervalRange starting at 0 emits 61 ticks, 0 through 60, one per
     * second.
     */
    private final int resendIntervalSeconds = 60;
    /**
     * Number of the last real send, compared in loginOrGetCode to decide whether a running
     * countdown can be reused.
     */
    private String lastPhone = "";

    private Timer resendTimer;
    /**
     * Last countdown tick seen: 0 means a fresh start and 60 means finished. loginOrGetCode treats
     * only values strictly between them as a countdown still in progress.
     */
    private int countdownSeconds = 0;



    /**
     * key_first_sms_code is set to true by navigateAfterLogin after a login; in both cases the
     * current loginStep is shown.
     */
    private void restoreLoginStep() {
        if (!PrefsManager.getInstance().getBoolean("key_first_sms_code")) {
            loginStep = STEP_PHONE;
        }
        showPhoneStep(loginStep);
    }

    private void initBackButton() {
        setLeftIcon(R.mipmap.ic_back_left_black, v -> onBackClicked(v));
    }

    /**
     * The keyboard listener scrolls the form only while one of the two inputs holds focus.
     */
    private boolean isInputFocused() {
        return etPhone.hasFocus() || phoneCode.hasFocus();
    }

    /**
     * The code step is recognised by rlReceiveCode being VISIBLE and rlPhone INVISIBLE, as
     * onSmsCodeSent leaves them. With a countdown object present, the countdown is cancelled, the
     * typed code is cleared and the phone step returns. On the phone step the whole app exits. On
     * the code step without a countdown object, nothing happens.
     */
    private void onBackClicked(View v) {
        if (rlReceiveCode.getVisibility() == View.VISIBLE && rlPhone.getVisibility() == View.INVISIBLE) {
            if (countdownSubscriber != null) {
                countdownSubscriber.cancelCountdown();
                countdownSubscriber = null;
                phoneCode.clear();
                showPhoneStep(STEP_PHONE);
            }
        } else {
            AppStackManager.getInstance().exitApp();
        }
    }

    private void showCountryPicker(WheelPickerPopup popup, List countryCodes, View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
        etPhone.clearFocus();
        popup.setListener(new WheelPickerPopup.OnSelectionConfirmListener() {
            @Override
            public void onConfirm(@Nullable int[] types, List<String> options) {
                // The check types[0] == 8 matches the single picker type set in initCountryCode;
                // empty or other confirmations are ignored.
                if (types != null && options != null && !options.isEmpty() && types[0] == 8) {
                    String selectedCountry = options.get(0);
                    // An entry matches when the selected option text contains its name. There is
                    // no break, so when several names are contained the last one in the list wins.
                    // The code also goes into etPhone.setType, which updateLoginButtonState reads.
                    for (RegisterConfigBean.CountryCodesBean bean : (List<RegisterConfigBean.CountryCodesBean>) countryCodes) {
                        if (selectedCountry.contains(bean.getName())) {
                            tvRegon.setText(bean.getNameBrief() + " +" + bean.getCode());
                            etPhone.setType(bean.getCode());
                            // Code 61 gets a 4-3-3 hint and every other code gets 3-3-4, matching
                            // the length rule in updateLoginButtonState (9 or 10 digits against
                            // exactly 10).
                            if (bean.getCode() == 61) {
                                etPhone.setHint("0000-000-000");
                            } else {
                                etPhone.setHint("000-000-0000");
                            }
                        }
                    }
                }
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Records the step, but builds the phone-step UI only for STEP_PHONE; any other value just
     * updates loginStep.
     */
    private void showPhoneStep(int step) {
        if (loginStep != step) {
            loginStep = step;
        }
        final String phoneNum = etPhone.getText().toString().trim();
        if (step == STEP_PHONE) {
            rlPhone.setVisibility(View.VISIBLE);
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            getWindow().setSoftInputMode(16);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPhone, 1);
            // The code area and resend label are hidden with INVISIBLE, so they keep their layout
            // space while the phone step is shown.
            rlReceiveCode.setVisibility(View.INVISIBLE);
            tvCode.setVisibility(View.INVISIBLE);
            tvTypeHint.setText(getResources().getString(R.string.login_nice_to_meet_you));
            // Puts the resend label back to its static text without a countdown suffix, because a
            // cancelled countdown can leave a stale "(Ns)" behind.
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendColored(getResources().getString(R.string.didnot_receive_sms), getResources().getColor(R.color.black99));
            spanBuilder.append(" ");
            spanBuilder.appendColored(getResources().getString(R.string.resend), getResources().getColor(R.color.text_yellow));
            tvCode.setText(spanBuilder.build());
            btnLogin.setText(getResources().getString(R.string.str_next));
            // This branch only ever enables the button. The value 12 is read from raw getText and
            // equals the character count of both hint patterns.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 12) {
                btnLogin.setEnabled(true);
            }
            tvHint.setText(getResources().getString(R.string.str_input_phone));
        }
    }

    /**
     * Enablement depends on the length of getInputText and the type stored by the country
     * selection. Type 61 accepts 9 or 10 characters and every other type exactly 10. With type 1,
     * for example, "415555012" (9) leaves the button disabled and one more digit enables it. This
     * runs on every text change, in onPreInit, and after a failed send.
     */
    private void updateLoginButtonState() {
        String phone = etPhone.getInputText();
        int phoneType = etPhone.getType();
        boolean enabled = false;
        if (phoneType == 61) {
            if (!TextUtils.isEmpty(phone) && (phone.length() == 10 || phone.length() == 9)) {
                enabled = true;
            } else {
                enabled = false;
            }
            btnLogin.setEnabled(enabled);
        } else {
            if (!TextUtils.isEmpty(phone) && phone.length() == 10) {
                enabled = true;
            } else {
                enabled = false;
            }
            btnLogin.setEnabled(enabled);
        }
    }

    private void scrollForKeyboard(boolean show) {
        // Scrolls to a third of the phone row's top offset, so a top of 600 px scrolls to 200;
        // when the keyboard is hidden it returns to the top.
        int scrollDistance = rlPhone.getTop();
        if (show) {
            nestedScrollView.scrollTo(0, scrollDistance / 3);
        } else {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    private void setupCodeInput() {
        phoneCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                SchemeRouter.reportAction("LOGIN_TEXT_INPUT");
                // The button is disabled before the request so the same code cannot be submitted
                // again through it while login runs.
                btnLogin.setEnabled(false);
                btnLogin.setTag("Login");
                verificationCode = code;
                LoadingDialog.show(LoginActivity.this);
                // Takes the first digit run of the label, so "UK +44" yields "44". The label must
                // contain digits, because group() after a failed find() throws
                // IllegalStateException.
                String countryCover = tvRegon.getText().toString();
                Matcher digitMatcher = Pattern.compile("\\d+").matcher(countryCover);
                digitMatcher.find();
                presenter.loginBySms(etPhone.getInputText(), verificationCode, digitMatcher.group());
                // The keyboard is hidden for the inner editText, which is the view that actually
                // holds focus in the code input.
                ArrayList<View> viewList = new ArrayList<>();
                viewList.add(phoneCode.editText);
                KeyboardHelper.hideKeyboard(LoginActivity.this, viewList);
            }
            @Override
            public void onIncomplete() {
                // Any edit that leaves the code short of complete disables the button again.
                btnLogin.setEnabled(false);
            }
        });
    }

    private void initCountryCode() {
        WheelPickerPopup popup = new WheelPickerPopup(this);
        int[] types = {8};
        popup.setPickerTypes(types);
        // On API 24 and above the first entry of the user's locale list is used; older versions
        // fall back to Locale.getDefault().
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        String localeCountry = locale.getCountry();
        // The country list comes from JSON cached under key_regist_config. When it yields no bean
        // or an empty list, the label and picker are left untouched.
        String cachedJson = PrefsManager.getInstance().getString("key_regist_config");
        RegisterConfigBean configBean = JsonHelper.getInstance().fromJson(cachedJson, RegisterConfigBean.class);
        if (configBean != null) {
            List countryCodes;
            countryCodes = configBean.getCountryCodes();
            if (countryCodes != null && countryCodes.size() > 0) {
                // A GB locale is mapped to the entry whose brief name is "UK"; the loop stops at
                // the first such entry.
                if ("GB".equals(localeCountry)) {
                    for (RegisterConfigBean.CountryCodesBean codeBean : (List<RegisterConfigBean.CountryCodesBean>) countryCodes) {
                        if ("UK".equals(codeBean.getNameBrief())) {
                            tvRegon.setText(codeBean.getNameBrief() + " +" + codeBean.getCode());
                            if (codeBean.getCode() == 61) {
                                etPhone.setHint("0000-000-000");
                            } else {
                                etPhone.setHint("000-000-0000");
                            }
                            break; // 找到匹配项后立即退出循环
                        }
                    }
                } else {
                    // 遍历循环
                    for (RegisterConfigBean.CountryCodesBean codeBean : (List<RegisterConfigBean.CountryCodesBean>) countryCodes) {
                        // Each non-matching entry resets the label to the first entry, so with no
                        // match the first code stays shown. With locale "US" and the list [CA,
                        // US], the first pass sets "CA +1" and the second matches and sets "US +1"
                        // and the type.
                        if (TextUtils.equals(localeCountry, codeBean.getNameBrief())) {
                            tvRegon.setText(codeBean.getNameBrief() + " +" + codeBean.getCode());
                            etPhone.setType(codeBean.getCode());
                            break;
                        } else {
                            tvRegon.setText(((RegisterConfigBean.CountryCodesBean) countryCodes.get(0)).getNameBrief()
                                    + " +" + ((RegisterConfigBean.CountryCodesBean) countryCodes.get(0)).getCode());
                        }
                    }
                }
                // The arrow and picker appear only when there is more than one code; with a single
                // code the label cannot be changed.
                if (countryCodes.size() > 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_down_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvRegon.setCompoundDrawables(null, null, drawable, null);
                    tvRegon.setCompoundDrawablePadding(5);

                    // One popup instance is built per initCountryCode call and reused on every
                    // tap.
                    tvRegon.setOnClickListener(v -> showCountryPicker(popup, countryCodes, v));
                }
            }
        }
    }

    /**
     * isAlive is checked because adding a listener to an observer that is no longer alive throws
     * IllegalStateException.
     */
    private void registerKeyboardListener() {
        keyboardListener = new KeyboardLayoutListener();
        decorView = getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Finds each link phrase inside the full agreement text with indexOf and spans exactly that
     * range. A phrase that isn't found (index -1) gets no span. Each span draws in the link colour
     * without underline and opens WebViewActivity when clicked.
     */
    private void setupProtocolText() {
        // 设置用户协议和隐私政策的点击事件
        String protocolText = getString(R.string.system_agreement_protocol);
        SpannableString spannableString = new SpannableString(protocolText);
        String userAgreement = getString(R.string.system_agreement_protocol_01);
        String privacyPolicy = getString(R.string.system_agreement_protocol_02);
        int userAgreementStart = protocolText.indexOf(userAgreement);
        int privacyPolicyStart = protocolText.indexOf(privacyPolicy);
        final int linkColor = Color.parseColor("#38A9F7");
        if (userAgreementStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(LoginActivity.this, "https://terms.example/service/index.htm");
                }
            }, userAgreementStart, userAgreementStart + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (privacyPolicyStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.start(LoginActivity.this, "https://terms.example/privacy/index.htm");
                }
            }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvProtocol.setText(spannableString);
        // ClickableSpan clicks are only dispatched when the TextView has LinkMovementMethod.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onPreInit() {
        // Runs before any text is entered, so an empty field starts with the button disabled.
        updateLoginButtonState();
    }

    @Override
    public void initListeners() {
        setupCodeInput();
        etPhone.setTextChangeListener(new ClearableEditTextWithIcon.TextChangeListener() {
            @Override
            public void textChange(String value) {
                // 监听输入变化更新登录按钮状态
                if (isFirstInput) {
                    SchemeRouter.reportAction("LOGIN_MOBILE_INPUT");
                    isFirstInput = false;
                }
                // Button state is recomputed on every change, which covers both typing and
                // clearing.
                updateLoginButtonState();
            }
        });
    }

    @Override
    public void initView() {
        // Order matters: initCountryCode must fill tvRegon before any send, because every request
        // parses the country code from it.
        initBackButton();
        restoreLoginStep();
        initCountryCode();
        SchemeRouter.reportAction("LOGIN_MOBILE_PAGE");
        String canClose = getIntent().getStringExtra("CanClose");
        // Any non-empty CanClose extra hides the left header logo; loginOrGetCode shows it again
        // on the code step.
        if (!TextUtils.isEmpty(canClose)) {
            ivHeaderviewLeftLogo.setVisibility(View.GONE);
        }
        boolean isCheckVpnActive = PrefsManager.getInstance().getBoolean("isCheckVpn", false);
        // The VPN check runs only when the isCheckVpn preference is true. On a connected VPN it
        // shows a non-closable popup whose single OK button carries its own goto URL, and reports
        // VPN_INTERCEPT.
        if (isCheckVpnActive) {
            boolean isVpnConnected = MyApplication.isVpnConnected();
            if (isVpnConnected) {
                CustomAlertBean bean = new CustomAlertBean();
                bean.setCanClose(false);
                bean.setContent(getResources().getString(R.string.checkvpn));
                bean.setHasDelButton(false);
                ArrayList<CustomAlertBean.ButtonsBean> buttonsBeanList = new ArrayList<>();
                CustomAlertBean.ButtonsBean button = new CustomAlertBean.ButtonsBean();
                button.setName("OK");
                button.setGotoUrl("sjapp://close.app.html");
                buttonsBeanList.add(button);
                bean.setButtons(buttonsBeanList);
                SystemNotifyPop notifyPop = new SystemNotifyPop(LoginActivity.this, bean);
                notifyPop.showPopupWindow();
                SchemeRouter.reportAction("VPN_INTERCEPT");
            }
        }
        String loginHeadUrl = MyApplication.getLoginHead();
        if (!TextUtils.isEmpty(loginHeadUrl)) {
            // Preloads the login header image with DiskCacheStrategy.ALL so a later load of the
            // same URL can be served from Glide's cache.
            RequestBuilder<Drawable> requestBuilder =
                    (RequestBuilder<Drawable>) Glide.with(this).load(loginHeadUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.preload();
        }
    }

    @Override
    public void onLoginFailed() {
        SchemeRouter.reportAction("LOGIN_MOBILE_FAIL");
    }


    /**
     * 发送验证码
     */
    @Override
    public void onSmsCodeSent(boolean checkSms) {
        // A successful send moves to the code step: the phone row becomes INVISIBLE and the code
        // row VISIBLE, which is the state both back handlers test for.
        if (checkSms) {
            ToastUtils2.show("Sent!");
            String phoneNum = etPhone.getInputText();
            rlReceiveCode.setVisibility(View.VISIBLE);
            rlPhone.setVisibility(View.INVISIBLE);
            tvHint.setText(getString(R.string.code_has_send_to) + phoneNum);
            btnLogin.setVisibility(View.VISIBLE);
            phoneCode.editText.setFocusable(true);
            phoneCode.editText.setFocusableInTouchMode(true);
            phoneCode.editText.requestFocus();
            // Any previous keyboard timer is cancelled and purged first, so at most one delayed
            // keyboard request is pending.
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer.purge();
                resendTimer = null;
            }
            // The keyboard is requested 200 ms later on the Timer's own thread, after the focus
            // request above.
            resendTimer = new Timer();
            // 显示软件盘
            resendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) phoneCode.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(phoneCode.editText, 0);
                }
            }, 200);
            // The countdown resumes from countdownSeconds, so a reused countdown continues where
            // it stopped.
            startCountdown();
            SchemeRouter.reportAction("LOGIN_TEXT_SEND");
        } else {
            // A failed send re-evaluates the button, which loginOrGetCode disabled before the
            // request.
            updateLoginButtonState();
        }
    }

    /**
     * Cancels any running countdown before starting a new one, so only one subscriber updates
     * tvCode.
     */
    private void startCountdown() {
        if (countdownSubscriber != null) {
            countdownSubscriber.cancelCountdown();
        }
        if (countdownSeconds >= resendIntervalSeconds) {
            countdownSeconds = 0;
        }
        countdownSubscriber = new CountdownSubscriber();
        // The resend label does nothing while counting; onComplete or onError attach a click
        // handler again.
        tvCode.setOnClickListener(null);
        // Emits from countdownSeconds up to 60: starting at 0 gives 61 ticks, and resuming at 20
        // gives 41 ticks (20..60). A finished value of 60 is reset to 0 first, so the count is
        // never zero.
        Observable.intervalRange(countdownSeconds, resendIntervalSeconds + 1 - countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownSubscriber);
    }

    @Override
    public void onSmsLoginSuccess(User user) {
        SchemeRouter.reportAction("LOGIN_MOBILE_SUCCESS");
        handleLoginSuccess(user);
    }

    @Override
    public void onLoginResult(User user) {
        handleLoginSuccess(user);
    }

    private void handleLoginSuccess(User user) {
        currentUser = user;
        // A null user shows a server-error toast and stops without navigating.
        if (user == null) {
            ToastUtils.showShort(R.string.server_error);
            return;
        }
        if (user.isCheckFirst()) {
            Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
        }
        String accountId = user.getAccountId();
        PrefsManager.getInstance().put("key_login_accountId", accountId);
        PrefsManager.getInstance().put("key_login_sessionId", user.getSessionId());
        // The stored telephone is the current field value, not a value taken from the user object.
        PrefsManager.getInstance().put("key_login_telephone", etPhone.getInputText());
        PrefsManager.getInstance().putBoolean("key_login_user_data_finish", user.isFinished());
        String[] sexArray = getResources().getStringArray(R.array.SexEnum);
        String gender = user.getSex();
        // Sex is stored only when it equals the first or second SexEnum entry; any other value
        // leaves the earlier stored value as it was.
        if (TextUtils.equals(gender, sexArray[0]) || TextUtils.equals(gender, sexArray[1])) {
            PrefsManager.getInstance().put("key_login_account_sex", gender);
        }
        // 是否是会所会员
        PrefsManager.getInstance().put(AppKeys.buildClubMemberKey(), user.getCheckClubMember());
        // 视频配置
        VideoChatConfig.getInstance().setVideoChat(user.getVideoChat());
        // 用户视频状态
        PrefsManager.getInstance().put("key_login_user_video_status", user.getVideoAuthStatus());
        // 访问他权限
        boolean visitOtherRight = BoolParser.parse(user.getCheckVisited(), false);
        PrefsManager.getInstance().putBoolean("key_login_visit_other_right", visitOtherRight);
        restoreLoginStepAvatar(user.getAvatarGif());
        PrefsManager.getInstance().put("key_login_head", user.getAvatarGif());
        // The second argument is the fallback given to BoolParser: false for the visit right, true
        // for both nearby flags.
        boolean isShowNearBy = BoolParser.parse(user.getShowNearBy(), true);
        boolean nearByFocus = BoolParser.parse(user.getNearByFocus(), true);
        PrefsManager.getInstance().putBoolean("key_is_show_nearby", isShowNearBy);
        PrefsManager.getInstance().putBoolean("key_nearby_focus", nearByFocus);
        // 是否显示话题
        boolean isShowTopic = user.isShowTopic();
        PrefsManager.getInstance().putBoolean("key_is_show_topic", isShowTopic);
        PrefsManager.getInstance().putBoolean("key_is_show_vip_pop", user.isCheckVipPop());
        PrefsManager.getInstance().putBoolean("key_is_show_club_pop", user.isCheckClubPop());
        //数量
        PrefsManager.getInstance().put("key_visited_number", user.getLikedNewNum());
        //跳转
        PrefsManager.getInstance().put("likeVisitedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());
        PrefsManager.getInstance().put("likedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());
        PrefsManager.getInstance().put("visitedGotoUrl", user.getNotifyGotoUrl().getLikeVisitedGotoUrl());
        PrefsManager.getInstance().put("is_vip", user.getCheckVip());
        // Online audit is set to true only when pageType equals 1.
        MyApplication.setOnlineAudit(user.getPageType() == 1);
        // 获得弹窗详情
        if (user.getClupPopDto() != null) {
            // Each popup DTO is stored as Gson JSON only when present; an absent one leaves the
            // earlier stored JSON in place.
            PrefsManager.getInstance().put(AppKeys.KEY_CLUB_POP_DTO, new Gson().toJson(user.getClupPopDto()));
        }
        if (user.getVipPopDto() != null) {
            PrefsManager.getInstance().put(AppKeys.KEY_VIP_POP_DTO, new Gson().toJson(user.getVipPopDto()));
        }
        if (user.getSellWithMonthBean() != null) {
            PrefsManager.getInstance().put(AppKeys.KEY_SELL_MONTH_DATA, new Gson().toJson(user.getSellWithMonthBean()));
        }
        MyApplication.saveUserInfo(user);
        // Navigation comes last because navigateAfterLogin reads currentUser, set at the top of
        // this method.
        navigateAfterLogin();
    }

    private void navigateAfterLogin() {
        // The presenter is unsubscribed before leaving the screen, so late replies no longer reach
        // this activity.
        presenter.unsubscribe();
        // restoreLoginStep reads this flag on later launches.
        PrefsManager.getInstance().putBoolean("key_first_sms_code", true);
        MyApplication.loginNim(PrefsManager.getInstance().getString("init_app_key"));
        if (currentUser.isFinished()) {
            // A false value for the TAG extra returns RESULT_OK to the caller instead of opening
            // MainActivity.
            if (getIntent().getBooleanExtra(TAG, true)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                setResult(Activity.RESULT_OK);
            }
        } else {
            String mobile = etPhone.getInputText().trim();
            // An unfinished profile is pre-filled with the mobile number, the nickname, the layer
            // data and the sex (under the same SexEnum rule) for the next registration screen.
            RegisterInfoHolder holder = RegisterInfoHolder.getInstance(true);
            holder.setMobile(mobile);
            // 设置性别
            String gender = currentUser.getSex();
            String[] sexArray = getResources().getStringArray(R.array.SexEnum);
            if (TextUtils.equals(sexArray[0], gender) || TextUtils.equals(sexArray[1], gender)) {
                holder.setSex(gender);
            }
            holder.setNickName(currentUser.getNickName());
            holder.setLayerBean(currentUser.getLayer());
            holder.setShowLayer(currentUser.getShowLayer());
            Class<? extends Activity> targetActivity;
            // regType defaults to 1, which picks SexAgeAndNameActivity; any other stored value
            // picks CreatAccountIdActivity.
            targetActivity = PrefsManager.getInstance().getInt("regType", 1) == 1 ?
                    SexAgeAndNameActivity.class :
                    CreatAccountIdActivity.class;
            ActivityUtils.startActivity(targetActivity);
        }
        // This screen finishes on both branches, after the next screen is started or the result is
        // set.
        finish();
    }

    @OnClick(R.id.btn_act_login_jump)
    public void loginOrGetCode() {
        String phoneNum = etPhone.getInputText().trim();
        if (loginStep == STEP_PHONE) {
            SchemeRouter.reportAction("LOGIN_MOBILE_CONTINUE");
            String countryCover = tvRegon.getText().toString();
            Matcher digitMatcher = Pattern.compile("\\d+").matcher(countryCover);
            digitMatcher.find();
            boolean sameNumber = TextUtils.equals(lastPhone, phoneNum);
            // A repeat request for the same number while the countdown is mid-way sends nothing.
            // For example, with countdownSeconds at 25, onSmsCodeSent(true) resumes at tick 25 and
            // shows 35s. Otherwise a new code is requested and the countdown restarts from 0.
            if (sameNumber && countdownSeconds < resendIntervalSeconds && countdownSeconds > 0) {
                onSmsCodeSent(true);
            } else {
                LoadingDialog.show(this);
                lastPhone = phoneNum;
                presenter.sendSmsCode(phoneNum, digitMatcher.group());
                countdownSeconds = 0;
            }
            // The button stays disabled until a full code is entered; the resend label replaces
            // the protocol text on the code step.
            btnLogin.setEnabled(false);
            ivHeaderviewLeftLogo.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.GONE);
            tvTypeHint.setText(getResources().getString(R.string.verification_code));
            SchemeRouter.reportAction("LOGIN_TEXT_ASK");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
            etPhone.clearFocus();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled here too, so no tick touches views after destruction.
        presenter.unsubscribe();
        if (countdownSubscriber != null) {
            countdownSubscriber.cancelCountdown();
            countdownSubscriber = null;
        }
        // Clearing the text and movement method drops the anonymous ClickableSpans, which hold
        // references to this activity, from tvProtocol.
        tvProtocol.setText("");
        tvProtocol.setMovementMethod(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same step test as onBackClicked, but the typed code is not cleared here.
            if (rlReceiveCode.getVisibility() == View.VISIBLE && rlPhone.getVisibility() == View.INVISIBLE) {
                if (countdownSubscriber != null) {
                    countdownSubscriber.cancelCountdown();
                    countdownSubscriber = null;
                    showPhoneStep(STEP_PHONE);
                }
            } else {
                AppStackManager.getInstance().exitApp();
            }
            // The back key is consumed in every case, so super never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onForgetResult(boolean isForget) {

    }

    @Override
    public void onRetrieveResult(boolean isRetrieve) {

    }

    /**
     * Recomputed on every global layout: with neither input focused it scrolls back to the top,
     * otherwise it follows the keyboard-visibility result.
     */
    public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            boolean shouldShow = false;
            if (isInputFocused()) {
                shouldShow = isKeyboardShown(decorView);
            }
            scrollForKeyboard(shouldShow);
        }
    }

    /**
     * One instance per countdown run. Each tick rewrites the resend label with the seconds left,
     * and completion or error makes the label clickable again.
     */
    public class CountdownSubscriber extends ResultObserver<Long> {

        @Override
        public void onBegin() {
        }

        public void cancelCountdown() {
            cancel();
        }
        @Override
        public void onNext(Long tick) {
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendColored(getResources().getString(R.string.didnot_receive_sms), getResources().getColor(R.color.black99));
            spanBuilder.append(" ");
            spanBuilder.appendColored(getResources().getString(R.string.resend), getResources().getColor(R.color.text_yellow));
            spanBuilder.appendColored(" (", getResources().getColor(R.color.black99));
            // Seconds left are 60 minus the tick, so tick 0 shows "60s" and tick 60 shows "0s".
            // The tick is saved so a later startCountdown can resume from it.
            spanBuilder.appendColored(resendIntervalSeconds - tick + "s", getResources().getColor(R.color.text_yellow));
            spanBuilder.appendColored(")", getResources().getColor(R.color.black99));
            tvCode.setText(spanBuilder.build());
            countdownSeconds = tick.intValue();
        }
        @Override
        public void onComplete() {
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendColored(getResources().getString(R.string.didnot_receive_sms), getResources().getColor(R.color.black99));
            spanBuilder.append(" ");
            spanBuilder.appendColored(getResources().getString(R.string.resend), getResources().getColor(R.color.text_yellow));
            spanBuilder.append(" ");
            tvCode.setText(spanBuilder.build());
            tvCode.setOnClickListener(v -> resendCode(v));
        }
        @Override
        public void onError(Throwable e) {
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.appendColored(getResources().getString(R.string.didnot_receive_sms), getResources().getColor(R.color.black99));
            spanBuilder.append(" ");
            spanBuilder.appendColored(getResources().getString(R.string.resend), getResources().getColor(R.color.text_yellow));
            tvCode.setText(spanBuilder.build());
            tvCode.setOnClickListener(v -> resendCodeAfterError(v));
        }

        // 点击重发
        private void resendCode(View v) {
            // 获取验证码
            SchemeRouter.reportAction("LOGIN_TEXT_ASK_AGAIN");
            // Sends to the number currently in the field with the country code parsed from the
            // label. A successful reply goes through onSmsCodeSent(true), which starts the
            // countdown again.
            LoadingDialog.show(LoginActivity.this);
            String countryCover = tvRegon.getText().toString();
            Matcher digitMatcher = Pattern.compile("\\d+").matcher(countryCover);
            digitMatcher.find();
            presenter.sendSmsCode(etPhone.getInputText(), digitMatcher.group());
        }
        private void resendCodeAfterError(View v) {
            // 重新获取验证码
            LoadingDialog.show(LoginActivity.this);
            // Same request as resendCode, reached only after the countdown stream failed.
            String countryCover = tvRegon.getText().toString();
            Matcher digitMatcher = Pattern.compile("\\d+").matcher(countryCover);
            digitMatcher.find();
            presenter.sendSmsCode(etPhone.getInputText(), digitMatcher.group());
        }
    }
}
