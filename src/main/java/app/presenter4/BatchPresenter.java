/*
 * Fetches one flag state per call from the API service on the IO scheduler and hands the result to
 * the view on the main thread. Each result is tagged with the caller's index, so the view can
 * match answers that arrive out of order. Each subscription joins a shared CompositeDisposable,
 * and onDestroy disposes all of them so that no callback reaches the view afterwards.
 */
package app.presenter4;

import app.api.ApiClient;

import com.galbelix.catcheye.library.http.ResultResponse;

import contract.BatchContract;

import io.reactivex.Observer;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BatchPresenter implements BatchContract.BatchPresenter {
    private BatchContract.BatchView view;
    /**
     * Once onDestroy has disposed this container, RxJava disposes any later addition at once, so a
     * load started after destroy never reaches the view.
     */
    private CompositeDisposable disposables;

    public BatchPresenter(BatchContract.BatchView view) {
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
    public void loadFlagState(int index, Map<String, String> params) {
        ApiClient.getService()
                .getFlagState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultResponse<Boolean> t) {
                        // The raw code and data are passed on without a check for code 100, which
                        // leaves it to the view to decide what counts as a success.
                        view.showFlagState(index, t.code, t.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error is reported as code -1 with a false flag, so the view
                        // still hears back for that index when the request fails.
                        view.showFlagState(index, -1, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
