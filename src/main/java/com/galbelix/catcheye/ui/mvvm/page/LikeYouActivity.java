/*
 * Shows who visited the user: a strip of top users who start out checked, can be toggled and
 * messaged together, and a paged list of visit details below it. initViewModel starts the first
 * loads and registers LiveData observers. First-page results go through bindVisitorData, which
 * replaces the lists. Load-more results go through appendVisitorData, which adds detail rows.
 * selectedCount and selectedAvatars hold the current selection; binding resets them, item taps
 * change them, and sendMessage reads them for its popup. Purchase events and the shared refresh
 * trigger request the data again.
 */
package com.galbelix.catcheye.ui.mvvm.page;

import util.PrefsManager;
import util.StringUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.VisitorBean;
import com.galbelix.catcheye.ui.mvvm.BaseVVCustomActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.mvvm.state.LikeYouViewModel;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import app.avatar.AppKeys;
import app.api.ApiClient;
import app.dialog.PopupDialogs;
import app.livedata.PurchaseViewModel;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import display.StatusBarUtils;

import okhttp3.RequestBody;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import observer.ResultObserver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LikeYouActivity extends BaseVVCustomActivity {
    private LikeYouViewModel viewModel;
    private SharedViewModel sharedViewModel;
    private PurchaseViewModel payObserver;
    /**
     * Number of checked top users. Each bind resets it to the list size, and each toggle moves it
     * by one; it decides isDetailVisible.
     */
    private int selectedCount = 0;

    /**
     * Avatar strings of the checked top users, kept in step with selectedCount. After a successful
     * send they go to the popup, and more than one entry switches its text to the plural.
     */
    private List<String> selectedAvatars = new ArrayList<>();

    @Override
    public void initStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // 设置底部导航栏和状态栏颜色
        window.setNavigationBarColor(Color.WHITE); // 导航栏颜色
        window.setStatusBarColor(Color.WHITE); // 状态栏颜色
        // Lets the layout extend under the navigation bar, which is set to white along with the
        // status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        StatusBarUtils.setDarkMode(this, true);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout to the view model and to a new ClickHandler, so click expressions in
        // the layout can call the handler's methods.
        DataBindingConfig config = new DataBindingConfig(R.layout.activity_like_you, 25, viewModel)
                .addBindingParam(13, new ClickHandler());
        Color.parseColor("#EBE7FB");

        return config;
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(LikeYouViewModel.class);
        sharedViewModel = getSharedViewModel(SharedViewModel.class);
        // Purchase events come from the application-wide services object rather than this screen's
        // view model, so a purchase made anywhere reaches onPayMessage.
        payObserver = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        payObserver.getPayParamsLiveData().observe(this, this::onPayMessage);

        // Both loads start at once; their results come back through the observers registered just
        // below, which LiveData also feeds the latest value on registration.
        viewModel.semRepo.requestSem("3");
        viewModel.visitorSource.refreshVisitors("", viewModel, this);
        viewModel.semRepo.getSemData().observe(this, new Observer<SemBean>() {
            @Override
            public void onChanged(SemBean semBean) {
                viewModel.semLiveData.setValue(semBean);
            }
        });
        // First-page results are published, isRefreshing is set, and then bindVisitorData rebuilds
        // the lists from scratch.
        viewModel.visitorSource.getVisitorData().observe(this, new Observer<VisitorBean>() {
            @Override
            public void onChanged(VisitorBean visitorBean) {
                viewModel.visitorLiveData.setValue(visitorBean);
                viewModel.isRefreshing.setValue(true);
                bindVisitorData(visitorBean);
            }
        });

        // Later pages go to onVisitorChanged, which appends rather than replaces.
        viewModel.visitorSource.getMoreVisitorData().observe(this, this::onVisitorChanged);
        sharedViewModel.getRefreshTrigger().observe(this, this::onLoginChanged);

        // 事件监听
        viewModel.topItemBinding.bindExtra(11, onUserClickListener);
        viewModel.detailItemBinding.bindExtra(7, onDetailClickListener);
        initStatusBar();
    }


    /**
     * After a purchase, reloads both data sets from the first page and raises the shared dismiss
     * trigger for other observers.
     */
    private void onPayMessage(HashMap payParams) {
        Log.e("pay-message-observe", "  payPrams=" + payParams + "  position==likeyou");
        viewModel.semRepo.requestSem("3");
        viewModel.visitorSource.refreshVisitors("", viewModel, this);
        sharedViewModel.setDismissTrigger(true);

    }

    /**
     * Load-more path: sets isLoadingState, then appends the page through appendVisitorData.
     */
    private void onVisitorChanged(VisitorBean visitorBean) {
        viewModel.visitorLiveData.setValue(visitorBean);
        viewModel.isLoadingState.setValue(true);
        appendVisitorData(visitorBean);
    }

    private void onLoginChanged(Boolean needRefresh) {
        if (needRefresh) {
            viewModel.semRepo.requestSem("3");
        }
    }

    /**
     * 绑定数据到UI
     *
     * @param data VisitorBean 响应数据
     */
    private void bindVisitorData(VisitorBean data) {
        // Example: three top users arrive, so all three are checked, selectedCount becomes 3,
        // three avatars are stored and isDetailVisible turns true. An empty or missing user list
        // only hides the top strip and leaves the earlier selection state in place.
        if (data != null) {
            if (data.getVisitorMsg() != null) {
                List<VisitorBean.VisitorMsgBean.MsgUsersBean> Tops = data.getVisitorMsg().getMsgUsers();
                if (Tops == null || Tops.size() == 0) {
                    viewModel.isTopVisible.set(false);
                } else {
                    viewModel.isTopVisible.set(true);
                    selectedCount = Tops.size();
                    if (selectedCount > 0) {
                        viewModel.isDetailVisible.set(true);
                    } else {
                        viewModel.isDetailVisible.set(false);
                    }

                    // Both are cleared so the strip and the avatar list reflect only the new
                    // response instead of accumulating.
                    viewModel.topUserItems.clear();
                    selectedAvatars.clear();


                    // Every user starts checked and copies the message-level checkVisited flag and
                    // goto URL; onUserClickListener later reads both per item.
                    for (VisitorBean.VisitorMsgBean.MsgUsersBean bean : Tops) {
                        bean.setChecked(true);
                        bean.setCheckVisited(data.getVisitorMsg().isCheckVisited());
                        bean.setGotoUrl(data.getVisitorMsg().getGotoUrl());
                        selectedAvatars.add(bean.getAvatarGif());
                    }
                    viewModel.topUserItems.addAll(Tops);
                    viewModel.titleText.setValue(data.getVisitorMsg().getBtnName());
                    viewModel.subtitleText.setValue(data.getVisitorMsg().getTitle());
                    // hintText holds the goto URL; when it is non-empty, sendMessage opens it
                    // instead of sending.
                    viewModel.hintText.setValue(data.getVisitorMsg().getGotoUrl());
                }
            }
            List<VisitorBean.DetailsBean> Items = data.getDetails();
            // Details are replaced only when the response has some; a null or empty list keeps the
            // rows already shown.
            if (Items != null && Items.size() != 0) {
                viewModel.detailItems.clear();
                viewModel.detailItems.addAll(Items);
            }
            // The tag list is reset to a single "Header" entry on every bind.
            viewModel.tagItems.clear();
            viewModel.tagItems.add("Header");
        }


    }

    /**
     * 绑定数据到UI
     *
     * @param data VisitorBean 响应数据
     */
    private void appendVisitorData(VisitorBean data) {
        // Same top-strip handling as bindVisitorData, but titles are not touched and detail rows
        // are appended. Non-empty details return early. A null response or an empty page sets
        // isEmptyState, so a page with zero details marks the end of paging.
        if (data != null) {
            if (data.getVisitorMsg() != null) {
                List<VisitorBean.VisitorMsgBean.MsgUsersBean> Tops = data.getVisitorMsg().getMsgUsers();
                if (Tops == null || Tops.size() == 0) {
                    viewModel.isTopVisible.set(false);
                } else {
                    viewModel.isTopVisible.set(true);
                    selectedCount = Tops.size();
                    if (selectedCount > 0) {
                        viewModel.isDetailVisible.set(true);
                    } else {
                        viewModel.isDetailVisible.set(false);
                    }
                    viewModel.topUserItems.clear();
                    selectedAvatars.clear();

                    for (VisitorBean.VisitorMsgBean.MsgUsersBean bean : Tops) {
                        bean.setChecked(true);
                        bean.setCheckVisited(data.getVisitorMsg().isCheckVisited());
                        bean.setGotoUrl(data.getVisitorMsg().getGotoUrl());
                        selectedAvatars.add(bean.getAvatarGif());
                    }
                    viewModel.topUserItems.addAll(Tops);
                }
            }
            List<VisitorBean.DetailsBean> Items = data.getDetails();
            if (Items != null && Items.size() != 0) {
                viewModel.detailItems.addAll(Items);
                return;
            }

        }

        viewModel.isEmptyState.setValue(true);
    }

    /**
     * Target of layout click bindings; lastClickTime belongs to each handler instance, and
     * getDataBindingConfig creates the instance.
     */
    public class ClickHandler {
        private long lastClickTime;
        /**
         * Minimum gap in milliseconds between accepted sendMessage taps.
         */
        private long clickInterval = 2000;


        public void onBackClick() {
            // When the global reported flag is set, errorShown is raised on the shared view model
            // before the screen closes.
            if (AppKeys.reportedFlag) {
                sharedViewModel.setErrorShown(true);
            }
            LikeYouActivity.this.finish();

        }

        public void sendMessage() {
            final long currentTime = System.currentTimeMillis();
            // Example: an accepted tap at 1000 ms followed by a tap at 2500 ms gives an interval
            // of 1500, which is below 2000, so the second tap is ignored. Because lastClickTime
            // only moves on accepted taps, ignored taps do not extend the wait.
            final long interval = currentTime - lastClickTime;
            if (interval < clickInterval) {
                return;
            }
            lastClickTime = currentTime;
            if (viewModel.topUserItems == null) {
                return;
            }
            // A goto URL takes priority: the router handles it and no message is sent.
            if (!TextUtils.isEmpty(viewModel.hintText.getValue())) {
                SchemeRouter.interceptUrl(LikeYouActivity.this, viewModel.hintText.getValue(), false);
                return;
            }
            // Collects the checked users' account ids. For ids 11 and 12 the builder holds
            // "11,12," and the trailing comma is deleted to give "11,12".
            StringBuilder ids = new StringBuilder();
            for (VisitorBean.VisitorMsgBean.MsgUsersBean msgUsersBean : viewModel.topUserItems) {
                if (msgUsersBean.isChecked()) {
                    ids.append(msgUsersBean.getAccountId()).append(",");
                }
            }
            HashMap<String, String> maps = new HashMap<>();
            ids.deleteCharAt(ids.length() - 1);
            maps.put("toAccountId", String.valueOf(ids));

            // Session values from preferences are added only when non-empty, so the request omits
            // the keys rather than sending blanks.
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");

            if (!StringUtils.isEmpty(accountId)) {
                maps.put("accountId", accountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                maps.put("sessionId", sessionId);
            }
            maps.put("from", "VISITORS");
            RequestBody jsonBody = ApiClient.toRequestBody(maps);
            // The request runs on the IO scheduler and delivers its result on the main thread,
            // where the callbacks touch observable fields and show dialogs.
            ApiClient.getService().sendMessage(jsonBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse>() {
                        @Override
                        public void onNext(ResultResponse resultResponse) {
                            // A code of 100 counts as success: the top strip is hidden and a popup
                            // shows the selected avatars with singular or plural text.
                            if (resultResponse.code == 100) {
                                viewModel.isTopVisible.set(false);
                                String showText = "Message sent successfully";

                                if (selectedAvatars != null && selectedAvatars.size() > 1) {
                                    showText = "Messages sent successfully";
                                }

                                PopupDialogs.getInstance().showPushNoticeList(LikeYouActivity.this, false, selectedAvatars, showText, "", "");

                            } else {
                                // Any other code goes with its message to the service-exception
                                // handler.
                                ExceptionUtils.serviceException(resultResponse.code, resultResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ExceptionUtils.handleException(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Returns an OnRefreshListener whose only action is reloading the first page.
         */
        public OnRefreshListener createLoadMoreListener() {
            return new OnRefreshListener() {

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Same first-page request as initViewModel; its result arrives through the
                    // getVisitorData observer and rebuilds the lists.
                    viewModel.visitorSource.refreshVisitors("", viewModel, LikeYouActivity.this);

                }
            };
        }

        /**
         * Returns an OnRefreshLoadMoreListener that handles both pull-to-refresh and load-more.
         */
        public OnRefreshLoadMoreListener createRefreshListener() {
            return new OnRefreshLoadMoreListener() {

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Paging uses the last detail row's msgId as the cursor. With 20 rows ending
                    // at msgId 987, it requests "987". With one row or none, nothing is requested.
                    if (viewModel.detailItems.size() > 1) {
                        long lastReportId = viewModel.detailItems.get(viewModel.detailItems.size() - 1).getMsgId();
                        viewModel.visitorSource.loadMoreVisitors(lastReportId + "", viewModel, LikeYouActivity.this);

                    }

                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    viewModel.visitorSource.refreshVisitors("", viewModel, LikeYouActivity.this);

                }
            };
        }


    }


    /**
     * When the tapped user's checkVisited is false, the listener simply navigates to its URL.
     * Otherwise it toggles selection. Example: with three users checked, one tap unchecks that
     * user, selectedCount drops to 2 and the avatar is removed. Unchecking all three brings the
     * count to 0 and hides the detail area.
     */
    public ItemClickListener onUserClickListener = new ItemClickListener<VisitorBean.VisitorMsgBean.MsgUsersBean>() {
        @Override
        public void onItemClick(VisitorBean.VisitorMsgBean.MsgUsersBean student) {
            String url = student.getGotoUrl();

            if (!student.isCheckVisited()) {
                // 执行直接跳转逻辑
                SchemeRouter.interceptUrl(LikeYouActivity.this, url, false);
            } else {
                // 执行选中逻辑
                if (viewModel.topUserItems == null) {
                    return;
                }
                List<VisitorBean.VisitorMsgBean.MsgUsersBean> list = viewModel.topUserItems;
                for (int i = 0; i < list.size(); i++) {
                    // Entries are matched by account id, and each match takes the opposite of the
                    // tapped item's current checked state.
                    if (student.getAccountId().equals(list.get(i).getAccountId())) {
                        VisitorBean.VisitorMsgBean.MsgUsersBean item = list.get(i);
                        item.setChecked(!student.isChecked());
                        if (item.isChecked()) {
                            selectedCount++;
                            selectedAvatars.add(item.getAvatarGif());
                        } else {
                            selectedCount--;
                            selectedAvatars.remove(item.getAvatarGif());
                        }
                        // Writes the toggled item back at its own index in the observed list.
                        viewModel.topUserItems.set(i, item);
                    }
                }
                // 更新 isDetailVisible 状态
                if (selectedCount > 0) {
                    viewModel.isDetailVisible.set(true);
                } else {
                    viewModel.isDetailVisible.set(false);
                }
            }
        }
    };

    /**
     * Detail rows never toggle anything; a tap always routes to the row's goto URL.
     */
    public ItemClickListener onDetailClickListener = new ItemClickListener<VisitorBean.DetailsBean>() {
        @Override
        public void onItemClick(VisitorBean.DetailsBean student) {
            String url = student.getGotoUrl();
            // 执行直接跳转逻辑
            SchemeRouter.interceptUrl(LikeYouActivity.this, url, false);
        }
    };

}
