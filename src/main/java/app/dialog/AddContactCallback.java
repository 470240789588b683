/*
 * Handles the server reply to the add-contact request sent by AddContactListener, reading the
 * dialog, inputs, view model and callbacks from that listener's public fields. A reply with code
 * 100 and data true posts the type to the shared view model, gives the submitted text to the
 * optional submit callback, shows a toast and closes the dialog. Any other reply goes to
 * ExceptionUtils. Each of the three callbacks hides the loading indicator.
 */
package app.dialog;

import android.widget.Toast;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import loading.LoadingDialog;

import observer.ResultObserver;

public class AddContactCallback extends ResultObserver<ResultResponse<Boolean>> {
    private AddContactListener listener;

    public AddContactCallback(AddContactListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(ResultResponse<Boolean> response) {
        if (response.code == 100 && response.data) {
            listener.sharedViewModel.setToastMessage(listener.type);
            if (listener.listener != null)
                listener.listener.onSubmit(listener.type.equals("PHONE") ? listener.phoneInput.getText().toString() : listener.contactInput.getText().toString());

            Toast.makeText(listener.activity, "Succeed！", Toast.LENGTH_SHORT).show();
            listener.dialog.dismiss();

        } else {
            ExceptionUtils.serviceException(response.code, response.msg, true);
        }

        LoadingDialog.hide();
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.hide();
        ExceptionUtils.handleException(e);
    }

    @Override
    public void onComplete() {
        LoadingDialog.hide();
    }

}
