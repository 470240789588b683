package listener;

/** A tap on one item of a bound list, handed to the page with the item's data. */
public interface ItemClickListener<T> {

    void onItemClick(T item);
}
