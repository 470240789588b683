package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that keeps its subscription so it can be cancelled, and calls onBegin when the
 * subscription starts. Subclasses handle onNext, onError and onComplete; for backend calls the
 * item is a ResultResponse whose code they check.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        onBegin();
    }

    /** Called when the subscription starts, before any item. */
    public void onBegin() {
    }

    /** Stops the subscription; no more callbacks arrive after this. */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
