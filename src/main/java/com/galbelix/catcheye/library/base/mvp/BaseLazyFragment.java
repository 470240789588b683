package com.galbelix.catcheye.library.base.mvp;

/**
 * A BaseFragment that tells when it becomes visible to the user and when it stops being so (it is
 * resumed, its user-visible hint is set and it is not hidden). The first time: onLazyLoad() and
 * onLazyInit(); every later time: onLazyResume(); every time: onFragmentVisible() and
 * onUserVisible(). On leaving: onLazyInVisible(), onFragmentInvisible(), onPageInvisible(). The
 * host may also call these itself. P names the fragment's presenter type.
 */
public abstract class BaseLazyFragment<P> extends BaseFragment {
    private boolean lazyLoaded;
    private boolean visibleToUser;

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisibility(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisibility(boolean visible) {
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
                onLazyInit();
            } else {
                onLazyResume();
            }
            onFragmentVisible();
            onUserVisible();
        } else {
            onLazyInVisible();
            onFragmentInvisible();
            onPageInvisible();
        }
    }

    public void onLazyLoad() {
    }

    public void onLazyInit() {
    }

    public void onLazyResume() {
    }

    public void onLazyInVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    public void onUserVisible() {
    }

    public void onPageInvisible() {
    }

    /** Applies the current skin again; pages with skinned views override it. */
    public void refreshTheme() {
    }
}
