/*
 * Holds the main screen's tab, drawer, fragment and SemBean state plus a ListHelper. The
 * constructor starts on tab index 0 with tab one selected and the drawer closed.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.ListHelper;

import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.ui.home.fragment.HomeFragment;
import com.galbelix.catcheye.ui.mvvm.page.MainFragmentMvvm;

public class MainViewModel extends ViewModel {

    public ObservableBoolean isTabOneSelected = new ObservableBoolean();
    /**
     * Left false by the constructor, so only tab one reads as selected until both flags are
     * changed together.
     */
    public ObservableBoolean isTabTwoSelected = new ObservableBoolean();
    public ObservableBoolean isDrawerOpen = new ObservableBoolean();
    public MutableLiveData<Integer> selectedTabIndex = new MutableLiveData<>();
    public MutableLiveData<MainFragmentMvvm> mainFragment = new MutableLiveData<>();
    public MutableLiveData<SemBean> semLiveData = new MutableLiveData<>();

    public MutableLiveData<HomeFragment> homeFragment = new MutableLiveData<>();

    public final ListHelper homeBinding = new ListHelper();

    public MainViewModel() {
        isTabOneSelected.set(true);
        isDrawerOpen.set(false);
        selectedTabIndex.setValue(0);
    }
}
