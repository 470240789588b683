package callback;

import android.view.View;

/**
 * The click listener a binding sets on its views (what the data-binding compiler generates as
 * generated.callback.OnClickListener): it passes each click to the binding's ClickHandler with the
 * source id the binding gave the listener, so one handler method serves all clickable views.
 */
public final class ClickListenerFactory implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickListenerFactory(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    /** The binding that handles the clicks of its views. */
    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
