package provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A row provider named by getItemType()/getLayoutId(), whose row taps arrive as
 * onItemClick/onItemLongClick.
 */
public abstract class ItemViewProvider<T, V extends BaseViewHolder> extends BaseItemProvider<T, V> {

    /** The context of the row being bound (set by the adapter before convert). */
    protected Context context;

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.context = context;
    }

    public abstract int getItemType();

    public abstract int getLayoutId();

    @Override
    public int viewType() {
        return getItemType();
    }

    @Override
    public int layout() {
        return getLayoutId();
    }

    @Override
    public void onClick(V helper, T data, int position) {
        onItemClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(V helper, T data, int position) {
        return onItemLongClick(helper, data, position);
    }

    public void onItemClick(V helper, T data, int position) {
    }

    public boolean onItemLongClick(V helper, T data, int position) {
        return false;
    }
}
