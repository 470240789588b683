package appbar;

/**
 * The scrolling container an app bar lives in. While an AppBarLayout drives the scrolling, the
 * container's own nested scrolling is turned off through its layout.
 */
public interface AppBarController {

    Layout getLayout();

    interface Layout {
        void setNestedScrollEnabled(boolean enabled);
    }
}
