/*
 * Sizes a tab badge view and fills it from an unread count. Both methods do nothing on a null view
 * and expect RelativeLayout parameters on it.
 */
package app.tab;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbelix.catcheye.library.widget.flycotab.widget.MsgView;

public class BadgeViewHelper {

    public static void setBadgeSize(MsgView badgeView, int size) {
        if(badgeView == null){
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        badgeView.setLayoutParams(layoutParams);
    }

    /**
     * A count of zero or less gives a 7dp dot with no text or stroke. 1 to 9 gives an 18dp square
     * showing the digit, and 10 to 99 gives an 18dp high badge that wraps its text with 6dp side
     * padding. Anything larger gives the same wide badge reading 99+. At density 3, for example,
     * 18dp becomes 54 pixels. The view is made visible in every case.
     */
    public static void setBadgeCount(MsgView badgeView, int size) {
        if(badgeView == null){
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
        DisplayMetrics dm = badgeView.getResources().getDisplayMetrics();
        badgeView.setVisibility(View.VISIBLE);
        if (size <= 0) {
            badgeView.setStrokeWidth(0);
            badgeView.setText("");
            layoutParams.width = (int) (7 * dm.density);
            layoutParams.height = (int) (7 * dm.density);
        } else if (size > 0 && size < 10) {
            layoutParams.height = (int) (18 * dm.density);
            layoutParams.width = (int) (18 * dm.density);
            badgeView.setText(size + "");
        } else if (size > 9 && size < 100) {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            badgeView.setPadding((int)(6 * dm.density), 0, (int)(6 * dm.density), 0);
            layoutParams.height = (int) (18 * dm.density);
            badgeView.setText(size + "");
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            badgeView.setPadding((int)(6 * dm.density), 0, (int)(6 * dm.density), 0);
            layoutParams.height = (int) (18 * dm.density);
            badgeView.setText("99+");
        }
        badgeView.setLayoutParams(layoutParams);
    }

}
