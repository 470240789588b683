/*
 * Shows a popup where the user enters or edits a phone number, then sends it for account
 * verification. The constructors expect the fields to be bound by onCreateContentView before
 * super(context) returns. setupViews then fills and wires the views, and the constructors set a
 * dim backdrop that ignores outside touches. Typing enables submit only at exactly ten characters.
 * Submit builds a request from the stored login ids plus the number; on success it notifies the
 * shared view model and the optional listener, then dismisses. Dismissal hides the soft keyboard
 * first.
 */
package com.galbelix.catcheye.widget.popup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import toast.ToastUtils2;

import app.api.ApiClient;

import java.util.HashMap;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

public class AddPhoneNumberPop extends BasePopupWindow {


    @BindView(R.id.iv_add_phone_close)
    public ImageView ivClose;
    @BindView(R.id.et_add_phone)
    public EditText editText;
    @BindView(R.id.btn_add_phone)
    public Button button;
    private Context context;
    /**
     * The number passed in by the caller. It prefills the field and decides whether the button
     * reads Add or Update.
     */
    private String phoneNumber;

    /**
     * App-wide view model, fetched from the application object so other screens can react when a
     * phone number is saved.
     */
    private SharedViewModel sharedViewModel;

    /**
     * Stays null when the two-argument constructor is used, so success then skips the callback.
     */
    private PhoneSavedListener listener; // Callback interface for saving phone number

    // Interface to communicate the saved phone number back to the caller
    public interface PhoneSavedListener {
        void onPhoneSaved(String phoneNumber);
    }

    // Constructor with phoneNumber and listener parameters
    public AddPhoneNumberPop(Context context, String phoneNumber, PhoneSavedListener listener) {
        super(context);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setupViews();
        // Outside touches neither reach the views below nor close the popup, so it closes only
        // through the close icon or a successful submit.
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setAutoShowInputMethod(editText,  true);
    }

    /**
     * Same setup as the other constructor, but without a listener.
     */
    public AddPhoneNumberPop(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        this.phoneNumber = phoneNumber;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setupViews();
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setAutoShowInputMethod(editText,  true);
    }


    /**
     * Needs editText, button and ivClose already bound, so it must run after super(context).
     */
    private void setupViews() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            editText.setText(phoneNumber);
            // Places the cursor after the prefilled number.
            editText.setSelection(editText.getText().length());
        }

        // This watcher is added after the prefill, so the prefilled text does not trigger it. The
        // button's first enabled state therefore comes from the layout until the user edits.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editText.getText().toString();
                // Only the length is checked, not the characters. For example, "5551234567" (10
                // characters) enables the button, while "555123456" (9) or an 11-character string
                // disables it.
                boolean valid = !TextUtils.isEmpty(phone) && phone.length() == 10;
                button.setEnabled(valid);
            }
        });

        if (TextUtils.isEmpty(phoneNumber)) {
            button.setText("Add");
        } else {
            button.setText("Update");
        }

        button.setOnClickListener(this::onSubmitClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Empty login ids are left out of the map rather than sent blank. The request runs on the io
     * scheduler and its result is delivered on the main thread, so the callbacks can touch views.
     */
    private void onSubmitClick(View view) {
        HashMap<String, String> hashMap = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

        if (!StringUtils.isEmpty(accountId)) {
            hashMap.put("accountId", accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            hashMap.put("sessionId", sessionId);
        }

        hashMap.put("value", editText.getText().toString());
        hashMap.put("type", "PHONE");
        RequestBody requestBody = ApiClient.toRequestBody(hashMap);

        ApiClient.getService().verifyAccount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<Boolean>>() {

                    @Override
                    public void onNext(ResultResponse<Boolean> result) {
                        // Success needs both code 100 and data true. Any other code or a false
                        // result goes to ExceptionUtils with the server code and message.
                        if (result.code == 100 && result.data) {
                            sharedViewModel.setToastMessage("PHONE");
                            // Notify the caller via the listener interface
                            if (listener != null) {
                                // The listener gets the field's current text, which may differ
                                // from the number passed into the constructor.
                                listener.onPhoneSaved(editText.getText().toString());
                            }
                            ToastUtils2.showToast("Succeed!");
                            dismiss();
                        } else {
                            ExceptionUtils.serviceException(result.code, result.msg, true);
                        }
                    }

                    // A failed request shows a toast, and the popup stays open.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showToast("Failed, please try again");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public boolean onBeforeDismiss() {
        // The check covers a dismissal before the views were bound.
        if (editText != null) {
            KeyboardUtils.hideSoftInput(editText);
        }
        return super.onBeforeDismiss();
    }

    @Override
    public View onCreateContentView() {
        // Binding here fills the @BindView fields the constructors rely on.
        View contentView = createPopupById(R.layout.popup_add_phone_number_layout);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
