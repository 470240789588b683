/*
 * Delivers snapshots to a listener on a fixed set of single-thread executors. Snapshots with the
 * same id run in order on one thread, while different ids can run in parallel. dispatch picks a
 * flow while holding the lock on the shared flows list and records the id in that flow's
 * snapshotIds. After the listener returns, the flow's task removes one occurrence of that id under
 * the same lock. An id stays pinned to its flow only while it has snapshots queued or running
 * there.
 */
package download.dispatch;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FlowPool {
    private final DownloadDispatcher.SnapshotListener listener;

    private final List<DispatchFlow> flows;

    public FlowPool(int size, DownloadDispatcher.SnapshotListener listener) {
        this.listener = listener;
        this.flows = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            flows.add(new DispatchFlow(i));
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        DispatchFlow select = null;
        try {
            synchronized (flows) {
                int id = snapshot.getId();
                // snapshots of one task stay on the same flow
                for (DispatchFlow flow : flows) {
                    if (flow.snapshotIds.contains(id)) {
                        select = flow;
                        break;
                    }
                }
                // An unpinned id goes to the first flow with no pending ids; otherwise to the flow
                // with the fewest, with the earliest flow winning a tie. For pending counts 3, 1,
                // 1, flow 0 is chosen first, then replaced by flow 1, and flow 2 is not chosen
                // since 1 < 1 is false.
                if (select == null) {
                    //从队列中寻找一条当前还没有Task的flow
                    int flag = 0;
                    for (DispatchFlow flow : flows) {
                        if (flow.snapshotIds.size() <= 0) {
                            select = flow;
                            break;
                        } else if (flag == 0 || flow.snapshotIds.size() < flag) {
                            flag = flow.snapshotIds.size();
                            select = flow;
                        }
                    }
                }
                select.addId(id);
            }
        } finally {
            select.enqueue(snapshot);
        }
    }

    public class DispatchFlow {
        private final Executor executor;
        /**
         * One entry per pending snapshot, so an id appears as many times as it has snapshots
         * waiting or running.
         */
        private final List<Integer> snapshotIds = new ArrayList<>();

        public DispatchFlow(int id) {
            executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + id);
        }

        public void addId(int id) {
            snapshotIds.add(id);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSnapshot(snapshot);
                    synchronized (flows) {
                        // Integer.valueOf selects remove(Object), which drops the first matching
                        // id rather than treating the id as a list index.
                        snapshotIds.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }
    }
}
