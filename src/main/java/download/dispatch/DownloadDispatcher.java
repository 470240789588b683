/*
 * Routes FileDownloader message snapshots to one SnapshotListener. Snapshots that implement
 * IFlowDirectly are handed over at once on the calling thread. All others go through a FlowPool of
 * five single-thread flows, created by setListener. Setting a null listener also drops the pool,
 * after which every snapshot is discarded.
 */
package download.dispatch;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class DownloadDispatcher {

    private volatile SnapshotListener listener;

    private volatile FlowPool flowPool;

    public static DownloadDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    public static final class DispatcherHolder {
        private final static DownloadDispatcher INSTANCE = new DownloadDispatcher();

        public static DownloadDispatcher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Completed snapshots go straight to the listener, all others through the flow pool.
     *
     * @param snapshot {@link MessageSnapshot}
     */
    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            // The volatile field is read once into a local, so a concurrent setListener(null)
            // cannot clear it between the null check and the call.
            final SnapshotListener currentListener = listener;
            if (currentListener != null)
                currentListener.onSnapshot(snapshot);
        } else {
            if (flowPool != null)
                flowPool.dispatch(snapshot);
        }
    }

    public void setListener(SnapshotListener listener) {
        this.listener = listener;
        if (listener == null) {
            flowPool = null;
        } else {
            flowPool = new FlowPool(5, listener);
        }
    }

    public interface SnapshotListener {
        void onSnapshot(MessageSnapshot snapshot);
    }

}
