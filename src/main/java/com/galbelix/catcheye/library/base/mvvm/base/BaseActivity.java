package com.galbelix.catcheye.library.base.mvvm.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.kunminx.architecture.ui.page.DataBindingActivity;

/**
 * Base of the app's data-binding screens (through BaseVVCustomActivity), on the architecture
 * library's DataBindingActivity: onCreate calls initViewModel(), then getDataBindingConfig(), and
 * binds the config's layout, view model and parameters. Screens fetch their view models here:
 * scoped to the screen (getViewModel, getActivityViewModel) or to the application
 * (getAppViewModel, getSharedViewModel; the Application is the ViewModelStoreOwner).
 */
public abstract class BaseActivity extends DataBindingActivity {
    private ViewModelProvider activityProvider;
    private ViewModelProvider applicationProvider;

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(this);
        }
        return activityProvider.get(modelClass);
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        return getViewModel(modelClass);
    }

    public <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        if (applicationProvider == null) {
            applicationProvider = new ViewModelProvider((ViewModelStoreOwner) getApplicationContext(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        }
        return applicationProvider.get(modelClass);
    }

    public <T extends ViewModel> T getSharedViewModel(@NonNull Class<T> modelClass) {
        return getAppViewModel(modelClass);
    }

    /** Hook for a screen that styles the status bar; the screen calls it. */
    public void initStatusBar() {
    }

    /** Hook for a screen that sets up an immersive bar; the screen calls it. */
    public void initImmersionBar() {
    }
}
