/*
 * Drives a chat list screen with three calls. refresh calls getChats with an empty string,
 * loadMore calls it with a given callee, and unlockVisit asks for a surplus count before the view
 * plays an animation. Requests run on the IO scheduler and report on the main thread. loadMore and
 * unlockVisit dismiss the static LoadingDialog on every outcome, while refresh leaves it alone.
 * Code 107 from either chat call opens a BuyVisitPGPopup on the activity passed in. All
 * subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package app.presenter4;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SeeMeChatsBean;
import com.galbelix.catcheye.model.SeeMeSurplusBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;

import contract.SeeMeContract;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import loading.LoadingDialog;

public class SeeMePresenter implements SeeMeContract.SeeMePresenter {
    private SeeMeContract.SeeMeView view;
    /**
     * Collects every request's disposable so that onDestroy can cancel all pending calls together.
     */
    private CompositeDisposable disposables;

    public SeeMePresenter(SeeMeContract.SeeMeView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    @Override
    public void loadMore(String callee, FragmentActivity activity) {
        ApiClient.getService().getChats(callee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SeeMeChatsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SeeMeChatsBean> t) {
                        // The dialog is dismissed before the code is checked, so it closes
                        // whatever comes back. Whoever showed it before calling loadMore relies on
                        // this step.
                        LoadingDialog.dismiss();
                        if (t.code == 100) {
                            view.onChatsLoaded(t.data);
                        } else if (t.code == 107) {
                            // The popup is built from the activity given to loadMore and is not
                            // stored. view.onError still receives 107 and the message afterwards.
                            new BuyVisitPGPopup(activity, null, "");
                            view.onError(t.code, t.msg);
                        } else {
                            // Codes other than 100 and 107 go both to the view and to
                            // ExceptionUtils.serviceException, here in its two-argument form.
                            view.onError(t.code, t.msg);
                            ExceptionUtils.serviceException(t.code, t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a stream error the dialog is dismissed as well, and the view gets
                        // onLoadFailed rather than onError, because there is no code.
                        LoadingDialog.dismiss();
                        view.onLoadFailed();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unlockVisit(String callee, View anchorView) {
        // The surplus count is requested for the same callee that is later handed to the
        // animation.
        ApiClient.getService().getSurplusCount(callee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SeeMeSurplusBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SeeMeSurplusBean> t) {
                        LoadingDialog.dismiss();
                        if (t.code == 100) {
                            // callee and anchorView are captured from the call, so the view gets
                            // back the element that started the unlock together with the surplus
                            // data.
                            view.playVisitAnimation(callee, t.data, anchorView);
                        } else {
                            // Any code other than 100 goes to the view and to serviceException;
                            // there is no separate path for 107 here.
                            view.onError(t.code, t.msg);
                            ExceptionUtils.serviceException(t.code, t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.onLoadFailed();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refresh(FragmentActivity activity) {
        // The empty callee is what distinguishes this request from loadMore.
        ApiClient.getService().getChats("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<SeeMeChatsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<SeeMeChatsBean> t) {
                        if (t.code == 100) {
                            // Refresh results go to onChatsRefreshed, which is separate from the
                            // onChatsLoaded callback that loadMore uses.
                            view.onChatsRefreshed(t.data);
                        } else if (t.code == 107) {
                            // Unlike loadMore, code 107 here only shows the popup and does not
                            // call view.onError.
                            new BuyVisitPGPopup(activity, null, "");
                        } else {
                            view.onError(t.code, t.msg);
                            ExceptionUtils.serviceException(t.code, t.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The LoadingDialog is not dismissed on this path either; only
                        // onLoadFailed and the shared handler run.
                        view.onLoadFailed();
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
