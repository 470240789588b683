/*
 * Click handler for the add-contact dialog's submit button. It shows the loading indicator, builds
 * a form from the stored login ids plus the entered value and its type, and posts it through
 * ApiClient, with AddContactCallback handling the reply. Its public final fields let that callback
 * reach the dialog, both inputs, the view model and the submit listener.
 */
package app.dialog;

import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.api.ApiClient;

import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;

import java.util.HashMap;

import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;

/**
 * 添加联系人监听事件
 * */
public class AddContactListener implements View.OnClickListener {
    public final PopupDialogs popupDialogs;
    public final Activity activity;
    public final String type;
    public final EditText phoneInput;
    public final EditText contactInput;
    public final SharedViewModel sharedViewModel;
    public final PopupDialogs.OnTextSubmitListener listener;
    public final ContentDialog dialog;

    public AddContactListener(PopupDialogs popupDialogs, Activity activity, String type, EditText phoneInput, EditText contactInput, SharedViewModel sharedViewModel, PopupDialogs.OnTextSubmitListener listener, ContentDialog dialog) {
        this.popupDialogs = popupDialogs;
        this.activity = activity;
        this.type = type;
        this.phoneInput = phoneInput;
        this.contactInput = contactInput;
        this.sharedViewModel = sharedViewModel;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.show(activity);
        HashMap<String, String> params = new HashMap<>();

        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");


        // Login ids go in only when they are stored and non-empty, so without a login the form
        // carries just value and type.
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);

        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);


        // Type picks the input that is read: "PHONE" reads the phone field and every other type
        // reads the contact field. AddContactCallback makes the same choice when it passes the
        // text on.
        params.put("value", type.equals("PHONE") ? phoneInput.getText().toString() : contactInput.getText().toString());
        params.put("type", type);

        RequestBody body = ApiClient.toRequestBody(params);

        // The request runs on an RxJava io thread and is observed on the main thread, because
        // AddContactCallback touches views and shows a toast.
        ApiClient.getService().request(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddContactCallback(this));
    }
}
