package com.galbelix.catcheye.library.base.mvvm.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.kunminx.architecture.ui.page.DataBindingFragment;

/**
 * Base of the app's data-binding fragments, on the architecture library's DataBindingFragment
 * (onCreate calls initViewModel(); onCreateView inflates getDataBindingConfig()'s layout and binds
 * it). Adds the lazy load: onLazyLoad() runs once, the first time the fragment resumes while
 * visible to the user. The host calls refreshPage() and onFragmentShown() when its tab is shown
 * again (both from onHiddenChanged). View models come scoped to the fragment (getFragmentScopeViewModel, getViewModel) or to
 * the application (getApplicationScopeViewModel, getSharedScopeViewModel, getSharedViewModel).
 */
public abstract class BaseFragment extends DataBindingFragment {
    private ViewModelProvider fragmentProvider;
    private ViewModelProvider applicationProvider;
    private boolean lazyLoaded;

    public <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (fragmentProvider == null) {
            fragmentProvider = new ViewModelProvider(this);
        }
        return fragmentProvider.get(modelClass);
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return getFragmentScopeViewModel(modelClass);
    }

    public <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (applicationProvider == null) {
            applicationProvider = new ViewModelProvider((ViewModelStoreOwner) requireActivity().getApplicationContext(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()));
        }
        return applicationProvider.get(modelClass);
    }

    public <T extends ViewModel> T getSharedScopeViewModel(@NonNull Class<T> modelClass) {
        return getApplicationScopeViewModel(modelClass);
    }

    public <T extends ViewModel> T getSharedViewModel(@NonNull Class<T> modelClass) {
        return getApplicationScopeViewModel(modelClass);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** The host (EasyNavigationBar) shows a tab's fragment again by unhiding it: the page refreshes what it shows. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPage();
            onFragmentShown();
        }
    }

    /** Runs once, when the fragment is first resumed while visible. */
    public void onLazyLoad() {
    }

    /** Loads the page's data again. */
    public void onReload() {
    }

    /** Called by the host to refresh what the page shows. */
    public void refreshPage() {
    }

    /** Called by the host when the fragment's tab is shown. */
    public void onFragmentShown() {
    }

    /** Hook for pages that load by location once it is known. */
    public void checkLocationAndLoad() {
    }
}
