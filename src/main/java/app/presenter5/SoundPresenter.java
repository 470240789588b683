/*
 * Saves the user's personal sound setting to the server. updatePersonalSound builds a request with
 * personalSound, adds the stored login ids, runs the call on the IO scheduler and delivers the
 * result on the main thread. view and disposables are inherited from
 * PersonalSoundContract.Presenter. The view is called back only if it also implements
 * PersonalSoundContract.View. Every callback carries a flag that says whether this request cleared
 * the sound or set it.
 */
package app.presenter5;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;

import app.api.ApiClient;

import account.AccountContract;

import com.google.gson.JsonElement;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import contract.PersonalSoundContract;

import loading.LoadingDialog;

import io.reactivex.Observer;

import java.util.HashMap;

import okhttp3.RequestBody;

import util.PrefsManager;
import util.StringUtils;

public class SoundPresenter extends PersonalSoundContract.Presenter {

    public SoundPresenter(AccountContract.AccountView v) {
        super(v);
    }

    @Override
    public void updatePersonalSound(final String sound) {
        HashMap<String, String> params = new HashMap<>();
        // The flag is computed once and captured by the observer, so both callbacks report the
        // request that was sent. A null or empty sound is sent as "".
        final boolean empty = TextUtils.isEmpty(sound);
        params.put("personalSound", empty ? "" : sound);

        // Login ids are added only when non-empty; a logged-out user sends just personalSound.
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        final RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().savePersonalSound(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<JsonElement>>() {

                    @Override
                    public void onNext(ResultResponse<JsonElement> response) {
                        LoadingDialog.dismiss();
                        // The constructor accepts any AccountView, so this check guards the cast.
                        // A view without the sound interface gets no callback, but the dialog is
                        // still dismissed.
                        if (view instanceof PersonalSoundContract.View) {
                            AccountContract.AccountView callback = view;
                            ((PersonalSoundContract.View) callback).onPersonalSoundResult(empty, response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        if (view instanceof PersonalSoundContract.View) {
                            AccountContract.AccountView callback = view;
                            ((PersonalSoundContract.View) callback).onPersonalSoundFailed(empty, e);
                        }
                        // The view hears about the failure first, and then the shared exception
                        // handler also receives it.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in the inherited composite so this request can be cancelled
                        // together with the others.
                        disposables.add(d);
                    }
                });
    }
}
