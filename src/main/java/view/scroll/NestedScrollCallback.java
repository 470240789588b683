/*
 * Callback that receives a nested scroll's target view, context view and scroll coordinates.
 */
package view.scroll;

import android.view.View;

public interface NestedScrollCallback {
    void onNestedScroll(View target, View context, int scrollX, int scrollY);
}
