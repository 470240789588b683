/*
 * Drives a four-step sign-up wizard on one screen: sex, an optional interest step, nickname, then
 * birthday, after which it opens the avatar upload screen and finishes. The current step lives in
 * currentStep, and showStep toggles which section layout is visible and how wide the progress line
 * is. Each advance writes the shared RegisterInfoHolder singleton as JSON under
 * "key_registerinfoholder" in preferences. restoreRegisterState reads that JSON at start-up to
 * resume at the right step. The "isInterestShow" flag records whether the interest step was chosen
 * so a restart can return to it.
 */
package com.galbelix.catcheye.ui.account.activity;

import util.PrefsManager;
import common.DisplayUtils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.CustomAlertBean;
import com.galbelix.catcheye.model.RegisterInfoHolder;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.CheckableRelativeLayout;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.galbelix.catcheye.widget.popup.SystemNotifyPop;
import com.ylx.datepicker.date.DatePicker;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

import stack.AppStackManager;

import common.JsonHelper;

public class SexAgeAndNameActivity extends BaseCustomActivity {

    @BindView(R.id.fl_headerview_right_logo_container)
    public FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.tv_headerview_right_txt)
    public TextView tvHeaderviewRightTxt;
    @BindView(R.id.position_view)
    public View positionView;
    @BindView(R.id.rl_login_sex_male)
    public CheckableRelativeLayout rlLoginSexMale;
    @BindView(R.id.iv_login_sex_male)
    public ImageView ivLoginSexMale;
    @BindView(R.id.tv_login_sex_male)
    public TextView tvLoginSexMale;
    @BindView(R.id.rl_login_sex_female)
    public CheckableRelativeLayout rlLoginSexFemale;
    @BindView(R.id.iv_login_sex_female)
    public ImageView ivLoginSexFemale;
    @BindView(R.id.tv_login_sex_female)
    public TextView tvLoginSexFemale;
    @BindView(R.id.ll_login_sex)
    public LinearLayout llLoginSex;
    @BindView(R.id.datePicker)
    public DatePicker datePicker;
    @BindView(R.id.ll_login_birthday)
    public LinearLayout llLoginBirthday;
    @BindView(R.id.et_login_name)
    public EditText etLoginName;
    @BindView(R.id.ll_login_name)
    public LinearLayout llLoginName;
    @BindView(R.id.rb_login_interest_men)
    public RadioButton rbMen;
    @BindView(R.id.rb_login_interest_women)
    public RadioButton rbWomen;
    @BindView(R.id.rg_login_interest_sex)
    public RadioGroup rgSex;
    @BindView(R.id.rb_login_interest_hang_out)
    public RadioButton rbHangOut;
    @BindView(R.id.rb_login_interest_dataing)
    public RadioButton rbDataing;
    @BindView(R.id.rb_login_interest_long_term)
    public RadioButton rbLongTerm;
    @BindView(R.id.rg_login_interest)
    public RadioGroup rgInterest;
    @BindView(R.id.ll_login_interest)
    public LinearLayout llInterest;
    @BindView(R.id.btn_login_jump)
    public Button btnLoginJump;
    /**
     * The progress bar under the header; showStep sets its width to a fraction of screenWidth for
     * each step.
     */
    @BindView(R.id.view_login_line)
    public View viewLine;
    @BindView(R.id.view_header_comment_root)
    public ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.rl_login_sex_indicator)
    public LinearLayout rlLoginSexIndicator;

    /**
     * Only the editor-action handler reads this minimum; the text watcher checks for non-blank
     * text instead.
     */
    private int minNameLength = 1;
    /**
     * Applied as an InputFilter.LengthFilter, so typed or pasted text is cut off at 12 characters.
     */
    private int maxNameLength = 12;
    private int screenWidth;
    private LinearLayout.LayoutParams layoutParams;
    private boolean initialSubmitEnabled = true;
    /**
     * Starts at STEP_SEX and is overwritten by restoreRegisterState during initView when saved
     * progress exists.
     */
    private int currentStep = 1;
    private static final int STEP_SEX = 1;
    private static final int STEP_BIRTHDAY = 2;
    private static final int STEP_NAME = 3;
    private static final int STEP_INTEREST = 4;
    public int pendingStep;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private long lastBackPressTime;

    @OnClick({R.id.btn_login_jump, R.id.rl_login_sex_male, R.id.rl_login_sex_female})
    public void onViewClicked(View view) {
        // The Next button behaves differently per currentStep, while the two sex tiles only change
        // the selection.
        switch (view.getId()) {
            case R.id.rl_login_sex_male:
                // Reports the event only when male was not already selected, so repeat taps do not
                // log again.
                if (!rlLoginSexMale.isChecked()) {
                    SchemeRouter.reportActionDetail("REG_PAGE", "", "", "");
                }
                // Male is applied straight away without a confirmation popup, unlike the female
                // tile below.
                rlLoginSexMale.setChecked(true);
                rlLoginSexFemale.setChecked(false);
                applySelectedSex();
                break;
            case R.id.rl_login_sex_female:
                if (!rlLoginSexFemale.isChecked()) {
                    SchemeRouter.reportActionDetail("REG_PAGE", "sex_female", "", "");
                }
                // Tapping female while it is already checked does nothing; otherwise a popup warns
                // that the gender cannot be changed later.
                if (!rlLoginSexFemale.isChecked()) {
                    LeftAndRightPop leftAndRightPop = new LeftAndRightPop(this);
                    leftAndRightPop.setContent(getString(R.string.cannot_modify_the_gender));
                    leftAndRightPop.setLeftText(getString(R.string.go_on));
                    leftAndRightPop.setRightText(getString(R.string.modify));
                    leftAndRightPop.showPopupWindow();
                    leftAndRightPop.setListener(new LeftAndRightPop.LeftAndRightListener() {
                        @Override
                        public void onLeftClick() {
                            if (rlLoginSexMale.isChecked()) {
                                rlLoginSexMale.setChecked(true);
                            } else {
                                rlLoginSexMale.setChecked(false);
                            }
                            rlLoginSexFemale.setChecked(false);
                            applySelectedSex();
                            leftAndRightPop.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            rlLoginSexFemale.setChecked(true);
                            rlLoginSexMale.setChecked(false);
                            applySelectedSex();
                            // Both tiles were just set, so normally the else branch runs and the
                            // holder is written to preferences.
                            if (!rlLoginSexMale.isChecked() && !rlLoginSexFemale.isChecked()) {
                                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                                ToastUtils.showShort(getString(R.string.please_your_sex));
                            } else {
                                RegisterInfoHolder instance = RegisterInfoHolder.getInstance();
                                if (instance != null) {
                                    String jsonStr = JsonHelper.getInstance().toJson(instance);
                                    PrefsManager.getInstance().putString("key_registerinfoholder", jsonStr);
                                }

                            }
                            leftAndRightPop.dismiss();
                        }
                    });
                }
                break;
            case R.id.btn_login_jump:
                // With a sex chosen, the holder is saved first, then the next step is picked:
                // female may go to the interest step, male goes straight to the name step.
                if (currentStep == STEP_SEX) {// 第一個狀態
                    if (rlLoginSexMale.isChecked() || rlLoginSexFemale.isChecked()) {
                        RegisterInfoHolder registerInfoHolder = RegisterInfoHolder.getInstance();
                        if (registerInfoHolder != null) {
                            String jsonStr = JsonHelper.getInstance().toJson(registerInfoHolder);
                            PrefsManager.getInstance().putString("key_registerinfoholder", jsonStr);
                            // 當選擇的是 FEMALE 才跳到興趣頁
                            if ("FEMALE".equals(registerInfoHolder.getSex())) {
                                if ("FEMALE".equals(registerInfoHolder.getSex())) {
                                    resolveInterestStep(registerInfoHolder.getSex());
                                } else {
                                    PrefsManager.getInstance().putBoolean("isInterestShow", false);
                                    currentStep = STEP_NAME;
                                }
                                showStep(currentStep);
                            } else {
                                // Male skips the interest step; the flag is cleared so
                                // restoreRegisterState resumes at the name step.
                                PrefsManager.getInstance().putBoolean("isInterestShow", false);
                                currentStep = STEP_NAME;
                            }
                            showStep(currentStep);
                        }
                    } else {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort(getString(R.string.please_your_sex));
                    }
                } else if (currentStep == STEP_BIRTHDAY) {// 第二個狀態
                    // Last step: saves the birthday, opens the avatar upload screen and closes
                    // this one, so back navigation does not return here.
                    String birthday = getBirthdayString();
                    RegisterInfoHolder.getInstance().setBirthday(birthday);
                    // 存入本地
                    RegisterInfoHolder registerInfoHolder = RegisterInfoHolder.getInstance();
                    if (registerInfoHolder != null) {
                        String jsonStr = JsonHelper.getInstance().toJson(registerInfoHolder);
                        PrefsManager.getInstance().putString("key_registerinfoholder", jsonStr);
                    }
                    ActivityUtils.startActivity(UpLoadHeadActivity.class);
                    SchemeRouter.reportActionDetail("REG_PAGE", "birthday", "", "");
                    finish();
                } else if (currentStep == STEP_NAME) {// 第三個狀態
                    // Leading and trailing spaces are dropped before the nickname is stored.
                    String trim = etLoginName.getText().toString().trim();
                    RegisterInfoHolder.getInstance().setNickName(trim);
                    //存入本地
                    RegisterInfoHolder registerInfoHolder = RegisterInfoHolder.getInstance();
                    if (registerInfoHolder != null) {
                        String jsonStr = JsonHelper.getInstance().toJson(registerInfoHolder);
                        PrefsManager.getInstance().putString("key_registerinfoholder", jsonStr);
                    }
                    // Name comes before birthday here, even though STEP_BIRTHDAY has the lower
                    // constant.
                    currentStep = STEP_BIRTHDAY;
                    showStep(STEP_BIRTHDAY);
                    SchemeRouter.reportActionDetail("REG_PAGE", "name", "", "");
                } else if (currentStep == STEP_INTEREST) { // 第四個狀態

                    // The interest choices are already in the holder from the radio-group
                    // listeners, so this only saves and moves on to the name step.
                    RegisterInfoHolder holder = RegisterInfoHolder.getInstance();
                    if (holder != null) {
                        String jsonStr = JsonHelper.getInstance().toJson(holder);
                        PrefsManager.getInstance().putString("key_registerinfoholder", jsonStr);
                    }
                    currentStep = STEP_NAME;
                    showStep(STEP_NAME);
                    SchemeRouter.reportActionDetail("REG_PAGE", "interest", "", "");
                }
                break;
        }
    }

    /**
     * Disables Next up front and re-enables it only when one tile is checked; with neither checked
     * it returns early and Next stays disabled.
     */
    private void applySelectedSex() {
        btnLoginJump.setEnabled(false);
        if (rlLoginSexMale.isChecked()) {
            RegisterInfoHolder.getInstance().setSex("MALE");
            ivLoginSexMale.setImageResource(R.mipmap.icon_male_selected);
            ivLoginSexFemale.setImageResource(R.mipmap.icon_female_unselected_head);
            saveSexPreference("MALE");
        } else if (rlLoginSexFemale.isChecked()) {
            RegisterInfoHolder.getInstance().setSex("FEMALE");
            ivLoginSexMale.setImageResource(R.mipmap.icon_male_unselected_head);
            ivLoginSexFemale.setImageResource(R.mipmap.icon_female_selected_head);
            saveSexPreference("FEMALE");
        } else {
            ivLoginSexFemale.setImageResource(R.mipmap.icon_female_unselected_head);
            ivLoginSexMale.setImageResource(R.mipmap.icon_male_unselected_head);
            saveSexPreference("");
            return;
        }
        btnLoginJump.setEnabled(true);
    }

    /**
     * Stores the value only when it equals the first or second entry of the SexEnum string array;
     * any other value leaves the stored preference unchanged.
     */
    private void saveSexPreference(String sex) {
        String[] sexTypes = getResources().getStringArray(R.array.SexEnum);
        if (TextUtils.equals(sexTypes[0], sex) || TextUtils.equals(sexTypes[1], sex)) {
            PrefsManager.getInstance().putString("key_login_account_sex", sex);
        }
    }

    /**
     * Replaces any existing filters on the name field with a single length cap.
     */
    private void applyNameLengthFilter() {
        etLoginName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
    }

    /**
     * Returns the text before the first "-", or the whole value if there is none; split takes a
     * regex, but "-" has no special meaning outside a character class.
     */
    private String takePrefixBefore(String value, String separator) {
        if (value.contains(separator)) {
            return value.split(separator)[0];
        }
        return value;
    }

    /**
     * Reads the three picker fields as numbers, strips anything after a "-" from each, and joins
     * them in year, month, day order.
     */
    private String getBirthdayString() {
        String yearValue = String.valueOf(datePicker.getYear());
        String monthValue = String.valueOf(datePicker.getMonth());
        String dayValue = String.valueOf(datePicker.getDay());
        String yearNumber = takePrefixBefore(yearValue, "-");
        String monthNumber = takePrefixBefore(monthValue, "-");
        String dayNumber = takePrefixBefore(dayValue, "-");
        return formatDate(yearNumber, monthNumber, dayNumber);
    }

    private String formatDate(String year, String month, String day) {
        // The empty strings are passed between the parts, so this code adds no separator or zero
        // padding of its own.
        return StringUtils.join(year, "", month, "", day);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_age_name;
    }

    @Override
    public void initView() {
        // Clears the first-splash flag in the "magnify_class" preferences once the user reaches
        // registration.
        PrefsManager.getInstance("magnify_class").putBoolean("key_first_splash", false);
        applyNameLengthFilter();
        // Screen width and the line's layout params must be cached before restoreRegisterState,
        // because showStep resizes the line through them.
        screenWidth = DisplayUtils.getScreenWidth();
        layoutParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        restoreRegisterState();
        SchemeRouter.reportActionDetail("REG_PAGE", "enter", "", "");
        // When the preference flag is set and a VPN is active, shows an alert that cannot be
        // closed; its only button carries an app-scheme URL, and a VPN_INTERCEPT event is
        // reported.
        boolean isShowVPN = PrefsManager.getInstance().getBoolean("", false);
        if (isShowVPN && MyApplication.isVpnConnected()) {
            CustomAlertBean customAlertBean = new CustomAlertBean();
            customAlertBean.setCanClose(false);
            customAlertBean.setContent(getResources().getString(R.string.checkvpn));
            customAlertBean.setHasDelButton(false);
            List<CustomAlertBean.ButtonsBean> buttonsBeans = new ArrayList<>();
            CustomAlertBean.ButtonsBean buttonsBean = new CustomAlertBean.ButtonsBean();
            buttonsBean.setName("");
            buttonsBean.setGotoUrl("sjapp://close.app.html");
            buttonsBeans.add(buttonsBean);
            customAlertBean.setButtons(buttonsBeans);
            new SystemNotifyPop(this, customAlertBean).showPopupWindow();
            SchemeRouter.reportAction("VPN_INTERCEPT");
        }
    }

    @Override
    public void initListeners() {
        // Keeps Next disabled while the name is blank or only spaces, e.g. "  " trims to length 0
        // and disables it.
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() == 0) {
                    btnLoginJump.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etLoginName.getText().toString().trim().length() > 0) {
                    btnLoginJump.setEnabled(editable.toString().length() != 0);
                } else {
                    btnLoginJump.setEnabled(false);
                }
            }
        });
        etLoginName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 2 is handled; returning true consumes it when the trimmed
                // name meets minNameLength.
                if (actionId == 2) {
                    if (etLoginName.getText().toString().trim().length() >= minNameLength) {
                        btnLoginJump.setEnabled(true);
                        return true;
                    } else {
                        btnLoginJump.setEnabled(false);
                    }
                }
                return false;
            }
        });
        // Maps the checked button's label to the holder's interest sex; labels matching neither
        // branch leave it unchanged, and Next is then re-evaluated.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton selectedRadioButton = (RadioButton) findViewById(checkedId);
                if (selectedRadioButton.getText().toString().equals("")) {
                    RegisterInfoHolder.getInstance().setInterestSex("");
                } else if (selectedRadioButton.getText().toString().equals("Women")) {
                    RegisterInfoHolder.getInstance().setInterestSex("Women");
                }
                refreshInterestState(SexAgeAndNameActivity.this);
            }
        });
        // Maps the checked relationship label into the holder, then re-evaluates Next, which needs
        // both groups answered.
        rgInterest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton selectedRadioButton = (RadioButton) findViewById(checkedId);
                if (selectedRadioButton.getText().toString().equals("Hang Out")) {
                    RegisterInfoHolder.getInstance().setInterestRelationShip("");
                } else if (selectedRadioButton.getText().toString().equals("Dating")) {
                    RegisterInfoHolder.getInstance().setInterestRelationShip("");
                } else if (selectedRadioButton.getText().toString().equals("Long-term")) {
                    RegisterInfoHolder.getInstance().setInterestRelationShip("Long-term");
                }
                refreshInterestState(SexAgeAndNameActivity.this);
            }

        });
        // The listener is empty; the date is read from the picker only when Next is pressed on the
        // birthday step.
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
            }
        }, "day");
    }

    /**
     * Checks run in wizard order, so the furthest saved field wins. For example, a saved sex plus
     * a nickname ends at STEP_BIRTHDAY, and a saved birthday jumps to the upload screen and
     * finishes.
     */
    private void restoreRegisterState() {
        String json = PrefsManager.getInstance().getString("key_registerinfoholder");
        RegisterInfoHolder holder = JsonHelper.getInstance().fromJson(json, RegisterInfoHolder.class);
        // With no saved holder, currentStep keeps its initial STEP_SEX.
        if (holder != null) {
            if (!TextUtils.isEmpty(holder.getSex())) {
                RegisterInfoHolder.getInstance().setSex(holder.getSex());
                // "isInterestShow" tells whether the user had been sent to the interest step
                // before the restart.
                if (PrefsManager.getInstance().getBoolean("isInterestShow", false)) {
                    currentStep = SexAgeAndNameActivity.STEP_INTEREST;
                } else {
                    currentStep = SexAgeAndNameActivity.STEP_NAME;
                }
            }
            // An answered interest sex means that step is done, so resume at the name step.
            if (!TextUtils.isEmpty(holder.getInterestSex())) {
                currentStep = SexAgeAndNameActivity.STEP_NAME;
            }
            if (!TextUtils.isEmpty(holder.getNickName())) {
                RegisterInfoHolder.getInstance().setNickName(holder.getNickName());
                currentStep = SexAgeAndNameActivity.STEP_BIRTHDAY;
            }
            if (!TextUtils.isEmpty(holder.getBirthday())) {
                RegisterInfoHolder.getInstance().setBirthday(holder.getBirthday());
                ActivityUtils.startActivity(UpLoadHeadActivity.class);
                finish();
            }

        }
        // Runs even after finish() has been called above, so the layout is still set up for the
        // restored step.
        showStep(currentStep);
    }

    /**
     * Writes "isInterestShow" so a restart returns to the same branch, then shows the chosen step.
     */
    private void resolveInterestStep(String selectedSex) {
        if (PrefsManager.getInstance().getBoolean("key_is_show_relationship", false)) {
            currentStep = SexAgeAndNameActivity.STEP_INTEREST;
            PrefsManager.getInstance().putBoolean("isInterestShow", true);
        } else {
            PrefsManager.getInstance().putBoolean("isInterestShow", false);
            currentStep = STEP_NAME;
        }
        showStep(currentStep);
    }

    /**
     * Syncs currentStep with the shown step, then switches section visibility. The line widths for
     * screenWidth 1080 are: sex 270, name 540, birthday 810, interest 432.
     */
    private void showStep(int step) {
        if (currentStep != step) {
            currentStep = step;
        }
        switch (step) {
            case STEP_SEX:
                llLoginSex.setVisibility(View.VISIBLE);
                llInterest.setVisibility(View.GONE);
                llLoginBirthday.setVisibility(View.GONE);
                llLoginName.setVisibility(View.GONE);
                layoutParams.width = screenWidth / 4;
                viewLine.setLayoutParams(layoutParams);
                // Next only starts disabled here when no sex is selected, so returning with a
                // choice keeps it usable.
                if (!rlLoginSexMale.isChecked() && !rlLoginSexFemale.isChecked()) {
                    btnLoginJump.setEnabled(false);
                }
                break;
            case STEP_BIRTHDAY:
                layoutParams.width = screenWidth / 4 * 3;
                viewLine.setLayoutParams(layoutParams);
                llLoginSex.setVisibility(View.GONE);
                llLoginBirthday.setVisibility(View.VISIBLE);
                llLoginName.setVisibility(View.GONE);
                llInterest.setVisibility(View.GONE);
                // Hides the keyboard and clears focus left over from the name field, since the
                // birthday picker needs no typing.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etLoginName.getWindowToken(), 0);
                etLoginName.clearFocus();
                break;
            case STEP_NAME:
                layoutParams.width = screenWidth / 4 * 2;
                viewLine.setLayoutParams(layoutParams);
                llLoginSex.setVisibility(View.GONE);
                llLoginBirthday.setVisibility(View.GONE);
                llInterest.setVisibility(View.GONE);
                llLoginName.setVisibility(View.VISIBLE);
                // Focuses the name field and asks for the soft keyboard, and Next stays disabled
                // until the text watcher sees non-blank input.
                etLoginName.setFocusable(true);
                etLoginName.setFocusableInTouchMode(true);
                etLoginName.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(etLoginName, InputMethodManager.SHOW_IMPLICIT);
                btnLoginJump.setEnabled(false);
                // Lift the button above the soft keyboard when it would be covered
                btnLoginJump.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The visible frame's bottom marks the top of the keyboard, so
                        // keypadHeight is the part of the window it covers.
                        Rect r = new Rect();

                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                        int screenHeight = getWindow().getDecorView().getHeight();
                        int keypadHeight = screenHeight - r.bottom;
                        // bpwy is the gap between the button's bottom edge and the window bottom.
                        // Example: height 2000, visible bottom 1200 gives keypad 800; button y
                        // 1500 and height 100 give bpwy 400.
                        int bpwy = (int) (screenHeight - btnLoginJump.getY() - btnLoginJump.getHeight());
                        int delta = keypadHeight - bpwy;
                        // In that example delta is 400, so the button moves by 400-800-30 = -430
                        // px and its bottom ends 30 px above the keyboard; with no overlap it
                        // returns to 0.
                        if (delta > 0) {
                            btnLoginJump.setTranslationY(bpwy - keypadHeight - 30);
                        } else {
                            btnLoginJump.setTranslationY(0);
                        }
                    }
                });
                break;
            case STEP_INTEREST:
                layoutParams.width = screenWidth / 5 * 2;
                viewLine.setLayoutParams(layoutParams);
                llLoginSex.setVisibility(View.GONE);
                llLoginBirthday.setVisibility(View.GONE);
                llInterest.setVisibility(View.VISIBLE);
                llLoginName.setVisibility(View.GONE);
                // Next is disabled only when neither group has a choice; updateNextButton applies
                // the stricter check that both groups are answered.
                if (!isInterestSexSelected() && !isRelationshipSelected()) {
                    btnLoginJump.setEnabled(false);
                }

                break;

        }
    }

    public boolean isInterestSexSelected() {
        return rbMen.isChecked() || rbWomen.isChecked();
    }

    public boolean isRelationshipSelected() {
        return rbDataing.isChecked() || rbHangOut.isChecked() || rbLongTerm.isChecked();
    }

    /**
     * Static entry points that let code outside the instance reach private members.
     */
    public static void refreshInterestState(SexAgeAndNameActivity activity) {
        activity.updateNextButton();
    }

    private void updateNextButton() {
        // Both an interest sex and a relationship type must be checked before Next is enabled.
        if (isInterestSexSelected() && isRelationshipSelected()) {
            btnLoginJump.setEnabled(true);
        } else {
            btnLoginJump.setEnabled(false);
        }
    }

    public static int getMinNameLength(SexAgeAndNameActivity activity) {
        return activity.minNameLength;
    }

    public static void reapplySex(SexAgeAndNameActivity activity) {
        activity.applySelectedSex();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs two back presses within one second. A press at 5000 ms shows the toast, one
        // at 5600 ms finishes every activity, and one at 6200 ms would show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // Closes every activity on the app stack rather than going back to the previous
                // screen.
                AppStackManager.getInstance().finishAll();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
