/*
 * Links a CoordinatorLayout's app bars to a scroll-state listener. When the view is a
 * CoordinatorLayout, the helper disables nested scrolling on the controller's layout. It then adds
 * an offset listener to every direct AppBarLayout child, and each listener reports expanded and
 * collapsed flags. Any other view is ignored.
 */
package appbar.offset;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import appbar.AppBarController;
import listener.ScrollStateListener;

public class CoordinatorAppBarHelper {
    public static void  attachOffsetCallback(View view, AppBarController appBarController, ScrollStateListener listener) {

        try {
            if (view instanceof CoordinatorLayout) {
                appBarController.getLayout().setNestedScrollEnabled( false);
                ViewGroup coordinatorLayout = (ViewGroup) view;
                // Walks the children from last to first; every AppBarLayout found gets its own
                // listener.
                int count = coordinatorLayout.getChildCount() - 1;
                for (int i = count; i >= 0; i--) {
                    View childView = coordinatorLayout.getChildAt(i);
                    if (childView instanceof AppBarLayout) {
                        AppBarLayout appBarLayout = (AppBarLayout) childView;
                        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
                            // With a total scroll range of 200, offset 0 gives expanded true and
                            // collapsed false, while offset -200 gives expanded false and
                            // collapsed true.
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

                                // expanded when offset >= 0, fully collapsed when the offset reaches the scroll range
                                listener.onAppBarOffsetChanged(offset >= 0,appBarLayout.getTotalScrollRange()+offset <= 0);

                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null controller or listener, is printed instead of
            // propagating to the caller.
            e.printStackTrace();
        }
    }
}
