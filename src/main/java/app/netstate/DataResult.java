/*
 * Keeps the latest posted data and NetState and forwards each posted result to a single callback,
 * set through the constructor or setCallback.
 */
package app.netstate;

import java.util.Objects;

import state.NetState;

public class DataResult<T> {
    private T data;
    private NetState netState;
    private ResultCallback<T> callback;

    public DataResult() {
    }

    public DataResult(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public NetState getNetState() {
        return netState;
    }

    public T getData() {
        return data;
    }

    public void setCallback(ResultCallback<T> callback) {
        // A null callback throws, and once a callback is set, later calls keep the first one.
        Objects.requireNonNull(callback, "Need to instantiate the Result<T> first ...");
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public void postResult(T data, NetState netState,String msg) {
        // postResult throws if no callback was set or netState is null.
        Objects.requireNonNull(callback, "Need to instantiate the Result<T> first ...");
        Objects.requireNonNull(netState, "Need to instantiate the NetState first ...");
        // Fields are stored before the callback runs, so getData and getNetState called inside it
        // already return the new values.
        this.data = data;
        this.netState = netState;
        callback.onResult(data, netState,msg);
    }

    public interface ResultCallback<T> {

        void onResult(T data, NetState netState,String msg);
    }
}
