package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Work on a background thread whose outcome is reported on the main thread to a {@link Callback}:
 * onTaskFinished with the result, or onTaskCancelled after {@link #cancelTask()}.
 */
public abstract class PhotoTask<Params, Result> {

    public interface Callback<Result> {
        void onTaskFinished(Result result);

        void onTaskCancelled();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Callback<Result> callback;
    private volatile boolean cancelled;
    private Future<?> future;

    public PhotoTask(Callback<Result> callback) {
        this.callback = callback;
    }

    protected abstract Result doInBackground(Params params);

    @SuppressWarnings("unchecked")
    public final PhotoTask<Params, Result> perform(final Params params) {
        future = EXECUTOR.submit(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> {
                if (!cancelled && callback != null) {
                    callback.onTaskFinished(result);
                }
                callback = null;
            });
        });
        return this;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the work if it still runs; the callback hears onTaskCancelled and nothing after. */
    public void cancelTask() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
        final Callback<Result> cb = callback;
        callback = null;
        if (cb != null) {
            MAIN.post(cb::onTaskCancelled);
        }
    }
}
