/*
 * Shows a modal popup for adding or updating a social contact of the logged-in account. setupViews
 * sets the header from the type string, prefills any initial text and wires up the input. A tap on
 * the button or the keyboard's Done action calls submitContact, which posts the value and type,
 * with the stored account and session ids, through ApiClient. On success it notifies the shared
 * view model and the optional listener, shows a toast and dismisses. Dismissing hides the soft
 * keyboard.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import java.util.HashMap;

import app.api.ApiClient;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class AddContactPop extends BasePopupWindow {
    private Context context;
    private String type;

    /**
     * Receives the submitted text after the server accepts it.
     */
    public interface ContactAddListener {
        void onContactAdded(String contact);
    }
    private String initialText;
    private ContactAddListener listener;
    /**
     * App-wide view model, taken from MyApplication, that receives the contact type after a
     * successful submit.
     */
    private SharedViewModel sharedViewModel;

    @BindView(R.id.iv_add_contact_head)
    public ImageView ivHead;
    @BindView(R.id.tv_add_contact_title)
    public TextView tvTitle;
    @BindView(R.id.iv_add_contact_close)
    public ImageView ivClose;
    @BindView(R.id.btn_add_contact)
    public Button button;
    @BindView(R.id.et_add_contact)
    public EditText editText;

    /**
     * The views must be bound during super(context), since setupViews and setAutoShowInputMethod
     * use them right after it.
     */
    public AddContactPop(Context context, String initialText, String type, ContactAddListener listener) {
        super(context);
        this.context = context;
        this.initialText = initialText;
        this.type = type;
        this.listener = listener;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setupViews();
        setOutSideTouchable(false);
        // Outside touches neither pass through nor dismiss, so the popup closes only through the
        // close icon or a successful submit.
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Focuses editText and opens the keyboard when the popup shows.
        setAutoShowInputMethod(editText, true);
    }

    /**
     * Same setup without a listener. The listener stays null, so a successful submit only notifies
     * the view model, shows the toast and dismisses.
     */
    public AddContactPop(Context context, String initialText, String type) {
        super(context);
        this.context = context;
        this.initialText = initialText;
        this.type = type;
        sharedViewModel = ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setupViews();
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setAutoShowInputMethod(editText, true);
    }

    private void setupViews() {
        // Puts the cursor after the prefilled text; for example, "abc" leaves it at 3. The prefill
        // happens before the watcher is added, so it does not change the button's enabled state.
        if(!TextUtils.isEmpty(initialText)){
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        }
        // Any other type keeps the header image and title from the layout.
        if ("INSTAGRAM".equals(type)) {
            ivHead.setImageResource(R.mipmap.icon_instagram_big);
            tvTitle.setText("Instagram");
        } else if ("SNAPCHAT".equals(type)) {
            ivHead.setImageResource(R.mipmap.icon_snapchat_big);
            tvTitle.setText("Snapchat");
        } else if ("FACEBOOK".equals(type)) {
            ivHead.setImageResource(R.mipmap.icon_snapchat_big);
            tvTitle.setText("Facebook");
        } else if ("WHATSAPP".equals(type)) {
            ivHead.setImageResource(R.mipmap.icon_snapchat_big);
            tvTitle.setText("Whatsapp");
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submitting is allowed only for more than two characters
                String text = editText.getText().toString();
                button.setEnabled(!TextUtils.isEmpty(text) && text.length() > 2);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitContact();
                    return true;
                }
                return false;
            }
        });
        // With no initial text the button reads Add; with initial text it reads Update.
        if (TextUtils.isEmpty(initialText)) {
            button.setText("Add");
        } else {
            button.setText("Update");
        }
        button.setOnClickListener(view -> onSubmitClick(view));
        ivClose.setOnClickListener(view -> onCloseClick(view));
    }

    private void onSubmitClick(View view){
        submitContact();
    }

    private void onCloseClick(View view){
        dismiss();
    }


    @Override
    public View onCreateContentView() {
        View content = createPopupById(R.layout.popup_add_contact_layout);
        ButterKnife.bind(this, content);
        return content;
    }

    /**
     * Builds the request from the current text when called. accountId and sessionId are sent only
     * when they are stored and non-empty.
     */
    private void submitContact() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("value", editText.getText().toString());
        params.put("type", type);
        RequestBody requestBody = ApiClient.toRequestBody(params);
        // The call runs on the io scheduler and its result arrives on the main thread, where the
        // toast and view updates happen.
        ApiClient.getService().addContact(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultResponse<Boolean>>() {
            @Override
            public void onNext(ResultResponse<Boolean> resultResponse) {
                // Success needs code 100 and a true data flag. Any other response passes its code
                // and message to ExceptionUtils, and the popup stays open.
                if (resultResponse.code == 100 && resultResponse.data) {
                    sharedViewModel.setToastMessage(type);
                    if (listener != null) {
                        // Reads the input again when the response arrives, so the listener gets
                        // whatever text is in the field at that moment.
                        listener.onContactAdded(editText.getText().toString());
                    }
                    Toast.makeText(context, "Succeed！", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed call only shows a toast; the popup stays open so the user can try
                // again.
                Toast.makeText(context, "Failed！", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onBeforeDismiss() {
        // Hides the keyboard only when editText is bound.
        if(editText != null){
            KeyboardUtils.hideSoftInput(editText);
        }
        return super.onBeforeDismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
