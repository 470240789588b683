/*
 * Callback for an item at an index becoming selected or deselected.
 */
package ui.listener;

public interface SelectionListener {
    void onSelected(int position);
    void onDeselected(int position);
}
