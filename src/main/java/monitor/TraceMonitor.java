package monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * Main-thread jank monitor. The main looper's logging marks the start and end of every message it
 * dispatches; when one message runs longer than {@link #BLOCK_THRESHOLD_MS}, the main thread's
 * stack at that moment is logged.
 */
public class TraceMonitor {

    private static final String TAG = "TraceMonitor";
    public static final long BLOCK_THRESHOLD_MS = 1000L;

    private static volatile TraceMonitor instance;

    private final Handler handler;
    private final Runnable dumpStack = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder("main thread blocked over ")
                    .append(BLOCK_THRESHOLD_MS).append(" ms:");
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append("\n    at ").append(element);
            }
            Log.w(TAG, sb.toString());
        }
    };

    private TraceMonitor() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TraceMonitor getInstance() {
        if (instance == null) {
            synchronized (TraceMonitor.class) {
                if (instance == null) {
                    instance = new TraceMonitor();
                }
            }
        }
        return instance;
    }

    public void onDispatchStart() {
        handler.removeCallbacks(dumpStack);
        handler.postDelayed(dumpStack, BLOCK_THRESHOLD_MS);
    }

    public void onDispatchFinish() {
        handler.removeCallbacks(dumpStack);
    }
}
