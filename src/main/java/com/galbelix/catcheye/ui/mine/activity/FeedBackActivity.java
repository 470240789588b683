/*
 * Screen for sending user feedback: a free-text message, a contact number prefilled from stored
 * login data, and one optional type chosen from tags. Edits in either input re-check whether the
 * submit button is enabled. Submitting builds a type/content/mobile map and hands it to a
 * presenter while a loading dialog shows. The presenter reports back through onSubmitResult, which
 * closes the screen on success, and onDestroy cancels any request the presenter still has running.
 */
package com.galbelix.catcheye.ui.mine.activity;

import util.PrefsManager;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ToastUtils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.presenter5.ExchangePresenter;

import app.moving.StringTagAdapter;
import com.galbelix.catcheye.widget.TagAdapter;

import contract.FeedBackContract;

import utils.BoolParser;
import loading.LoadingDialog;

public class FeedBackActivity extends BaseCustomActivity implements FeedBackContract.View {

    @BindView(R.id.et_act_feedback_input)
    public EditText etFeedBack;
    @BindView(R.id.et_act_feedback_phone)
    public EditText etContact;
    @BindView(R.id.tv_act_feedback_btn)
    public TextView tvBtn;
    @BindView(R.id.flow_act_feedback)
    public CustomTagFlowLayout flowLayout;

    /**
     * Caps the feedback text at 300 characters through the length filter added in onViewsReady.
     */
    private int maxContentLength = 300;
    /**
     * Stays null until a tag is picked; in that case doFeedback falls back to the others string.
     */
    private String feedbackType;
    /**
     * Created only on submit, so it stays null if the user never submits.
     */
    private FeedBackContract.Presenter presenter;

    @Override
    public void initView() {
        setupToolbar();
        refreshSubmitState();
        setupTypeFlowLayout();
    }

    private void setupToolbar() {
        setHeaderTitle(R.string.feedback);
        setHeaderLeftButton(R.mipmap.ic_back_left_black, this::onBackClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initSmartPhotoSwitch() {

    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onViewsReady() {
        // LengthFilter keeps input from growing past maxContentLength, so the message never
        // exceeds 300 characters.
        etFeedBack.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        // Prefills the contact with the stored login telephone only when one exists.
        String phone = PrefsManager.getInstance().getString("key_login_telephone");
        if (!TextUtils.isEmpty(phone)) {
            etContact.setText(phone);
        }
    }

    @OnTextChanged(value = R.id.et_act_feedback_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onContactChanged(Editable editable) {
        refreshSubmitState();
    }

    @OnTextChanged(value = R.id.et_act_feedback_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFeedbackChanged(Editable editable) {
        refreshSubmitState();
    }

    /**
     * Enables the button only when both trimmed inputs are non-empty, so text made only of
     * whitespace keeps it disabled.
     */
    private void refreshSubmitState() {
        String feedback = etFeedBack.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        tvBtn.setEnabled(!TextUtils.isEmpty(feedback) && !TextUtils.isEmpty(contact));
    }

    @OnClick(R.id.tv_act_feedback_btn)
    public void doFeedback(View view) {
        // If no tag was picked, the type is sent as the others string.
        if (TextUtils.isEmpty(feedbackType)) {
            feedbackType = getString(R.string.others);
        }

        String contact = etContact.getText().toString().trim();
        String feedback = etFeedBack.getText().toString().trim();

        // Checks both inputs again even though the button state already tracks them, and shows a
        // toast for the first one that is missing.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShort(getString(R.string.please_set_your_contact));
            return;
        }
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showShort(getString(R.string.feed_back_hint));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("type", feedbackType);
        params.put("content", feedback);
        params.put("mobile", contact);

        // A new presenter is made on every submit and replaces the field, so onDestroy cancels
        // requests only on the latest one.
        presenter = new ExchangePresenter(this);
        presenter.loadExchangeResult(params);
        LoadingDialog.show(this);
    }

    @Override
    public void onSubmitResult(String result) {
        // The default is false, so a result that can't be parsed counts as a failure.
        if (BoolParser.parseBoolean(result, false)) {
            ToastUtils.showShort(R.string.commit_successfully);
            // The 1500 ms delay lets the success toast show before the screen closes.
            tvBtn.postDelayed(() -> finish(), 1500);
        } else {
            ToastUtils.showShort(R.string.commit_failed);
        }
    }

    private void setupTypeFlowLayout() {
        //重置类型
        feedbackType = null;

        List<String> types = Arrays.asList(getResources().getStringArray(R.array.FeedBackType));
        // Overriding onItemSelected keeps the base selection behaviour and also records the chosen
        // label as feedbackType.
        TagAdapter<String> adapter = new StringTagAdapter(this, types, 1) {

            @Override
            public void onItemSelected(int position, View view) {
                super.onItemSelected(position, view);
                feedbackType = getItem(position);
            }
        };

        // Only one tag can be selected at a time, matching the single type value that is sent.
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }
}
