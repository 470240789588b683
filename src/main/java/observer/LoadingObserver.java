package observer;

import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;

import io.reactivex.observers.DisposableObserver;
import loading.LoadingDialog;

/**
 * A backend call made with the loading dialog up: the answer or the error closes the dialog; code
 * 100 hands the data to onSuccess, another code goes to onFailure (ExceptionUtils unless
 * overridden), a transport error to ExceptionUtils.handleException.
 */
public abstract class LoadingObserver<T> extends DisposableObserver<ResultResponse<T>> {

    @Override
    public void onNext(ResultResponse<T> response) {
        LoadingDialog.dismiss();
        if (response.code == 100) {
            onSuccess(response.data);
        } else {
            onFailure(response.code, response.msg);
        }
    }

    /** Code 100, with the answer's data (may be null). */
    protected abstract void onSuccess(T data);

    /** Any other code: shown by ExceptionUtils. */
    protected void onFailure(int code, String msg) {
        ExceptionUtils.serviceException(code, msg);
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismiss();
        ExceptionUtils.handleException(e);
    }

    @Override
    public void onComplete() {
    }
}
