package com.galbelix.catcheye.ui.web;

import android.content.Context;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.google.gson.JsonElement;

import chat.ChatLauncher;
import observer.ResultObserver;

/**
 * Answer to marking a visitor's message as viewed (route vmsg.view.html): once the server took
 * it, the chat with that visitor opens, tagged with the route's source; a refusal goes to the
 * common error handling.
 */
public class VmsgViewObserver extends ResultObserver<ResultResponse<JsonElement>> {

    private final Context context;
    private final String accountId;
    private final String from;

    public VmsgViewObserver(Context context, String accountId, String from) {
        this.context = context;
        this.accountId = accountId;
        this.from = from;
    }

    @Override
    public void onNext(ResultResponse<JsonElement> response) {
        if (response.code == 100) {
            new ChatLauncher(context, accountId).setFrom(from).launch();
        } else {
            ExceptionUtils.serviceException(response.code, response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        ExceptionUtils.handleException(e);
    }

    @Override
    public void onComplete() {
    }
}
