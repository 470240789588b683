/*
 * Keeps the host activity and a visibility flag for bindings. The constructor marks the activity
 * visible, so observers read TRUE before any update.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainActivityViewModel extends ViewModel {

    public final ObservableField<FragmentActivity> activity = new ObservableField<>();

    public final MutableLiveData<Boolean> isActivityVisible = new MutableLiveData<>();

    public MainActivityViewModel() {
        isActivityVisible.setValue(Boolean.TRUE);
    }

}
