package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;

import java.util.HashMap;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingDialog;
import observer.LoadingObserver;
import toast.ToastUtils2;

/**
 * Spends coins with consumeCoin (what ChatLeftTimesPopup and RestrainChatPopup share), the loading
 * dialog up meanwhile: 100 runs onPaid; 112 (too few coins) shows the answer's message and opens the
 * coin shop; other codes and transport errors go to ExceptionUtils.
 */
final class CoinSpending {

    private CoinSpending() {
    }

    static void consumeCoin(Activity activity, HashMap<String, String> params, Runnable onPaid) {
        LoadingDialog.show(activity);
        ApiClient.getService().consumeCoin(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) {
                        onPaid.run();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (code == 112) {
                            ToastUtils2.show(msg);
                            new BuyCoinByBCPopup(activity);
                        } else {
                            super.onFailure(code, msg);
                        }
                    }
                });
    }
}
