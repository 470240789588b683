package recycler;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binding adapters for lists: the adapter of a RecyclerView and the items it shows.
 */
public class ListBindingAdapters {

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /** Hands the topics to the list's adapter (a ListAdapter diffing them in). */
    @SuppressWarnings("unchecked")
    public static <T> void setTopics(RecyclerView recyclerView, List<T> topics) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter<T, ?>) adapter).submitList(topics);
        }
    }
}
