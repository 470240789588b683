package listener;

import android.view.View;

/** A click on a view inside a screen or popup, handed to its owner. */
public interface OnViewClickListener {

    void onViewClick(View view);
}
