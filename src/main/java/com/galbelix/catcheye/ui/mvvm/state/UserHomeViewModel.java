/*
 * Holds another user's profile state: the raw OtherUserBean in LiveData, many ObservableField and
 * ObservableBoolean values for data binding, and a UserHelper for requests. The constructor sets
 * only the new-year skin flag, so every other ObservableBoolean starts false and every
 * ObservableField starts null.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.UserHelper;

import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.OtherUserBean;

public class UserHomeViewModel extends ViewModel {
    public MutableLiveData<OtherUserBean> userLiveData = new MutableLiveData<>();

    public final ObservableField<String>  nameText = new ObservableField<>();
    public final ObservableBoolean isOnline = new ObservableBoolean();
    public final ObservableField<String> ageText = new ObservableField<>();
    public final ObservableField<String>  locationText = new ObservableField<>();
    public final ObservableField<String>  heightText = new ObservableField<>();
    public final ObservableField<Integer>  levelValue = new ObservableField<>();
    public final ObservableBoolean isVerified = new ObservableBoolean();
    public final ObservableBoolean isFollowed = new ObservableBoolean();
    public final ObservableBoolean isBlocked = new ObservableBoolean();
    public final ObservableBoolean isVip = new ObservableBoolean();
    public final ObservableBoolean isFavorite = new ObservableBoolean();
    public final ObservableBoolean isReported = new ObservableBoolean();
    public final ObservableBoolean isMuted = new ObservableBoolean();

    public final ObservableBoolean isPhotoVisible = new ObservableBoolean();
    public final ObservableBoolean isPostVisible = new ObservableBoolean();
    public final ObservableBoolean isGiftVisible = new ObservableBoolean();

    public final ObservableBoolean isNoticeVisible = new ObservableBoolean();

    public final ObservableBoolean isNewYearSkin = new ObservableBoolean();

    public final ObservableField<String> tagText = new ObservableField<>();

    public final UserHelper userHelper = new UserHelper();

    /**
     * Pending-request and loading flags are independent fields of different observable types, and
     * neither is set here.
     */
    public MutableLiveData<Boolean> isRequestPending = new MutableLiveData<>();
    public final ObservableBoolean isLoadingVisible = new ObservableBoolean();

    public UserHomeViewModel() {
        // The skin flag is the inverse of the audit check: if isVipOnlineAudit() returns true, the
        // flag is false. It is read once per instance, so later changes to that check are not
        // reflected.
        isNewYearSkin.set(!MyApplication.isVipOnlineAudit());
    }
}
