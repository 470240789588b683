/*
 * Shows the account-closing screen and asks for consent through a popup that is built once and
 * reused. On consent it sends the close request with the session parameters and runs the logout
 * steps once the request succeeds. The request runs on the IO scheduler and its reply is handled
 * on the main thread. Its subscription is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.widget.popup.AgreeCloseAccountPopup;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;

import app.api.ApiClient;
import common.ActivityStack;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import params.CommonParams;
import observer.LoadingObserver;

/**
 * Closing the account (Settings, "Delete account"): the screen explains what closing means; the
 * button asks for consent in AgreeCloseAccountPopup, and on consent the server closes the account,
 * after which the app logs out as Settings' logout does and shows the login screen.
 */
public class UnLoginActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AgreeCloseAccountPopup consentPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlogin_account);
        findViewById(R.id.iv_act_unlogin_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_act_unlogin_btn).setOnClickListener(v -> askConsent());
    }

    private void askConsent() {
        // The popup is built on the first tap only; later taps show the same popup, with the same
        // listener, again.
        if (consentPopup == null) {
            consentPopup = new AgreeCloseAccountPopup(this);
            consentPopup.setListener(new AgreeCloseAccountPopup.ConsentCallback() {
                @Override
                public void onConsent() {
                    // Both choices dismiss the popup, and only consent goes on to the request,
                    // which starts after the popup is gone.
                    consentPopup.dismiss();
                    closeAccount();
                }

                @Override
                public void onCancel() {
                    consentPopup.dismiss();
                }
            });
        }
        consentPopup.showPopupWindow();
    }

    private void closeAccount() {
        HashMap<String, String> params = CommonParams.session();
        LoadingDialog.show(this);
        disposables.add(ApiClient.getService().closeAccount(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) {
                        // The Boolean body is not read, so any reply that reaches onSuccess leads
                        // to the logout steps.
                        onAccountClosed();
                    }
                }));
    }

    /** Same steps as Settings' logout: data cleared, login screen first, then the rest closed. */
    private void onAccountClosed() {
        MyApplication.clearLoginData();
        startActivity(new Intent(this, SplashLoginActivity.class));
        // MainActivity is finished through the app's ActivityStack because it is a different
        // activity; this screen closes itself last with finish().
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        // The NIM instant-messaging session is logged out as well, so the closed account does not
        // stay signed in there.
        NIMClient.getService(AuthService.class).logout();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels a pending close request, so onAccountClosed
        // does not run for a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }
}
