package listener;

/** Hears where an app bar stands as it scrolls: fully expanded, and fully collapsed. */
public interface ScrollStateListener {

    void onAppBarOffsetChanged(boolean expanded, boolean collapsed);
}
