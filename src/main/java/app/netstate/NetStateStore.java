/*
 * Holds one UnPeekLiveData of NetState; the getter returns it typed as ProtectedUnPeekLiveData.
 */
package app.netstate;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import state.NetState;

public class NetStateStore {
    public final UnPeekLiveData<NetState> netStateLiveData = new UnPeekLiveData<>();

    public ProtectedUnPeekLiveData<NetState> getNetStateLiveData(){
        return netStateLiveData;
    }
}
