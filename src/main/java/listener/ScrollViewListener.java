package listener;

import com.ns.yc.ycutilslib.scrollView.NoNestedScrollview;

/**
 * Told of each scroll of a NoNestedScrollview: the new and old scroll positions, and the vertical
 * position at every scroll computation pass (flings included).
 */
public interface ScrollViewListener {

    void onScrollChanged(NoNestedScrollview scrollView, int x, int y, int oldX, int oldY);

    void onComputeScroll(int scrollY);
}
