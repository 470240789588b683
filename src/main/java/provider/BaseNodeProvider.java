package provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Base of the feed's row providers, registered on a MultipleItemRvAdapter through
 * mProviderDelegate. Subclasses name their view type and layout either the BRVAH way
 * (viewType()/layout()) or as getItemType()/getItemViewType()/getViewType() and getLayoutId();
 * each name falls back to the next, so overriding any one of them is enough.
 */
public abstract class BaseNodeProvider<T, V extends BaseViewHolder> extends BaseItemProvider<T, V> {

    /** The context of the row being bound (set by the adapter before convert). */
    protected Context context;

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.context = context;
    }

    @Override
    public int viewType() {
        return getItemType();
    }

    @Override
    public int layout() {
        return getLayoutId();
    }

    public int getItemType() {
        return getItemViewType();
    }

    public int getItemViewType() {
        return getViewType();
    }

    public int getViewType() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    /** Called after a row is bound; nothing by default. */
    public void onPostConvert(V helper, T data, int position) {
    }

    /** Whether the row takes clicks; all rows do by default. */
    public boolean isEnabled(V helper, T data, int position) {
        return true;
    }
}
