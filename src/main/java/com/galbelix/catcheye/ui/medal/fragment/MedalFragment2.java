/*
 * Shows a paged, refreshable feed of topic posts in a RecyclerView. The list has a header holding
 * a banner carousel and a broadcast strip, an optional text footer, and inline video that plays as
 * items scroll. Pull-to-refresh and load-more call the presenter, which answers through
 * onRefreshResult, onLoadMoreResult and onBannerResult. initView builds the adapter, views and
 * shared view model, and initListener reads them, so it must run after initView. Items are also
 * edited in place from outside: like callbacks, block callbacks, EventBus strings and activity
 * results all search the adapter's list by topicId. The first load goes through a location-service
 * check that can show a relocation overlay instead of loading.
 */
package com.galbelix.catcheye.ui.medal.fragment;

import org.greenrobot.eventbus.EventBus;
import contract.TopicWallContract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.presenter.TopicWallPresenter;
import app.avatar.AppKeys;

import butterknife.BindView;
import butterknife.OnClick;

import chat.ChatLauncher;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.mvp.BaseLazyFragment;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.MovingBannerBean;
import com.galbelix.catcheye.model.TopicWallBean;
import com.galbelix.catcheye.ui.dynamic.adapter.MovingFlowAdapter;
import com.galbelix.catcheye.ui.main.activity.MainActivity;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.galbelix.catcheye.ui.splash.activity.SplashLoginActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.ui.web.WebViewActivity;
import com.galbelix.catcheye.widget.popup.ReportTopicPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import events.Analytics;
import events.LoatheListener;
import event.PageTrackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import util.DimenUtils;
import util.LocationUtils;
import util.PermissionUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import video.VideoPlayerManager;

import app.livedata.PurchaseViewModel;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Acts as the view for TopicWallContract and gets block callbacks through LoatheListener. It is
 * registered with Analytics as a PageTrackListener from initView until onDestroyView.
 */
public class MedalFragment2 extends BaseLazyFragment<TopicWallPresenter> implements TopicWallContract.View, LoatheListener, PageTrackListener {
    @BindView(R.id.rlv_fg_dynamic_content)
    public RecyclerView rlvContent;
    @BindView(R.id.srl_fg_dynamic_refresh)
    public SmartRefreshLayout refresh;
    /**
     * Built at construction with this fragment as its view, so it exists before initView runs;
     * every request in this class goes through this instance.
     */
    private TopicWallContract.Presenter presenter = new TopicWallPresenter(this);
    /**
     * Created in setupContentList; its backing list is the one the like, block and delete handlers
     * search and edit by topicId.
     */
    private MovingFlowAdapter adapter;
    @BindView(R.id.iv_fg_moving_left_icon) public ImageView ivLeftIcon;
    @BindView(R.id.tv_fg_moving_message) public TextView tvMessage;
    @BindView(R.id.tv_fg_moving_btn) public TextView tvBtn;
    @BindView(R.id.iv_fg_moving_right_arrow) public ImageView ivRightArrow;
    @BindView(R.id.rl_fg_moving_top) public RelativeLayout rlTop;
    private TextView emptyTextView;
    private TextView footerTextView;
    private SharedViewModel sharedViewModel;
    /**
     * Inflated once and handed to the adapter as its empty view only when a delete leaves the list
     * empty.
     */
    private View emptyView;
    private LinearLayout headerLayout;
    /**
     * Net-error card, hidden at the start of every refresh or load-more result and shown by
     * showNetError.
     */
    @BindView(R.id.cv_empty) public CardView cvNetErrorView;
    @BindView(R.id.ctl_item_card_container) public ConstraintLayout ctNetErrorView;
    @BindView(R.id.iv_reloca_img) public ImageView ivRelocaImg;
    @BindView(R.id.tv_reloca_hint_01) public TextView tvRelocaHint01;
    /**
     * Overlay over the list, shown when location permission or system location is off; taps on it
     * are swallowed by doFalseClick.
     */
    @BindView(R.id.fl_fg_medal_reloc_root) public View flRelocRoot;
    @BindView(R.id.ctl_request_location_root) public ConstraintLayout ctlRequestLocationRoot;
    @BindView(R.id.tv_item_card_error_desc) public TextView tvErrorDes;
    @BindView(R.id.tv_item_card_error_btn) public TextView tvErrorBtn;
    @BindView(R.id.tv_reloca_btn) public TextView tvRelocBtn;
    @BindView(R.id.view_header_comment_root) public ConstraintLayout viewHeaderCommentRoot;
    @BindView(R.id.tv_headerview_center_txt) public TextView tvHeaderviewCenterTxt;
    @BindView(R.id.iv_headerview_center_icon) public ImageView ivHeaderviewCenterIcon;
    @BindView(R.id.tv_headerview_sub_title) public TextView tvHeaderviewSubTitle;                  // 副标题
    @BindView(R.id.fl_headerview_left_logo_container) public FrameLayout flHeaderviewLeftLogoContainer;
    @BindView(R.id.iv_headerview_left_logo) public ImageView ivHeaderviewLeftLogo;
    @BindView(R.id.tv_headerview_left_txt) public TextView tvHeaderviewLeftTxt;
    @BindView(R.id.view_headerview_left_txt_under_line) public View viewHeaderviewLeftTxtUnderLine;
    @BindView(R.id.fl_headerview_right_logo_container) public FrameLayout flHeaderviewRightLogoContainer;
    @BindView(R.id.iv_headerview_right_logo) public ImageView ivHeaderviewRightLogo;
    @BindView(R.id.tv_headerview_right_txt) public TextView tvHeaderviewRightTxt;
    @BindView(R.id.position_view) public View positionView;
    /**
     * Colour span for the marked-up parts of the broadcast message, rebuilt on each banner result
     * from anoColor or a default.
     */
    private ForegroundColorSpan highlightSpan;

    private ReportTopicPop reportPop;
    private boolean userVisible;
    /**
     * Page counter sent with load-more requests; every full-refresh path in this class except
     * doRequestPermission sets it back to 1.
     */
    private int pageIndex;
    /**
     * Footer row shown under the list while the server sends footer text; callers check
     * getFooterLayoutCount first so it is added at most once.
     */
    private View footerView;
    /**
     * Decides which item's player (view id detail_player) should play, fed from the list's scroll
     * callbacks; created in setupContentList.
     */
    public VideoPlayerManager videoManager;
    /**
     * Lives inside the adapter header, so its visibility is toggled per banner result rather than
     * through the layout.
     */
    private Banner bannerView;
    /**
     * Shared purchase view model taken from the application; its pay-params stream drives
     * updateFooterForProduct.
     */
    private PurchaseViewModel productLiveData;

    /**
     * Both views are inflated against the list's parent with attachToRoot false so they get proper
     * layout params but stay detached until the adapter places them.
     */
    private void initEmptyAndFooterViews() {
        cvNetErrorView.setVisibility(View.GONE);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) rlvContent.getParent(), false);
        emptyTextView = emptyView.findViewById(R.id.tv_empty_dir);
        tvErrorDes.setText(R.string.net_error);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_footer_view, (ViewGroup) rlvContent.getParent(), false);
        footerTextView = footerView.findViewById(R.id.tv_dynamic_footer_desc);
        // A footer tap reads the URL tag that the result handlers store on this text view.
        footerTextView.setOnClickListener(this::onFooterClick);
    }

    private void setupContentList() {

        // The header is inflated detached for the same reason as the footer and handed to the
        // adapter at the end of this method.
        headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activite_header_view, (ViewGroup) rlvContent.getParent(), false);

        bannerView = headerLayout.findViewById(R.id.banner_active);

        // The autoplay band runs from 300dp above the screen middle to 180dp below it; on a
        // 2000px-tall screen at density 3 that is about 1000−900=100px to 1000+540=1540px.
        int playTop = CommonUtil.getScreenHeight(getActivity()) / 2 - CommonUtil.dip2px(getActivity(), 300);
        int playBottom = CommonUtil.getScreenHeight(getActivity()) / 2 + CommonUtil.dip2px(getActivity(), 180);
        //初始化控制类
        videoManager = new VideoPlayerManager(R.id.detail_player, playTop, playBottom);
        adapter = new MovingFlowAdapter(null);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        int dividerDp10 = DimenUtils.dp2px(getActivity(), 10.0);
        // Adds a 10dp gap above every row except adapter position 0, which is the header row once
        // addHeaderView runs, so the first topic sits 10dp below the header.
        rlvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = dividerDp10;
                }
                outRect.bottom = 0;
            }
        });
        // 解决取消动画造成的闪烁bug
        ((SimpleItemAnimator) rlvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero change duration, notifyItemChanged rebinds a row in
        // place, which the video release path below relies on.
        rlvContent.getItemAnimator().setChangeDuration(0);

        rlvContent.setLayoutManager(llm);
        rlvContent.setAdapter(adapter);
        rlvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItem;
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state is passed on so the video manager can start or stop playback when
                // scrolling settles.
                videoManager.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = llm.findFirstVisibleItemPosition();
                lastVisibleItem = llm.findLastVisibleItemPosition();
                // This is last minus first, one less than the number of visible rows: first 3 and
                // last 5 give 2.
                int visibleItemCount = lastVisibleItem - firstVisibleItem;
                videoManager.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, visibleItemCount);

                // Acts only while the player reports a non-negative play position; the position is
                // then compared with the visible range.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    // Only a player tagged "video" is released when its row leaves the range;
                    // backFromWindowFull returning true means fullscreen was just exited, and then
                    // the player is kept.
                    if (GSYVideoManager.instance().getPlayTag().equals("video") &&
                            (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                        // 正在播放的条目滑出屏幕时释放播放器
                        if (!GSYVideoManager.backFromWindowFull(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            // Rebinding the row lets it show its idle state again now that its
                            // player is released.
                            getMovingAdapter().notifyItemChanged(playPosition);
                        }
                    }
                }
            }
        });

        // Added after setAdapter; from here on adapter position 0 is the header, which the
        // decoration above relies on.
        adapter.addHeaderView(headerLayout);

    }

    /**
     * Wires the refresh layout to the list; the list gets its adapter later, in setupContentList.
     */
    private void setupRefresh() {
        final ClassicsFooter footer = new ClassicsFooter(getActivity());
        refresh.setRefreshFooter(footer);
        refresh.setRefreshContent(rlvContent);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh that starts while load-more is still running first closes load-more,
                // so the layout is never in both states.
                if (refresh.getState() == RefreshState.Loading) {
                    refresh.finishLoadMore();
                }
                pageIndex = 1;
                presenter.refreshTopics("");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is keyed by the topicId of the last item, or of the item before it
                // when the last one has topicId 0 and is not the only item. The page index is sent
                // alongside that id.
                int topicSize = getMovingAdapter().getData().size();
                if (topicSize > 0) {
                    // 最后一条的 topicId 为 0 时取倒数第二条
                    DynamicBean topicBean;
                    // For ids [5, 9, 0] this sends 9; for a single item [0] the 0 itself is sent,
                    // because the size check comes first.
                    if (topicSize > 1 && getMovingAdapter().getData().get(topicSize - 1).getTopicId() == 0) {
                        topicBean = getMovingAdapter().getData().get(topicSize - 2);
                    } else {
                        topicBean = getMovingAdapter().getData().get(topicSize - 1);
                    }
                    long topicId = topicBean.getTopicId();
                    // Incremented before the request, so the first load-more after a refresh asks
                    // for page 2.
                    pageIndex++;
                    presenter.loadMoreTopics("", String.valueOf(topicId), pageIndex);

                } else {
                    // With no items there is no id to page from, so the footer goes straight to
                    // its no-more-data state.
                    refresh.finishLoadMoreWithNoMoreData();//结束加载更多
                }
            }
        });
    }

    /**
     * The anonymous listeners use this accessor because the onItemChildClick parameter named
     * adapter hides the field of the same name.
     */
    public MovingFlowAdapter getMovingAdapter() {
        return adapter;
    }

    public TopicWallContract.Presenter getPresenter() {
        return presenter;
    }

    public ReportTopicPop getReportPop() {
        return reportPop;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal2;
    }

    @Override
    public void initView(View view) {
        // Application-scoped view model, shared with other screens; initListener observes its
        // nickname stream.
        sharedViewModel =
                ((MyApplication) Utils.getApp()).getAppViewModel(SharedViewModel.class);
        setupHeaderView();
        // The overlay starts hidden; onLazyLoad or checkLocationPermission decides later whether
        // to show it.
        flRelocRoot.setVisibility(View.GONE);
        initReportPop();
        setupRefresh();
        setupContentList();
        // Must finish before any presenter result arrives, because those handlers use footerView,
        // footerTextView and emptyView.
        initEmptyAndFooterViews();

        Analytics.register(this);

        pageIndex = 1;
        // Guarded because EventBus throws if the same subscriber is registered twice, for example
        // when the view is created again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        productLiveData = ((MyApplication) Utils.getApp()).appServices.purchaseViewModel;
        // 监听商品数据
        productLiveData.getPayParamsLiveData().observe(getViewLifecycleOwner(),this::updateFooterForProduct);

    }


    /**
     * On API 28 and later the feed refreshes only while system location is on, otherwise the
     * overlay is shown and nothing is requested. Below API 28 the check is skipped and the feed
     * always refreshes from page 1.
     */
    @SuppressLint("CheckResult")
    private void refreshLocationState() {
        // The empty view is hidden before each location check so it does not show through while
        // the overlay or a reload takes over.
        emptyView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean locationEnable = LocationUtils.isLocationEnabled(getActivity());
            if (locationEnable) {
                flRelocRoot.setVisibility(View.GONE);
                pageIndex = 1;
                presenter.refreshTopics("");
            } else {
                flRelocRoot.setVisibility(View.VISIBLE);
            }
        } else {
            flRelocRoot.setVisibility(View.GONE);
            pageIndex = 1;
            presenter.refreshTopics("");
        }

    }

    private void setupHeaderView() {
        tvHeaderviewLeftTxt.setText(R.string.dynamic);
        tvHeaderviewLeftTxt.setTextSize(24);
        tvHeaderviewLeftTxt.setTextColor(getResources().getColor(R.color.black20));
        // The cast requires the left text view's parent to give it margin layout params; the
        // changed params are set again so the new margin takes effect.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvHeaderviewLeftTxt.getLayoutParams();
        marginLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        tvHeaderviewLeftTxt.setLayoutParams(marginLayoutParams);
        tvHeaderviewRightTxt.setVisibility(View.VISIBLE);
        tvHeaderviewRightTxt.setText("Post");
        tvHeaderviewRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right header text routes through SchemeRouter.openDynamicIssue with the host
                // activity.
                SchemeRouter.openDynamicIssue(getActivity());
            }
        });

    }

    private void initReportPop() {
        reportPop = new ReportTopicPop(getActivity());
    }

    @Override
    public void initListener() {
        // Each string on the shared view model's nickname stream is treated as a topic id and
        // passed to markTopicLiked.
        sharedViewModel.getNickname().observe(getViewLifecycleOwner(), this::markTopicLiked);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.iv_item_moving_zan) {
                    ImageView imageView = (ImageView) view;
                    DynamicBean topicBean = getMovingAdapter().getItem(position);
                    // Liking is one-way here: only an item not yet liked sends the request, swaps
                    // in the filled icon at once and disables the view so a second tap sends
                    // nothing more. The count changes later, in onLikeSuccess or onLikeNumChanged.
                    if (topicBean != null && view.getId() == R.id.iv_item_moving_zan && !topicBean.isUserLiked()) {
                        getPresenter().likeTopic("" + topicBean.getTopicId());
                        if (getActivity() != null) {
                            Glide.with(getActivity())
                                    .load(R.mipmap.icon_zan)
                                    .into(imageView);
                        }
                        imageView.setEnabled(false);
                    }
                } else if (view.getId() == R.id.iv_item_moving_more) {
                    DynamicBean topicBean = getMovingAdapter().getItem(position);


                    // The popup is one reused instance; owner and topic ids are overwritten on
                    // each tap, and a new listener replaces the previous one.
                    if (topicBean != null) {
                        getReportPop().setOwnerId(topicBean.getAccountId());
                        getReportPop().setTopicId(topicBean.getTopicId() + "");
                    }
                    getReportPop().setListener(new ReportTopicPop.TopicActionListener() {
                        @Override
                        public void onDelete(String accountId, String topicId) {
                        }

                        @Override
                        public void onBlock(String accountId, String topicId) {
                            List<DynamicBean> data = getMovingAdapter().getData();
                            // On block, only the first item whose topicId string equals the given
                            // id is removed.
                            for (int k = 0; k < data.size(); k++) {
                                if (TextUtils.equals("" + data.get(k).getTopicId(), topicId)) {
                                    getMovingAdapter().remove(k);
                                    break;
                                }
                            }
                        }
                    });
                    // Anchored at the bottom of the activity's root content view, so it needs an
                    // attached activity.
                    getReportPop().showAtLocation(getContentRootView(), Gravity.BOTTOM, 0, 0);
                } else if (view.getId() == R.id.iv_item_moving_head) {
                    DynamicBean topicBean = getMovingAdapter().getItem(position);
                    // A logged-out user goes to the login screen instead of the profile; when
                    // logged in, a null item does nothing.
                    if (!MyApplication.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), SplashLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (topicBean != null) {
                            String accountId = topicBean.getAccountId();
                            SchemeRouter.openOtherUserHome(getActivity(), accountId);
                        }
                    }

                } else if (view.getId() == R.id.tv_item_moving_chat) {
                    DynamicBean topicBean = getMovingAdapter().getItem(position);
                    if (topicBean != null) {
                        // Chat opens only for other accounts; tapping chat on one's own post does
                        // nothing.
                        if (!TextUtils.equals(topicBean.getAccountId(), MyApplication.getLoginAccountId())) {
                            String accountId = topicBean.getAccountId();
                            new ChatLauncher(getActivity(), accountId)
                                    .setSource("topic")
                                    .launch();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // The first visible load goes through the location check rather than refreshing directly.
        refreshLocationState();
        Log.e("movingFragment", "onLazyLoad");
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        Log.e("movingFragment", "onLazyResume");
    }


    @Override
    public void onRefreshResult(int code, String message, TopicWallBean bean) {
        cvNetErrorView.setVisibility(View.GONE);
        // The spinner is always stopped, whatever the code.
        refresh.finishRefresh();
        if (code == 100) {
            // On code 100 the list is replaced only by a non-empty topic list; a missing or empty
            // list leaves the old items on screen.
            if (bean != null && bean.getTopics() != null && !bean.getTopics().isEmpty()) {
                adapter.setNewData(bean.getTopics());
                String text = bean.getText();
                // No footer text removes the footer. Otherwise it is added once, its text styled
                // with the blue span, and gotoUrl kept as a tag for onFooterClick.
                if (TextUtils.isEmpty(text)) {
                    if (adapter.getFooterLayoutCount() > 0) {
                        adapter.removeAllFooterView();
                    }
                } else {

                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(footerView);
                    }
                    int textColor = ContextCompat.getColor(getContext(), R.color.color_ff318ff4);
                    ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
                    CharSequence spannableString = MyApplication.applyMarkupStyles(text, textSpan);
                    footerTextView.setText(spannableString);
                    footerTextView.setTag(R.id.dynamic_footer_text_id, bean.getGotoUrl());
                }
            }
        } else if (code != 218) {
            ExceptionUtils.serviceException(code, message);
        }

    }

    @Override
    public void onLoadMoreResult(int code, String message, TopicWallBean bean) {
        cvNetErrorView.setVisibility(View.GONE);
        // Branches run in a fixed order. When footer text is present the footer is updated and the
        // method returns. Otherwise the footer is removed and any returned topics are appended
        // after the current ones.
        if (code == 100) {
            if (bean != null) {
                String text = bean.getText();
                if (!TextUtils.isEmpty(text)) {
                    refresh.finishLoadMore();
                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(footerView);
                    }
                    int textColor = ContextCompat.getColor(getContext(), R.color.color_ff318ff4);
                    ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
                    CharSequence spannableString = MyApplication.applyMarkupStyles(text, textSpan);
                    footerTextView.setText(spannableString);
                    footerTextView.setTag(R.id.dynamic_footer_text_id, bean.getGotoUrl());
                    return;
                }

                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }
                if (bean.getTopics() != null && !bean.getTopics().isEmpty()) {
                    refresh.finishLoadMore();
                    adapter.addData(bean.getTopics());
                    return;
                }
            }
            // Reached on code 100 when the bean is null or carries no topics.
            refresh.finishLoadMoreWithNoMoreData();
        } else if (code == 218) {
            refresh.finishLoadMore();
        } else {
            refresh.finishLoadMore(false);
            ExceptionUtils.serviceException(code, message);
        }
    }

    @Override
    public void onBannerResult(MovingBannerBean bannerBean) {
        // A null bean leaves the carousel and the strip exactly as they were.
        if (bannerBean != null) {
            if (bannerBean.getBanners() != null && bannerBean.getBanners().size() != 0) {
                bannerView.setVisibility(View.VISIBLE);
                //设置适配器
                BannerImageAdapter<MovingBannerBean.BannersBean> adapter = new BannerImageAdapter<MovingBannerBean.BannersBean>(bannerBean.getBanners()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, MovingBannerBean.BannersBean data, int position, int size) {
                        //图片加载自己实现
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            Glide.with(itemView)
                                    .load(data.getImgUrl())
                                    .into(holder.imageView);
                        }
                    }
                };
                bannerView.setAdapter(adapter)
                        .setIndicator(new RectangleIndicator(getActivity()))
                        .start();

                //设置点击事件
                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The cast holds because the carousel's data is the BannersBean list given
                        // to the adapter above.
                        MovingBannerBean.BannersBean bannersBean = (MovingBannerBean.BannersBean) data;
                        SchemeRouter.interceptUrl(getActivity(), bannersBean.getGotoUrl(), false);
                    }
                });
            } else {
                bannerView.setVisibility(View.GONE);
            }
            // 顶部广播条
            MovingBannerBean.DtoBean dtoBean = bannerBean.getDto();
            // The strip shows only when dto has a message. Each colour field falls back to a fixed
            // default when empty, and a supplied string is handed straight to Color.parseColor.
            if (dtoBean == null || TextUtils.isEmpty(dtoBean.getMsg())) {
                rlTop.setVisibility(View.GONE);
            } else {
                rlTop.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dtoBean.getBackGroundColor())) {
                    rlTop.setBackgroundColor(Color.parseColor("#FFF9D0"));
                } else {
                    rlTop.setBackgroundColor(Color.parseColor(dtoBean.getBackGroundColor()));
                }

                if (TextUtils.isEmpty(dtoBean.getNormalColor())) {
                    tvMessage.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvMessage.setTextColor(Color.parseColor(dtoBean.getNormalColor()));
                }

                if (TextUtils.isEmpty(dtoBean.getAnoColor())) {
                    highlightSpan = new ForegroundColorSpan(Color.parseColor("#FFDC01"));
                } else {
                    highlightSpan = new ForegroundColorSpan(Color.parseColor(dtoBean.getAnoColor()));
                }

                tvMessage.setText(MyApplication.applyMarkupStyles(dtoBean.getMsg(), highlightSpan));

                // Exactly one of the text button and the bare arrow is visible: with no button
                // name the arrow shows; with a name the button shows with its own red arrow
                // drawable.
                if (TextUtils.isEmpty(dtoBean.getBtnName())) {
                    tvBtn.setVisibility(View.GONE);

                    ivRightArrow.setVisibility(View.VISIBLE);
                } else {
                    Drawable rightDrawable = getActivity().getResources().getDrawable(R.mipmap.icon_right_arrow_red);
                    // setCompoundDrawables draws nothing without bounds, so the drawable is sized
                    // to its minimum size first.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tvBtn.setCompoundDrawables(null,null,rightDrawable,null);
                    tvBtn.setCompoundDrawablePadding(5);

                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText(dtoBean.getBtnName());
                    if (TextUtils.isEmpty(dtoBean.getBtnColor())) {
                        tvBtn.setTextColor(getActivity().getResources().getColor(R.color.text_red));
                    } else {
                        tvBtn.setTextColor(Color.parseColor(dtoBean.getBtnColor()));
                    }
                    ivRightArrow.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(dtoBean.getLeftIcon())) {
                    ivLeftIcon.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        Glide.with(getActivity())
                                .load(dtoBean.getLeftIcon())
                                .into(ivLeftIcon);
                    }
                } else {
                    // 设置为不可见，后面的view适应该view的左边
                    ivLeftIcon.setVisibility(View.INVISIBLE);
                }
                // 点击跳转/调用h5
                tvBtn.setOnClickListener(v -> onDtoButtonClick(dtoBean, v));
                // The button and the whole strip open the same gotoUrl through
                // SchemeRouter.interceptUrl.
                rlTop.setOnClickListener(v -> onDtoRootClick(dtoBean, v));
            }
        }
    }

    /**
     * Matches the first item whose topicId, as a decimal string, equals the id, then adds one like
     * and marks it liked; an empty id or no match changes nothing.
     */
    private void markTopicLiked(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            List<DynamicBean> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(list.get(i).getTopicId()).equals(topicId)) {
                    list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                    list.get(i).setUserLiked(true);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    // 更新 FooterView 的方法
    private void updateFooterForProduct(HashMap hashMap) {
        // For these four product types the footer is removed; any other type, or a missing
        // productType key, leaves it alone. The casts assume the value is a CharSequence.
        if (TextUtils.equals("VIP",(CharSequence)hashMap.get("productType"))
                ||TextUtils.equals("CLUBMEMBER",(CharSequence)hashMap.get("productType"))
                ||TextUtils.equals("VISITED",(CharSequence)hashMap.get("productType"))
                ||TextUtils.equals("COIN",(CharSequence)hashMap.get("productType")))
        {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
        }
    }

    @OnClick(R.id.fl_fg_medal_reloc_root)
    public void doFalseClick(View view) {
        // 消费点击，避免穿透到下层视图
    }

    @OnClick(R.id.tv_reloca_btn)
    public void doRequestPermission(View view) {
        emptyView.setVisibility(View.GONE);
        // With permission on API 28 and later, location on hides the overlay and refreshes, while
        // location off opens the system location settings. Without permission this app's details
        // page in Settings is opened instead.
        if (PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean locationEnable = LocationUtils.isLocationEnabled(getActivity());
                if (locationEnable) {
                    flRelocRoot.setVisibility(View.GONE);
                    presenter.refreshTopics("");
                } else {
                    // 打开系统定位设置
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Both settings screens use request code 48, so onActivityResult runs the
                    // location check again on return.
                    startActivityForResult(intent, 48);
                }
            }
        } else {
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI picks this app's own page in the details settings screen.
            localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(localIntent, 48);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 48) {
            // 从设置页返回
            refreshLocationState();
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // 删除动态
            if (data == null) {
                return;
            }
            // Only the first item with this topicId is removed; no match leaves the list
            // unchanged.
            String topicId = data.getStringExtra("tag_dynamic_detail_delete_topic_id");
            List<DynamicBean> topicBeanList = adapter.getData();
            for (int k = 0; k < topicBeanList.size(); k++) {
                if (TextUtils.equals("" + topicBeanList.get(k).getTopicId(), topicId)) {
                    adapter.remove(k);
                    break;
                }
            }

            // topicBeanList is the adapter's live list, so after remove its emptiness reflects the
            // data now shown.
            if (!topicBeanList.isEmpty()) {
                return;
            }

            adapter.setEmptyView(emptyView);
        } else if (requestCode == 9991 && data != null) {
            String topicId = data.getStringExtra("topicId");
            if (!TextUtils.isEmpty(topicId)) {
                List<DynamicBean> topicBeanList = adapter.getData();
                for (int k = 0; k < topicBeanList.size(); k++) {
                    if (TextUtils.equals("" + topicBeanList.get(k).getTopicId(), topicId)) {
                        adapter.remove(k);
                        break;
                    }
                }

                if (!topicBeanList.isEmpty()) {
                    return;
                }
                adapter.setEmptyView(emptyView);
            }
        }
    }

    private void onDtoButtonClick(MovingBannerBean.DtoBean dtoBean, View v) {
        // Routes the broadcast button's gotoUrl; the strip click below uses the same URL.
        SchemeRouter.interceptUrl(getActivity(), dtoBean.getGotoUrl(), false);
    }

    private void onDtoRootClick(MovingBannerBean.DtoBean dtoBean, View v) {
        SchemeRouter.interceptUrl(getActivity(), dtoBean.getGotoUrl(), false);
    }

    private void onLocationRetryClick(View v) {
        // Retry on the error card reruns the location check, so on API 28 and later with location
        // off it shows the overlay instead of reloading.
        refreshLocationState();
    }

    @Override
    public void onLoathe(String blockAcctId) {
        // Removes every item from the blocked account. Matches are collected first and removed
        // afterwards, because removing during the for-each would throw
        // ConcurrentModificationException.
        if (!TextUtils.isEmpty(blockAcctId)) {
            if (adapter != null && !adapter.getData().isEmpty()) {
                ArrayList<DynamicBean> removeList = new ArrayList<>();
                for (DynamicBean bean : adapter.getData()) {
                    if (TextUtils.equals(blockAcctId, bean.getAccountId())) {
                        removeList.add(bean);
                    }
                }

                if (!removeList.isEmpty()) {
                    for (DynamicBean item : removeList) {
                        adapter.getData().remove(item);
                    }
                    // A single full notify follows, and only if something was removed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXYZ(String type) {
        Log.e("TAG", "efw");
        // Any String posted on the default EventBus reaches this handler on the main thread; only
        // these two values trigger a refresh from page 1.
        if ("medalFresh".equals(type) || "pingbi".equals(type)) {
            pageIndex = 1;
            presenter.refreshTopics("");
        }
    }

    @Override
    public void onLikeSuccess(String message) {
        List<DynamicBean> topicBeanList = adapter.getData();
        for (int i = 0; i < topicBeanList.size(); i++) {
            DynamicBean bean = topicBeanList.get(i);
            // message holds the topic id; the first match gets one more like and a full list
            // notify.
            if (TextUtils.equals("" + bean.getTopicId(), message)) {
                bean.setLikeNum(bean.getLikeNum() + 1);
                bean.setUserLiked(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onLikeNumChanged(String topicId, int message) {
        int number = message;
        List<DynamicBean> topicBeanList = adapter.getData();
        for (int i = 0; i < topicBeanList.size(); i++) {
            DynamicBean bean = topicBeanList.get(i);
            if (TextUtils.equals("" + bean.getTopicId(), topicId)) {
                // Sets the absolute count given by the caller instead of adding one, and rebinds
                // only the matching row.
                bean.setLikeNum(number);
                bean.setUserLiked(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showNetError() {
        // Load-more and refresh are both closed as failed, since either may have been running when
        // the error came.
        refresh.finishLoadMore(false);

        refresh.finishRefresh(false);
        cvNetErrorView.setVisibility(View.VISIBLE);
        // The retry listener is set again on each error, replacing the previous one.
        tvErrorBtn.setOnClickListener(this::onLocationRetryClick);
    }

    @Override
    public void onCancel() {

    }

    private void onFooterClick(View view) {
        // The tag is set by the result handlers; a missing or non-String tag makes the tap do
        // nothing.
        Object tag = footerTextView.getTag(R.id.dynamic_footer_text_id);
        if (tag instanceof String) {
            String url = (String) tag;
            WebViewActivity.start(getContext(), url);
        }
    }

    public View getContentRootView() {
        // The first child of the activity's content frame, used as the popup's anchor; it needs an
        // attached activity.
        return ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (!isUserVisible) {
            // Leaving visibility releases every GSY player, so no video keeps playing on a hidden
            // page.
            GSYVideoManager.releaseAllVideos();
        }
        userVisible = isUserVisible;
    }

    public void checkLocationPermission() {
        // Acts only when hosted in MainActivity. It can show the overlay for a missing permission
        // or, on API 28 and later, for location off, but it never hides the overlay or starts a
        // load.
        if (getActivity() instanceof MainActivity) {
            if (!PermissionUtils.hasPermissions(getActivity(), AppKeys.locationPermissions)) {
                flRelocRoot.setVisibility(View.VISIBLE);
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean locationEnable = LocationUtils.isLocationEnabled(getActivity());
                if (!locationEnable) {
                    flRelocRoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The global GSY player is paused and resumed together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players and unregisters from EventBus, pairing with the registration in
        // initView.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the Analytics registration from initView when the view goes, matching the view's
        // lifetime.
        Analytics.unregister(this);
        Analytics.detach(this);
    }
}
