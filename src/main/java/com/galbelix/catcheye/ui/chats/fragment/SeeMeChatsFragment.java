/*
 * Shows a two-column grid of accounts from a SeeMePresenter, which calls back into this view with
 * refreshed pages, further pages, unlock results and errors. initViews creates the presenter, the
 * grid, the empty view and the observers. onLazyInit then wires pull-to-refresh, load-more and
 * item clicks, and requests the first page. The stored chatsBean is shared state: onChatsRefreshed
 * replaces it, and onChatsLoaded merges each page into it. The click handlers read its trial count
 * and action types to choose between unlocking a card, opening a purchase popup, opening a profile
 * or starting a chat. An unlock flips the card, refreshes, and after one second opens the profile
 * or a chat on the UI thread.
 */
package com.galbelix.catcheye.ui.chats.fragment;

import util.PrefsManager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.model.SeeMeChatsBean;
import com.galbelix.catcheye.model.SeeMeSurplusBean;
import com.galbelix.catcheye.ui.chats.adapter.SeeMeListAdapter;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;
import com.galbelix.catcheye.ui.vip.popup.BuyVisitPGPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import events.Analytics;
import events.LoatheListener;

import chat.ChatLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


import app.avatar.AppKeys;

import contract.SeeMeContract;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.presenter4.SeeMePresenter;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import common.ActivityStack;

import app.livedata.PurchaseViewModel;

/**
 * Registers itself with Analytics as a LoatheListener only between onLazyInit and onDestroyView,
 * so onLoathe can remove cards only while registered.
 */
public class SeeMeChatsFragment extends BaseLazyFragment<SeeMePresenter> implements SeeMeContract.SeeMeView, View.OnClickListener, LoatheListener {

    @BindView(R.id.refresh_fg_see_me)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in initViews; every refresh, loadMore and unlockVisit call goes through it, so those
     * paths need initViews to have run first. refreshData is the only caller that checks for null.
     */
    private SeeMeContract.SeeMePresenter presenter;

    @BindView(R.id.rl_fg_see_me)
    public RelativeLayout rlFgSeeMe;

    @BindView(R.id.rlv_fg_see_me)
    public RecyclerView rlvLooked;

    @BindView(R.id.tv_fg_see_me_count)
    public TextView tvCount;
    @BindView(R.id.tv_fg_see_me_des)
    public TextView tvDes;
    @BindView(R.id.tv_fg_see_me_title)
    public TextView tvTitle;

    @BindView(R.id.tv_fg_see_me_content)
    public TextView tvContent;

    @BindView(R.id.tv_see_me_buy)
    public TextView tvSeeMe;
    @BindView(R.id.tv_surplus)
    public TextView tv_surplus;

    /**
     * Null until a refresh or a non-empty page arrives. onChatsRefreshed replaces it outright,
     * including with null, and onChatsLoaded replaces it with a bean holding all pages so far.
     */
    public SeeMeChatsBean chatsBean;

    /**
     * Its data list is the grid's content; onChatsRefreshed rewrites that same list in place and
     * onChatsLoaded appends to it.
     */
    private SeeMeListAdapter listAdapter;

    /**
     * At most one pending task: each flip end cancels and drops the previous timer before
     * scheduling a new one.
     */
    private Timer timer;

    private ImageView emptyImage;

    private TextView emptyDirText;

    /**
     * Inflated once into the recycler's parent and handed to the adapter whenever a refresh, load
     * failure or error leaves the list empty.
     */
    private View emptyView;

    /**
     * The app-wide purchase view model taken from MyApplication, whose pay-params LiveData drives
     * onPayResult.
     */
    private PurchaseViewModel payLiveDataHolder ;
    private PurchaseViewModel payViewModel;
    private BuyVipPopupWindow vipPopup;

    /**
     * Null until initViews runs, which is why setUserVisibleHint checks it before use.
     */
    private SharedViewModel sharedViewModel;

    private final boolean enabled = true;

    private int getDefaultPosition() {
        return 0;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_me_chats;
    }

    /**
     * Depends only on the bound rlvLooked, but must run before the colour setup in initViews,
     * which writes to emptyDirText. Tapping the empty view retries a refresh.
     */
    private void initEmptyView() {
        emptyView = inflateEmptyView((ViewGroup) rlvLooked.getParent());
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyDirText = emptyView.findViewById(R.id.tv_empty_dir);
        emptyDirText.setText(R.string.no_body_see_you);
        emptyView.setOnClickListener(this::onEmptyClick);
    }

    private void onEmptyClick(View view) {
        presenter.refresh(getActivity());
    }
    /**
     * Bottom button: bottomActionType 3 opens the VIP popup, 2 opens the visit package popup, and
     * any other value or a null bean does nothing.
     */
    @OnClick({R.id.tv_see_me_buy})
    public void clickSeeMe() {

        if (chatsBean != null) {

            if (chatsBean.getBottomActionType() == 3) {

                String[] mVipForm = getResources().getStringArray(R.array.VipForm);
                vipPopup = new BuyVipPopupWindow(getActivity(), "VISITED", mVipForm[11] );
            } else if (chatsBean.getBottomActionType() == 2) {
                String[] mVisitForm = getResources().getStringArray(R.array.VisitForm);
                new BuyVisitPGPopup(getActivity(), mVisitForm[9],"");
            }
        }

    }
        /**
         * Whole-card tap. A visited card opens that user's home page. For an unvisited card, a
         * remaining trial count above zero asks the presenter to unlock it. With no trials left,
         * actionType 3 opens the VIP popup and 2 the visit package popup. A null bean or any other
         * value does nothing.
         */
        private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SeeMeChatsBean.DetailsBean detailsBean = listAdapter.getItem(position);
            if (detailsBean == null)
                return;
            if (detailsBean.isCheckVisited()) {
                String accountId = detailsBean.getAccountId();
                SchemeRouter.openOtherUserHome(getActivity(), accountId);

            } else {
                if (chatsBean != null) {
                    if (chatsBean.getVisitedTrialLeftTimes() > 0) {
                        presenter.unlockVisit(detailsBean.getAccountId(), view);
                    } else if (chatsBean.getActionType() == 3) {
                        String[] mVipForm = getResources().getStringArray(R.array.VipForm);
                        vipPopup = new BuyVipPopupWindow(getActivity(), "VISITED", mVipForm[10]);
                    } else if (chatsBean.getActionType() == 2) {
                        String[] mVisitForm = getResources().getStringArray(R.array.VisitForm);
                        new BuyVisitPGPopup(getActivity(), mVisitForm[8],"");
                    }
                }

            }
        }
    @Override
    public void onDataEmpty() {

    }

    /**
     * Observed from sharedViewModel.getLoading(); only a true value triggers a refresh, and false
     * is ignored.
     */
    private void onRefreshRequested(Boolean refresh) {
        if(refresh){
            presenter.refresh(getActivity());
        }
    }
    /**
     * Refreshes through refreshTheme, which recolours and reloads, only when productType is
     * exactly VIP, CLUBMEMBER or VISITED. Other purchases are only logged.
     */
    private void onPayResult(HashMap payPrams) {
        Log.e("pay_ob_receivemess", "  payPrams=" + payPrams + " position==seemefrgment");
        if (TextUtils.equals((CharSequence) payPrams.get("productType"), "VIP")
                || TextUtils.equals((CharSequence) payPrams.get("productType"), "CLUBMEMBER")
                || TextUtils.equals((CharSequence) payPrams.get("productType"), "VISITED")) {
            refreshTheme();
        }
    }
    /**
     * Refresh always restarts from the first page. Load-more may instead show a purchase popup
     * when the current bean asks for one.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh(getActivity());

            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The VIP popup takes priority over the liked popup. It is created only when no
                // BuyVipPopupWindow is already showing, so repeated pulls do not stack popups.
                // Both popup paths end the load at once without fetching.
                if (chatsBean != null && chatsBean.getVipPop() != null) {
                    if (!BuyVipPopupWindow.hasActiveInstance()) {
                        new BuyVipPopupWindow(ActivityStack.getInstance().getTopActivity(), "VISITED", chatsBean.getVipPop().getFrom(), chatsBean.getVipPop());
                    }
                } else if (chatsBean != null && chatsBean.getLikedPop() != null) {
                    new BuyVisitPGPopup(ActivityStack.getInstance().getTopActivity(), chatsBean.getLikedPop().getFrom(), chatsBean.getLikedPop());
                } else {
                    // The last card's msgId is the paging cursor. With items whose msgIds are a, b
                    // and c, the request uses c. An empty list sends an empty cursor.
                    String wmsgId = "";
                    if (!listAdapter.getData().isEmpty()) {
                        int size = listAdapter.getData().size();
                        wmsgId += listAdapter.getData().get(size - 1).getMsgId();
                    }

                    presenter.loadMore(wmsgId, getActivity());
                    // Returns before finishLoadMore because onChatsLoaded, onLoadFailed or onError
                    // ends the load once the request settles.
                    return;
                }
                refreshLayout.finishLoadMore();
            }

        });
    }

    /**
     * Builds a two-column grid. Item animations are off, so diff dispatches and removals apply
     * without animation.
     */
    private void initRecyclerView() {
        listAdapter = new SeeMeListAdapter(null);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rlvLooked.setLayoutManager(layoutManager);
        rlvLooked.setItemAnimator(null);

        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_2);
        rlvLooked.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                // Positions 0 and 1 form the first row of the two-column grid, so they get no top
                // gap. Every later item gets a top gap of dp_2, and every item gets dp_2 on the
                // bottom, left and right.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
            }
        });

        rlvLooked.setAdapter(listAdapter);
    }

    /**
     * Order matters: the presenter and grid come first, then the empty view, because the colour
     * setup below writes to emptyDirText.
     */
    @Override
    public void initViews(View view) {
        presenter = new SeeMePresenter(this);

        initRecyclerView();
        initEmptyView();

        payLiveDataHolder = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // Observing with the view lifecycle owner ties the payment observer to this view, so it
        // stops when the view is destroyed.
        payLiveDataHolder.getPayParamsLiveData().observe(getViewLifecycleOwner(),this::onPayResult);

           sharedViewModel = (SharedViewModel) getViewModel(SharedViewModel.class);
        //初始化数字颜色
        tvCount.setTextColor(Color.parseColor("#000000"));
//设置内容提示文字的颜色
        emptyDirText.setTextColor(Color.parseColor("#80000000"));
        tvDes.setTextColor(Color.parseColor("#66000000"));
        // The default colours are written first, and the skin3 branch overwrites them; the same
        // pair of blocks recurs in onChatsRefreshed and refreshTheme.
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            tvCount.setTextColor(Color.parseColor("#ffffff"));
//设置内容提示文字的颜色
            emptyDirText.setTextColor(Color.parseColor("#40ffffff"));
            tvDes.setTextColor(Color.parseColor("#6D687A"));
        }
    }


    @Override
    public void onClick(View view) {
    }
    /**
     * Pairs with the Analytics.register call in onLazyInit.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Analytics.unregister(this);
    }

    /**
     * Runs after initViews, relying on listAdapter, presenter and sharedViewModel already
     * existing.
     */
    @Override
    public void onLazyInit() {
        Analytics.register(this);
        initRefreshLayout();


        //item 点击事件
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SeeMeChatsBean.DetailsBean detailsBean = listAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_item_see_me_chat:
                        if (detailsBean == null)
                            return;

                        // A visited card starts a chat tagged "visited", unlike the whole-card
                        // tap, which opens the profile.
                        if (detailsBean.isCheckVisited()) {
                            ChatLauncher chatLauncher = new ChatLauncher(getActivity(), detailsBean.getAccountId());
                            chatLauncher.setFrom("visited").start();


                        } else {
                            if (chatsBean != null) {
                                if (chatsBean.getVisitedTrialLeftTimes() > 0) {
                                    presenter.unlockVisit(detailsBean.getAccountId(), view);

                                } else {


                                    // With no trials left, actionType 3 opens the VIP popup with a
                                    // fixed source string. Any other actionType, including 2,
                                    // opens the visit package popup.
                                    String[] mVisitForm = getActivity().getResources().getStringArray(R.array.VisitForm);

                                    if (chatsBean.getActionType() == 3) {
                                        new BuyVipPopupWindow(getActivity(), "VISITED","VIP_VISITED_PAGE_CARD");
                                    }else if(chatsBean.getActionType() ==2){
                                        new BuyVisitPGPopup(getActivity(),mVisitForm[8],"");
                                    }
                                    else {
                                        new BuyVisitPGPopup(getActivity(), mVisitForm[8],"");

                                    }
                                }
                            }
                        }

                        break;
                }
            }
        });
        //item 点击事件
        listAdapter.setOnItemClickListener(this::onItemClick);
        // Observed with the fragment itself as owner, unlike the payment observer, which uses the
        // view lifecycle owner.
        sharedViewModel.getLoading().observe(this, this::onRefreshRequested);
        // The first page loads when the tab is first shown (nothing else asks for it).
        presenter.refresh(getActivity());
    }

    public void onFirstVisible() {
    }
    /**
     * Forwards visibility into the shared view model's follow flag, and skips it when this runs
     * before initViews has created sharedViewModel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (sharedViewModel != null)// 如果先调用，sharedViewModel还未初始化
            sharedViewModel.setFollowEnabled(isVisibleToUser);
    }


    /**
     * Ends load-more with no more data on an empty page, so further pull-ups stop fetching.
     */
    @Override
    public void onChatsLoaded(SeeMeChatsBean chatsBean) {

        // An empty page keeps the stored bean. A non-empty page replaces it, carrying the
        // details of the earlier pages ahead of its own.
        if (chatsBean == null || chatsBean.getDetails() == null || chatsBean.getDetails().isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            AppKeys.reportedFlag = false;
            return;
        }
        // The page is copied before merging, so the adapter appends only this page's items and not
        // the earlier pages prepended below. With 20 stored and 10 new, the bean ends up holding
        // 30 while the adapter gets 10 more.
        List<SeeMeChatsBean.DetailsBean> pageDetails = new ArrayList<>(chatsBean.getDetails());
        if (this.chatsBean != null && this.chatsBean.getDetails() != null) {
            chatsBean.getDetails().addAll(0, this.chatsBean.getDetails());
        }
        this.chatsBean = chatsBean;
        PrefsManager.getInstance().put("key_visit_times", chatsBean.getVisitedTrialLeftTimes());

        // Trial count 0 or above shows the count. The bottom button appears only when the count is
        // exactly 0 and a button name is given. A count of -1 sets reportedFlag. Any other
        // negative count shows the button when a name is given.
        if (chatsBean.getVisitedTrialLeftTimes() >= 0) {
            AppKeys.reportedFlag = false;

            tv_surplus.setText("" + chatsBean.getVisitedTrialLeftTimes());
            if (chatsBean.getVisitedTrialLeftTimes() == 0) {
                if (!TextUtils.isEmpty(chatsBean.getBottomBtnName())) {
                    tvSeeMe.setText(chatsBean.getBottomBtnName());
                    tvSeeMe.setVisibility(View.VISIBLE);
                } else {
                    tvSeeMe.setVisibility(View.GONE);
                }
            } else {
                tvSeeMe.setVisibility(View.GONE);

            }

        } else if (chatsBean.getVisitedTrialLeftTimes() == -1) {
            AppKeys.reportedFlag = true;
        } else {
            AppKeys.reportedFlag = false;

            if (!TextUtils.isEmpty(chatsBean.getBottomBtnName())) {
                tvSeeMe.setText(chatsBean.getBottomBtnName());
                tvSeeMe.setVisibility(View.VISIBLE);
            } else {
                tvSeeMe.setVisibility(View.GONE);
            }
        }
        // Finishes the load before appending, so the footer resets even though the grid grows
        // afterwards.
        refreshLayout.finishLoadMore();
        listAdapter.addData(pageDetails);
    }

    /**
     * Expects chatsBean to be loaded, because the loop below reads its details without a null
     * check.
     */
    @Override
    public void playVisitAnimation(final String accountId, final SeeMeSurplusBean surplusBean, View view) {


        // Marks the first detail with this account as visited, then lowers the trial count by one
        // and stores it under key_visit_times. With 3 trials left, an unlock leaves 2 shown and
        // stored.
        for (int i = 0; i < chatsBean.getDetails().size(); i++) {
            if (chatsBean.getDetails().get(i).getAccountId().equals(accountId)) {
                chatsBean.getDetails().get(i).setCheckVisited(true);
                chatsBean.setVisitedTrialLeftTimes(chatsBean.getVisitedTrialLeftTimes()-1);
                tv_surplus.setText("" + chatsBean.getVisitedTrialLeftTimes());
                PrefsManager.getInstance().put("key_visit_times", chatsBean.getVisitedTrialLeftTimes());
                break;
            }
        }

        List<SeeMeChatsBean.DetailsBean> listAdapterData = listAdapter.getData();
        // Every adapter item with a matching account id starts the flip on the same passed-in
        // view, so a single match gives one flip.
        for (int i = 0; i < listAdapterData.size(); i++) {
            if (listAdapterData.get(i).getAccountId().equals(accountId)) {
                AnimatorSet anim_out = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.rotate_in_anim);
                // 设置右边出去的动画
                AnimatorSet anim_in = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.rotate_out_anim);
                // 改变视角距离, 贴近屏幕
                float scale = getResources().getDisplayMetrics().density * 16000;
                // A large camera distance keeps the 3D rotation from distorting the card. At
                // density 3 the scale is 48000.
                view.setCameraDistance(scale);
                anim_out.setTarget(view);
                anim_in.setTarget(view);
                anim_in.start();
                anim_out.start();
                // The follow-up is tied to the end of anim_in only; anim_out runs alongside on the
                // same view.
                anim_in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Reloads the first page and hides the trial banner, then replaces any
                        // pending timer so only the latest unlock opens a screen.
                        presenter.refresh(getActivity());
                        rlFgSeeMe.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                        }

                        final Activity activity = getActivity();
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's thread 1000 ms after the flip and posts to
                                // the UI thread, unless the activity is gone. actionType 1 opens
                                // the user's home page. Any other value, or a null surplusBean,
                                // starts a chat.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                activity.runOnUiThread(() -> {
                                    if (surplusBean != null && surplusBean.getActionType() == 1) {
                                        SchemeRouter.openOtherUserHome(activity, accountId);
                                    } else {
                                        ChatLauncher chatLauncher = new ChatLauncher(activity, accountId);
                                        chatLauncher.setFrom("visited").start();
                                    }
                                });
                            }
                        };
                        // The delay is 1000 ms, after which the task runs on the Timer's
                        // background thread.
                        timer.schedule(timerTask, 1000);

                    }
                });
            }
        }
    }

    /**
     * The bean is stored before the empty check, so an empty refresh leaves chatsBean null or
     * empty for later clicks and load-more.
     */
    @Override
    public void onChatsRefreshed(SeeMeChatsBean chatsBean) {

        this.chatsBean = chatsBean;
        refreshLayout.finishRefresh();

        // On an empty result the adapter shows the empty view, the banner and hint are hidden, and
        // the count reads "Like".
        if (chatsBean == null || chatsBean.getDetails() == null || chatsBean.getDetails().isEmpty()) {
            AppKeys.reportedFlag = false;
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            listAdapter.setEmptyView(emptyView);

            rlFgSeeMe.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            tvCount.setText("Like");


        } else {
            // A count of 0 or 1 shows "Like". A count of 5 shows "5 Likes".
            if (chatsBean.getAllNum() <= 1) {
                tvCount.setText("Like");
            } else {
                tvCount.setText(chatsBean.getAllNum() + " Likes");
            }

            if (chatsBean.isCheckClearNum()) {

                // Clears the count badge only when the host activity is a MainActivity.
                if (getActivity() instanceof MainActivity) {

                    ((MainActivity) getActivity()).hideLikeNum();
                }
            }


            // The hint follows whether the first card is visited, but the trial branches below may
            // override it.
            if (chatsBean.getDetails().get(0).isCheckVisited()) {

                tvDes.setVisibility(View.GONE);
            } else {

                tvDes.setVisibility(View.VISIBLE);

            }

            PrefsManager.getInstance().put("key_visit_times", chatsBean.getVisitedTrialLeftTimes());

            // With trials left, the banner shows the count inside <[ ]> markers, passed with the
            // yellow span to applyMarkupStyles. With 2 trials the string is "You have got <[2
            // ]>free trial". A count of -1 shows the hint and sets reportedFlag, and any other
            // count only hides the banner.
            if (chatsBean.getVisitedTrialLeftTimes() > 0) {

                tvDes.setVisibility(View.GONE);
                AppKeys.reportedFlag = false;

                rlFgSeeMe.setVisibility(View.VISIBLE);
                ForegroundColorSpan orange = new ForegroundColorSpan(Color.parseColor("#FFDC01"));
                String tmp = "You have got" + " <[" + chatsBean.getVisitedTrialLeftTimes() + " ]>" + "free trial";
                tvTitle.setText(MyApplication.applyMarkupStyles(tmp,orange));
                tvContent.setText("Choose one card to see people who have already liked you");

            } else if (chatsBean.getVisitedTrialLeftTimes() == -1) {
                tvDes.setVisibility(View.VISIBLE);

                AppKeys.reportedFlag = true;

                rlFgSeeMe.setVisibility(View.GONE);
            } else {

                AppKeys.reportedFlag = false;

                rlFgSeeMe.setVisibility(View.GONE);

            }
            if (!TextUtils.isEmpty(chatsBean.getBottomBtnName())) {
                tvSeeMe.setText(chatsBean.getBottomBtnName());
                tvSeeMe.setVisibility(View.VISIBLE);
            } else {
                tvSeeMe.setVisibility(View.GONE);
            }
            // The diff callback keeps references to these two lists rather than copies, so
            // calculateDiff must run before curData is cleared. Clearing first would make the old
            // list size read as zero.
            List<SeeMeChatsBean.DetailsBean> curData = listAdapter.getData();
            List<SeeMeChatsBean.DetailsBean> newData = chatsBean.getDetails();

            SeeMeDiffCallBack myDiffcallback = new SeeMeDiffCallBack(curData, newData);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(myDiffcallback);

            if (curData.size() > 0) {
                curData.clear();
            }
            curData.addAll(newData);
            // The adapter's list already holds the new items when the updates are dispatched, so
            // DiffUtil's notifications match what it will bind.
            result.dispatchUpdatesTo(listAdapter);
            if (curData.size() > 0) {
                rlvLooked.smoothScrollToPosition(0);
            }
        }

        //初始化数字颜色
        tvCount.setTextColor(Color.parseColor("#000000"));
//设置内容提示文字的颜色
        emptyDirText.setTextColor(Color.parseColor("#80000000"));
        tvDes.setTextColor(Color.parseColor("#66000000"));
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            tvCount.setTextColor(Color.parseColor("#ffffff"));
//设置内容提示文字的颜色
            emptyDirText.setTextColor(Color.parseColor("#40ffffff"));
            tvDes.setTextColor(Color.parseColor("#6D687A"));
        }
    }

    /**
     * Ends whichever of refresh or load-more is running, and shows the empty view only when
     * nothing is loaded yet. Cards already on screen are kept.
     */
    @Override
    public void onLoadFailed() {

        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }

        if (listAdapter.getData().isEmpty()) {
            NetworkUtil.isNetAvailable(getActivity());
            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            listAdapter.setEmptyView(emptyView);

        }
    }

    /**
     * Handles errors the same way as onLoadFailed but sets the empty view before ending the
     * refresh state; the code and message are not used.
     */
    @Override
    public void onError(int code, String error) {

        if (listAdapter.getData().isEmpty()) {

            emptyImage.setImageResource(R.mipmap.ic_data_nothing);
            listAdapter.setEmptyView(emptyView);

        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();

        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();

        }

    }

    /**
     * Reloads from the first page whenever the presenter asks for it.
     */
    @Override
    public void onNeedRefresh() {
        presenter.refresh(getActivity());
    }

    /**
     * Removes only the first card whose account id matches. TextUtils.equals lets a null id match
     * a null id.
     */
    @Override
    public void onLoathe(String accountId) {
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            if (TextUtils.equals(listAdapter.getData().get(i).getAccountId(), accountId)) {
                listAdapter.remove(i);
                break;
            }
        }
    }


    /**
     * Reapplies the skin colours, then reloads from the first page; onPayResult also reaches here
     * after a matching purchase.
     */
    @Override
    public void refreshTheme() {
        super.refreshTheme();
        tvCount.setTextColor(Color.parseColor("#000000"));
//设置内容提示文字的颜色
        emptyDirText.setTextColor(Color.parseColor("#80000000"));
        tvDes.setTextColor(Color.parseColor("#66000000"));
        if (TextUtils.equals(MyApplication.getActivitySkinType(), "skin3")) {
            tvCount.setTextColor(Color.parseColor("#ffffff"));
//设置内容提示文字的颜色
            emptyDirText.setTextColor(Color.parseColor("#40ffffff"));
            tvDes.setTextColor(Color.parseColor("#6D687A"));
        }

        presenter.refresh(getActivity());
    }

    /**
     * Safe to call before initViews: without a presenter it does nothing.
     */
    public void refreshData() {
        if (presenter != null)
            presenter.refresh(getActivity());
    }



    // DiffUtil处理新老数据差异
    public static class SeeMeDiffCallBack extends DiffUtil.Callback {
        /**
         * Both lists are the ones passed in, not copies; onChatsRefreshed relies on old being the
         * adapter's live list.
         */
        private List<SeeMeChatsBean.DetailsBean> old;
        private List<SeeMeChatsBean.DetailsBean> current;

        /**
         * A null list becomes an empty one, so a null page diffs as all insertions or all removals
         * instead of failing.
         */
        public SeeMeDiffCallBack(List<SeeMeChatsBean.DetailsBean> old, List<SeeMeChatsBean.DetailsBean> current) {
            this.old = old == null ? new ArrayList<>() : old;
            this.current = current == null ? new ArrayList<>() : current;
        }

        /**
         * 老数据集合大小
         */
        @Override
        public int getOldListSize() {
            return old.size();
        }

        /**
         * 新数据集合大小
         */
        @Override
        public int getNewListSize() {
            return current.size();
        }

        /**
         * 两个对象是否表示同一个Item
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The account id alone decides identity, so the same account at a new position counts
            // as a move, not a removal plus an insert.
            SeeMeChatsBean.DetailsBean old1 = old.get(oldItemPosition);
            SeeMeChatsBean.DetailsBean old2 = current.get(newItemPosition);
            return TextUtils.equals(old1.getAccountId(), old2.getAccountId());
        }

        /**
         * 判断Item的内容是否有变化
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Only the head image, nickname, visited text, active type and active time are
            // compared. A change in any other field is not reported as a content change, so such a
            // card is not rebound by the diff.
            SeeMeChatsBean.DetailsBean old1 = old.get(oldItemPosition);
            SeeMeChatsBean.DetailsBean old2 = current.get(newItemPosition);
            if (!TextUtils.equals(old1.getHeadImg(), old2.getHeadImg())) {
                return false;
            }
            if (!TextUtils.equals(old1.getNickName(), old2.getNickName())) {
                return false;
            }

            if (!TextUtils.equals(old1.getVisitedText(), old2.getVisitedText())) {
                return false;
            }
            if (old1.getActiveType() != old2.getActiveType()) {
                return false;
            }
            if (!TextUtils.equals(old1.getActiveTime(), old2.getActiveTime())) {
                return false;
            }

            return true;
        }

    }
}
