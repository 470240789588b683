/*
 * Callback for a view moved by dx and dy during a drag.
 */
package photo.gesture;

import android.view.View;

public interface ViewDragListener {

    void onViewDrag(View view, float dx, float dy);

}
