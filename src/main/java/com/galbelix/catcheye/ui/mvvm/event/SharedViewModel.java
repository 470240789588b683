/*
 * Each field is an independent UnPeekLiveData created once with the ViewModel, and each setter
 * writes exactly one field, so no value here is derived from another. The getters hand out the
 * same instance on every call, so an observer registered once sees every later write. Most setters
 * use setValue and must run on the main thread, where active observers are called before the
 * setter returns; setResultReady and setTipsyDismissed use postValue instead and may be called
 * from any thread.
 */
package com.galbelix.catcheye.ui.mvvm.event;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.model.TipsyViewBean;

/*
 * Holds events shared between screens; writers use the setters, observers get read-only views.
 */
public class SharedViewModel extends ViewModel {
    /**
     * selectedTab and pagePosition are separate fields: setSelectedTab does not change what
     * getPagePosition observers see, and setPagePosition does not change selectedTab.
     */
    private final UnPeekLiveData<Integer> selectedTab = new UnPeekLiveData<>();

    private final UnPeekLiveData<Boolean> refreshTrigger = new UnPeekLiveData<>();
    private final UnPeekLiveData<Integer> pagePosition = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> dismissTrigger = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> loginTrigger = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> loadingFlag = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> loading = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> showToast = new UnPeekLiveData<>();
    private final UnPeekLiveData<String> toastMessage = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> chatEnabled = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> visitorShown = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> quickMatchShown = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> instantChatShown = new UnPeekLiveData<>();
    /**
     * The ChatPageBean fields and tipsyBean carry whole bean objects, each written and read as one
     * value; the setters pass the caller's object to setValue without copying it.
     */
    private final UnPeekLiveData<ChatPageBean.InstantChatBean> instantChatBean = new UnPeekLiveData<>();
    private final UnPeekLiveData<ChatPageBean.VisitedMarketingBean> visitedMarketingBean = new UnPeekLiveData<>();
    private final UnPeekLiveData<ChatPageBean.QuickMatchBean> quickMatchBean = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> loadMoreEnabled = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> dialogVisible = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> sheetVisible = new UnPeekLiveData<>();

    private final UnPeekLiveData<Boolean> errorShown = new UnPeekLiveData<>();
    /**
     * The Integer setters take int, so once set these fields never hold null. unreadCount is a main
     * tab to switch to (MainActivity.setTabPosition).
     */
    private final UnPeekLiveData<Integer> unreadCount = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> mediaEnabled = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> scrollToTop = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> followEnabled = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> subscribed = new UnPeekLiveData<>();
    private final UnPeekLiveData<String> nickname = new UnPeekLiveData<>();
    private final UnPeekLiveData<String> avatarUrl = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> inviteEnabled = new UnPeekLiveData<>();

    private final UnPeekLiveData<Boolean> resultReady = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> hideTabs = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> inputEnabled = new UnPeekLiveData<>();
    private final UnPeekLiveData<TipsyViewBean> tipsyBean = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> bannerVisible = new UnPeekLiveData<>();
    private final UnPeekLiveData<String> tipsyText = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> pageLoaded = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> filterApplied = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> keyboardVisible = new UnPeekLiveData<>();
    private final UnPeekLiveData<Boolean> tipsyDismissed = new UnPeekLiveData<>();
    /** Show the message-bomb head on the main screen. */
    private final UnPeekLiveData<Boolean> boomHeadEvent = new UnPeekLiveData<>();

    public ProtectedUnPeekLiveData<Boolean> getBoomHeadEvent() {
        return boomHeadEvent;
    }

    public ProtectedUnPeekLiveData<Boolean> getLoading() {
        return loading;
    }

    public ProtectedUnPeekLiveData<Boolean> getFollowEnabled() {
        return followEnabled;
    }

    public ProtectedUnPeekLiveData<Boolean> getErrorShown() {
        return errorShown;
    }

    public ProtectedUnPeekLiveData<Boolean> getMediaEnabled() {
        return mediaEnabled;
    }

    public ProtectedUnPeekLiveData<Boolean> getKeyboardVisible() {
        return keyboardVisible;
    }

    public ProtectedUnPeekLiveData<Boolean> getLoginTrigger() {
        return loginTrigger;
    }

    public ProtectedUnPeekLiveData<ChatPageBean.VisitedMarketingBean> getVisitedMarketingBean() {
        return visitedMarketingBean;
    }

    public ProtectedUnPeekLiveData<TipsyViewBean> getTipsyBean() {
        return tipsyBean;
    }

    public ProtectedUnPeekLiveData<Boolean> getInputEnabled() {
        return inputEnabled;
    }

    public ProtectedUnPeekLiveData<String> getTipsyText() {
        return tipsyText;
    }

    public ProtectedUnPeekLiveData<Boolean> getHideTabs() {
        return hideTabs;
    }

    public ProtectedUnPeekLiveData<Boolean> getBannerVisible() {
        return bannerVisible;
    }

    /**
     * LiveData does not compare with the previous value, so calling setPageLoaded(true) twice
     * notifies observers twice; every other setValue-based setter here behaves the same way.
     */
    public void setPageLoaded(boolean value) {
        pageLoaded.setValue(value);
    }

    public void setFilterApplied(boolean value) {
        filterApplied.setValue(value);
    }

    public void setInstantChatShown(boolean value) {
        instantChatShown.setValue(value);
    }

    public void setVisitorShown(boolean value) {
        visitorShown.setValue(value);
    }

    public void setQuickMatchShown(boolean value) {
        quickMatchShown.setValue(value);
    }

    /**
     * postValue only queues the value for the main thread, and several posts before it runs
     * collapse into the last one: setResultReady(true) followed by setResultReady(false) from a
     * worker thread may reach observers as a single false.
     */
    public void setResultReady(boolean value) {
        resultReady.postValue(value);
    }

    public void setChatEnabled(boolean enable) {
        chatEnabled.setValue(enable);
    }

    /**
     * String setters hand the argument to setValue unchanged, so no trimming or empty check
     * happens here.
     */
    public void setNickname(String nickname) {
        this.nickname.setValue(nickname);
    }

    /**
     * toastMessage and showToast are separate fields; setting the message does not notify
     * showToast observers, and a showToast observer reading getToastMessage().getValue() sees
     * whatever setToastMessage stored last, so the message has to be set first to be current.
     */
    public void setToastMessage(String msg) {
        toastMessage.setValue(msg);
    }

    public void setShowToast(boolean show) {
        showToast.setValue(true);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed.setValue(subscribed);
    }

    public void setFollowEnabled(boolean enabled) {
        this.followEnabled.setValue(enabled);
    }

    public void setKeyboardVisible(boolean visible) {
        this.keyboardVisible.setValue(visible);
    }

    public void setDismissTrigger(boolean value) {
        this.dismissTrigger.setValue(true);
    }

    public ProtectedUnPeekLiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    public void setRefreshTrigger(boolean dialogShown) {
        this.refreshTrigger.setValue(true);
    }

    public ProtectedUnPeekLiveData<Boolean> getVisitorShown() {
        return visitorShown;
    }

    public ProtectedUnPeekLiveData<Integer> getPagePosition() {
        return pagePosition;
    }

    public void setLoadingFlag(boolean value) {
        this.loadingFlag.setValue(value);
    }

    public ProtectedUnPeekLiveData<Boolean> getInstantChatShown() {
        return instantChatShown;
    }

    public ProtectedUnPeekLiveData<Boolean> getQuickMatchShown() {
        return quickMatchShown;
    }

    public ProtectedUnPeekLiveData<Boolean> getDismissTrigger() {
        return dismissTrigger;
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public void setLoginTrigger(boolean value) {
        this.loginTrigger.setValue(true);
    }

    public ProtectedUnPeekLiveData<Boolean> getPageLoaded() {
        return pageLoaded;
    }

    /**
     * The int is boxed as given, so negative values pass through like any other.
     */
    public void setPagePosition(int position) {
        this.pagePosition.setValue(position);
    }

    /**
     * The bean reference goes straight to setValue, so a null bean is not filtered out here and
     * getInstantChatBean observers must be ready for it.
     */
    public void setInstantChatBean(ChatPageBean.InstantChatBean bean) {
        this.instantChatBean.setValue(bean);
    }

    public ProtectedUnPeekLiveData<Boolean> getResultReady() {
        return resultReady;
    }

    public void setQuickMatchBean(ChatPageBean.QuickMatchBean bean) {
        this.quickMatchBean.setValue(bean);
    }

    public ProtectedUnPeekLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public void setVisitedMarketingBean(ChatPageBean.VisitedMarketingBean visitedMarketingBean) {
        this.visitedMarketingBean.setValue(visitedMarketingBean);
    }

    /**
     * dialogVisible and sheetVisible are set independently; showing one does not hide the other.
     */
    public void setDialogVisible(boolean show) {
        this.dialogVisible.setValue(show);
    }

    public ProtectedUnPeekLiveData<ChatPageBean.InstantChatBean> getInstantChatBean() {
        return instantChatBean;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled.setValue(enable);
    }

    public ProtectedUnPeekLiveData<Boolean> getChatEnabled() {
        return chatEnabled;
    }

    /**
     * There is no range check, so any tab index is published as given.
     */
    public void setUnreadCount(int count) {
        this.unreadCount.setValue(count);
    }

    public ProtectedUnPeekLiveData<Boolean> getInviteEnabled() {
        return inviteEnabled;
    }

    public void setScrollToTop(boolean value) {
        this.scrollToTop.setValue(value);
    }

    public ProtectedUnPeekLiveData<String> getNickname() {
        return nickname;
    }

    public void setSheetVisible(boolean show) {
        this.sheetVisible.setValue(show);
    }

    public ProtectedUnPeekLiveData<Boolean> getRefreshTrigger() {
        return refreshTrigger;
    }

    public void setErrorShown(boolean show) {
        this.errorShown.setValue(show);
    }

    public ProtectedUnPeekLiveData<Boolean> getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setMediaEnabled(boolean enabled) {
        this.mediaEnabled.setValue(enabled);
    }

    public ProtectedUnPeekLiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    /**
     * Takes a boxed Boolean, so a caller can pass null, which the boolean setters cannot; an
     * observer unboxing a null value into boolean would throw NullPointerException.
     * setBannerVisible, setInputEnabled and setHideTabs also take Boolean, while every other flag
     * setter takes boolean.
     */
    public void setInviteEnabled(Boolean hidePicture) {
        this.inviteEnabled.setValue(hidePicture);
    }

    public ProtectedUnPeekLiveData<Integer> getSelectedTab() {
        return selectedTab;
    }

    /**
     * Any int is published; an observer treating it as a tab index has to check the range itself.
     */
    public void setSelectedTab(int position) {
        this.selectedTab.setValue(position);
    }

    public ProtectedUnPeekLiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    /**
     * Like setResultReady this posts, so right after the call getTipsyDismissed().getValue() can
     * still return the older value until the main thread has run the queued update.
     */
    public void setTipsyDismissed(boolean dismissed) {
        this.tipsyDismissed.postValue(dismissed);
    }

    public ProtectedUnPeekLiveData<Boolean> getScrollToTop() {
        return scrollToTop;
    }

    /**
     * The URL string is stored as given; no format check happens here.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl.setValue(avatarUrl);
    }

    public ProtectedUnPeekLiveData<Boolean> getShowToast() {
        return showToast;
    }

    public void setBannerVisible(Boolean isVip) {
        this.bannerVisible.setValue(isVip);
    }

    public ProtectedUnPeekLiveData<Boolean> getSubscribed() {
        return subscribed;
    }

    public void setTipsyBean(TipsyViewBean tipsyViewBean) {
        tipsyBean.setValue(tipsyViewBean);
    }

    public ProtectedUnPeekLiveData<Boolean> getTipsyDismissed() {
        return tipsyDismissed;
    }

    public void setInputEnabled(Boolean isVip) {
        this.inputEnabled.setValue(isVip);
    }

    public ProtectedUnPeekLiveData<String> getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * tipsyText is separate from tipsyBean; setting the text does not notify the bean's observers,
     * and setTipsyBean does not update tipsyText.
     */
    public void setTipsyText(String tipsyText) {
        this.tipsyText.setValue(tipsyText);
    }

    public ProtectedUnPeekLiveData<ChatPageBean.QuickMatchBean> getQuickMatchBean() {
        return quickMatchBean;
    }

    public void setHideTabs(Boolean isVip) {
        this.hideTabs.setValue(isVip);
    }

    public ProtectedUnPeekLiveData<Boolean> getSheetVisible() {
        return sheetVisible;
    }

    /**
     * loadingFlag is unrelated to loading: only setLoadingFlag reaches observers of this getter
     * and only setLoading reaches getLoading observers, so a screen must observe the one its
     * writer uses.
     */
    public ProtectedUnPeekLiveData<Boolean> getLoadingFlag() {
        return loadingFlag;
    }
}
