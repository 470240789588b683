package com.galbelix.catcheye.ui.main.presenter;

import android.os.Bundle;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ActivatePopBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import app.contract.ChatContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import params.CommonParams;

/**
 * Drives the club pop. The pop's content comes with the route ("content" extra) or, without it,
 * from the server; whether the pop may be closed is the content's close flag ("editing" here).
 * Incoming chat messages are handed to the view while the pop is up. A session is the club
 * purchase: starting it opens the payment for the club membership, and once the purchase of
 * CLUBMEMBER comes back the pop shows its follow-up and closes.
 */
public class ClubImp implements ChatContract.Presenter {

    private final ChatContract.View2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<IMMessage> received = new ArrayList<>();
    private ActivatePopBean popBean;
    private boolean editing;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null) {
                return;
            }
            for (IMMessage message : messages) {
                received.add(message);
                view.showMessageGroup(message, new ArrayList<>(received));
            }
        }
    };

    public ClubImp(ChatContract.View2 view, Bundle extras) {
        this.view = view;
        if (extras != null && extras.getSerializable("content") instanceof ActivatePopBean) {
            popBean = (ActivatePopBean) extras.getSerializable("content");
        }
    }

    @Override
    public void data() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        if (popBean != null) {
            editing = popBean.isClose();
            view.showActivatePop(popBean);
        } else {
            refresh();
        }
    }

    /** Loads the pop's content from the server. */
    @Override
    public void refresh() {
        HashMap<String, String> params = CommonParams.session();
        view.setLoadingState(true);
        ApiClient.getService().getActivatePop(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResultResponse<ActivatePopBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<ActivatePopBean> response) {
                        view.setLoadingState(false);
                        if (response.code == 100) {
                            popBean = response.data;
                            editing = popBean == null || popBean.isClose();
                            view.showActivatePop(popBean);
                        } else {
                            editing = true;
                            ExceptionUtils.serviceException(response.code, response.msg);
                            view.showActivatePop(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoadingState(false);
                        editing = true;
                        ExceptionUtils.handleException(e);
                        view.showActivatePop(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setEditing(boolean val) {
        editing = val;
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    /** Opens the payment for the club membership: the pop's product at its sale price. */
    @Override
    public void startSession() {
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("productId", popBean.getProductId());
        payParams.put("payAmount", popBean.getSalePrice());
        payParams.put("productType", "CLUBMEMBER");
        payParams.put("payProductType", "CLUBMEMBER");
        payParams.put("from", "CLUB_POP");
        view.showSelectedItems(payParams, new ArrayList<>(Collections.singletonList(popBean.getProductId())));
    }

    /** The club membership was bought: the pop shows its follow-up and closes. */
    @Override
    public void stopSession() {
        editing = true;
        view.showSavedPop(popBean);
    }

    @Override
    public void release() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        disposables.clear();
    }
}
