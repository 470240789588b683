package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one row of a BGARecyclerViewAdapter: finds them by id (cached), sets text and
 * images, and makes child views report taps to the list's item click listener.
 */
public class BaseViewHolderHelper {

    private final android.util.SparseArray<View> views = new android.util.SparseArray<>();
    private final RecyclerView.ViewHolder holder;
    private final ViewGroup parent;
    private OnItemClickListener onItemClickListener;

    public BaseViewHolderHelper(ViewGroup parent, RecyclerView.ViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public Context getContext() {
        return holder.itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolderHelper setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
        return this;
    }

    /** A tap on this child view is reported as a tap on the row, with the child as the view. */
    public BaseViewHolderHelper setItemChildClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(parent, v, position);
                }
            });
        }
        return this;
    }
}
