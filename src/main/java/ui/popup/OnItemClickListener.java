package ui.popup;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told of a tap on a row of a BGARecyclerViewAdapter list: the list, the tapped view and the row's
 * position.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View itemView, int position);
}
