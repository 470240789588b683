/*
 * Loads the list of force locks from the server and hands it to the view. The request needs no
 * parameters or credentials; it runs on an IO thread and its result is delivered on the main
 * thread. Only a success code reaches the view; other codes and errors go only to the shared
 * exception handlers. release cancels a request still pending.
 */
package app.presenter3;

import app.api.ApiClient;
import app.vip.ForceLockContract;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.ForceLockBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForceLockPresenter implements ForceLockContract.Presenter {

    private ForceLockContract.View view;
    /**
     * Tracks request subscriptions for release.
     */
    private CompositeDisposable disposables;

    public ForceLockPresenter(ForceLockContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadForceLocks() {
        ApiClient.getService().getForceLocks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<ForceLockBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets release cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<List<ForceLockBean>> forceLockBeanResult) {
                        if (forceLockBeanResult.code == 100) {
                            // Code 100 passes the list, as the server sent it, straight to the
                            // view.
                            view.showForceLocks(forceLockBeanResult.data);
                        } else {
                            // On other codes the view is not called, so it keeps whatever it
                            // showed before.
                            ExceptionUtils.serviceException(forceLockBeanResult.code, forceLockBeanResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are likewise handled only by the shared handler, not by
                        // the view.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void release() {
        // Disposes pending requests so that no callback reaches a view that is gone.
        disposables.clear();
    }
}
