package listener;

import android.view.View;

/** A click on a view inside a screen or popup, handed to its owner (set as the view's click listener). */
public interface OnViewClickListener extends View.OnClickListener {

    void onViewClick(View view);

    @Override
    default void onClick(View view) {
        onViewClick(view);
    }
}
