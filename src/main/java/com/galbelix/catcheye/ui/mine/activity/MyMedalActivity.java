/*
 * Shows the user's medal posts in a pull-to-refresh, load-more list, with like, delete and "post a
 * new one" actions. The presenter is created and the adapter is built in initPresenter, then
 * initView sets up the toolbar and refresh layout, and initData starts the first load. Every load
 * ends in onListResult or onError, which act on the current refresh state. lastTopicId is shared
 * between those callbacks and onLoadMore. It is set from each non-empty page, cleared on refresh
 * or on an empty page, and sent back as the load-more argument.
 */
package com.galbelix.catcheye.ui.mine.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.BaseCustomActivity;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.ui.dynamic.adapter.MyMovingFlowAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.popup.LeftAndRightPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

import app.presenter5.DynamicPresenter;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import contract.DynamicContract;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import loading.LoadingDialog;
import util.DimenUtils;

import common.ListUtils;

/**
 * 勋章
 */
public class MyMedalActivity extends BaseCustomActivity implements DynamicContract.View2 {
    public static final String TAG = "MyMedalActivity";
    @BindView(R.id.view_header_comment_root)
    public View headerView;
    @BindView(R.id.position_view)
    public View positionView;
    @BindView(R.id.ctl_act_medal_parent)
    public ViewGroup flParent;
    @BindView(R.id.ll_act_medal_header_container)
    public LinearLayout llHeaderContainer;
    @BindView(R.id.refresh_act_medal)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_act_medal)
    public RecyclerView recyclerView;
    @BindView(R.id.fl_act_medal_btn_container)
    public View flBtnContainer;
    @BindView(R.id.tv_act_medal_btn)
    public TextView tvBtn;

    /**
     * Read from the launching intent's "topicId" extra in initView.
     */
    private String intentTopicId;
    private int scrollPosition;
    private DynamicPresenter presenter;

    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyButton;

    private MyMovingFlowAdapter adapter;

    /**
     * Value sent as the load-more argument. onListResult sets it from each non-empty page, and
     * refresh, empty pages and a post-publish reload set it back to null.
     */
    private String lastTopicId;

    @OnClick({R.id.tv_act_medal_btn})
    public void doIssueMedalDynamic(View view) {
        SchemeRouter.openDynamicIssueForResult(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    public void initView() {
        // getIntent returns the Intent that started this activity, so a missing extra leaves this
        // null.
        intentTopicId = getIntent().getStringExtra("topicId");

        initToolbar();
        initRefreshLayout();
    }

    @Override
    public void initData() {
        // The refresh layout is not refreshing or loading here, so this result goes through the
        // last branch of onListResult.
        LoadingDialog.show(this);
        presenter.loadMedalDynamics(null, null);
    }

    @Override
    public void initPresenter() {
        presenter = new DynamicPresenter(this);
        // This creates adapter, for the child-click listener below: the base runs initPresenter
        // before initView.
        initRecyclerView();
        // Lambda parameter i is the adapter position of the row whose child view was tapped.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.iv_item_moving_zan) { //点赞
                    DynamicBean dynamic = MyMedalActivity.this.adapter.getItem(i);
                    if (dynamic == null) {
                        return;
                    }

                    if (view.getId() == R.id.iv_item_moving_zan) {
                        // A row already liked sends no request. onLikeResult later flips the flag
                        // and raises the count locally.
                        if (!dynamic.isUserLiked()) {
                            presenter.likeTopic(dynamic.getTopicId() + "");
                        }
                    }
                } else if (view.getId() == R.id.iv_item_moving_more) { //更多
                    DynamicBean dynamic = MyMedalActivity.this.adapter.getItem(i);

                    // Deletion only happens after the user confirms in the popup. Cancel does
                    // nothing.
                    LeftAndRightPop pop = new LeftAndRightPop(MyMedalActivity.this);
                    pop.setContent(getString(R.string.are_you_sure_you_want_to_delete_this_dynamic));
                    pop.setConfirmText(getString(R.string.confirm));
                    pop.setOutSideTouchable(true);
                    pop.setListener(new LeftAndRightPop.LeftAndRightListener() {
                        @Override
                        public void onConfirm() {
                            // The result comes back through onDeleteResult, which removes the row
                            // and reloads.
                            LoadingDialog.show(MyMedalActivity.this);
                            presenter.deleteTopic(dynamic.getTopicId() + "");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    pop.showPopupWindow();
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSendDynamicClick(View view) {
        SchemeRouter.openDynamicIssueForResult(MyMedalActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 108, which openDynamicIssueForResult is expected
        // to launch, reloads the list from the start.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            LoadingDialog.show(this);
            lastTopicId = null;
            presenter.loadMedalDynamics(null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The players are released on destroy, and pause and resume keep it in step with the
        // activity's visibility.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the shared video manager with the activity so that off-screen
        // playback stops.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onListResult(int type, String message, List<DynamicBean> beans) {
        // Null and empty lists are treated the same way.
        boolean isEmpty = beans == null || beans.isEmpty();
        // The refresh state picks what the page does: a refresh replaces the rows, a load-more
        // appends them, and any other state (the first load, or a reload after posting or
        // deleting) replaces them.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            if (isEmpty) {
                // An empty refresh clears the rows, shows the empty view, hides the post button
                // and turns off further load-more.
                refreshLayout.finishRefreshWithNoMoreData();
                lastTopicId = null;
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
                tvBtn.setVisibility(View.GONE);
                return;
            } else {
                tvBtn.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                // ListUtils.get is asked for index 1 of the page, and that bean's topic id becomes
                // the next load-more argument.
                lastTopicId = ((DynamicBean) ListUtils.get(beans, 1)).getTopicId() + "";
                adapter.setNewData(beans);
            }

        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // An empty load-more keeps the rows already shown and only marks that there is no more
            // data.
            if (isEmpty) {
                lastTopicId = null;
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                refreshLayout.finishLoadMore();
                lastTopicId = ((DynamicBean) ListUtils.get(beans, 1)).getTopicId() + "";
                adapter.addData(beans);
            }
        } else {
            // An empty result outside a refresh or load shows the empty view and hides the bottom
            // post button.
            if (isEmpty) {
                lastTopicId = null;
                adapter.setEmptyView(emptyView);
                tvBtn.setVisibility(View.GONE);
                // Called outside any load-more, so this only turns off further load-more for the
                // list.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                tvBtn.setVisibility(View.VISIBLE);
                lastTopicId = ((DynamicBean) ListUtils.get(beans, 1)).getTopicId() + "";
                adapter.setNewData(beans);
            }
        }

        // Empty results return early, so only non-empty pages scroll.
        scrollToScrollPosition();
    }

    @Override
    public void onLikeResult(String id, int type) {
        // Only type 100 updates the list. Any other type leaves it as it is.
        if (type == 100) {
            List<DynamicBean> dataSetAdapterList = adapter.getData();
            for (int i = 0, size = dataSetAdapterList.size(); i < size; i++) {
                DynamicBean dynamic = dataSetAdapterList.get(i);
                // Ids are compared as strings, because getTopicId is joined with "" to match the
                // id that was passed to likeTopic.
                if (TextUtils.equals(dynamic.getTopicId() + "", id)) {

                    // The count and flag change in memory and only that row is redrawn, so there
                    // is no reload.
                    dynamic.setLikeNum(dynamic.getLikeNum() + 1);
                    dynamic.setUserLiked(true);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onDeleteResult(String id, int type) {
        if (type == 100) {
            // Releases all video players before a row is removed.
            GSYVideoManager.releaseAllVideos();

            List<DynamicBean> dataSetAdapterList = adapter.getData();
            for (int i = 0, size = dataSetAdapterList.size(); i < size; i++) {
                DynamicBean dynamic = dataSetAdapterList.get(i);
                if (TextUtils.equals(dynamic.getTopicId() + "", id)) {
                    // The row is removed directly from the adapter's data list, and the notify
                    // calls below tell the RecyclerView about it.
                    dataSetAdapterList.remove(i);
                    // The check uses the size after removal. With 5 rows, deleting index 1 leaves
                    // 4, and 1 < 3 animates one removal. Deleting index 3 gives 3 < 3, false, so
                    // the whole list redraws.
                    if (i < dataSetAdapterList.size() - 1) {
                        adapter.notifyItemRemoved(i);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

            // If the last row was just deleted, the empty view shows and the post button hides
            // before the reload answers.
            if (dataSetAdapterList.isEmpty()) {
                adapter.setEmptyView(emptyView);
                tvBtn.setVisibility(View.GONE);
            }

            // A full reload follows every delete result of type 100.
            presenter.loadMedalDynamics(null, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Ends whichever gesture is running so that the spinner stops. A load-more is ended as
        // failed.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
        }

        // The error text is only put in place when no rows are shown and no empty view is attached
        // yet, so a failed load-more or refresh keeps the current list.
        if (adapter.getData().isEmpty() && adapter.getEmptyViewCount() == 0) {
            // Reads "server error" when the network is up, and "network error" otherwise.
            emptyTitleView.setText(NetworkUtil.isNetAvailable(this) ? R.string.server_error : R.string.net_error);
            adapter.setEmptyView(emptyView);
        }
    }

    private void initToolbar() {
        setToolbarTitle(R.string.my_medal);
        setLeftButton(R.mipmap.ic_back_left_black, this::onBackClick);
    }

    private void initRecyclerView() {
        // The empty view is inflated against the list's parent, without attaching to it, so its
        // layout params fit that parent. The adapter attaches it later.
        ViewParent viewParent = recyclerView.getParent();

        emptyView = LayoutInflater.from(MyMedalActivity.this).inflate(R.layout.empty_layout, (ViewGroup) viewParent, false);
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        Glide.with(MyMedalActivity.this).load(R.mipmap.icon_empty_media).into(emptyImage);
        emptyTitleView = emptyView.findViewById(R.id.tv_empty_dir);
        emptyButton = emptyView.findViewById(R.id.tv_btn_empty);
        emptyButton.setText(R.string.send_dynamic);
        emptyButton.setVisibility(View.VISIBLE);
        // The empty view's button opens the same publish screen as the bottom button.
        emptyButton.setOnClickListener(this::onSendDynamicClick);

        emptyTitleView.setGravity(Gravity.CENTER);
        emptyTitleView.setText(R.string.hurry_up_to_post_the_news);

        // The adapter starts with no data. Rows arrive through setNewData and addData.
        adapter = new MyMovingFlowAdapter(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyMedalActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Gives the last row 52dp of space below it and every other row none. With 10 items, only
        // position 9 gets the padding.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int count = adapter.getItemCount();
                int position = parent.getChildAdapterPosition(view);
                // The count comes from the adapter at layout time, so after an append the padding
                // moves to the new last row.
                outRect.bottom = position == count - 1 ? DimenUtils.dp2px(parent.getContext(), 52.0) : 0;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setAccentColor(ContextCompat.getColor(this, R.color.black33));
        refreshHeader.setPrimaryColor(ContextCompat.getColor(this, R.color.colorTransparent));

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // 0.1 scales drag distance down, so the pull needs a long gesture to trigger a refresh.
        refreshLayout.setDragRate((float) 0.1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the load-more argument so that it starts again from the new first page.
                lastTopicId = null;
                presenter.loadMedalDynamics(null, null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes an empty string, not null, when no lastTopicId is stored.
                presenter.loadMedalDynamics(null, TextUtils.isEmpty(lastTopicId) ? "" : lastTopicId);
            }
        });
    }

    private void scrollToScrollPosition() {
        // These are the layout positions of the first and last children currently attached,
        // meaning the rows on screen.
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // Example: with rows 3 to 7 on screen, a target of 0 is off screen and is scroll-animated
        // into view.
        if (scrollPosition < firstItemPosition || scrollPosition > lastItemPosition) {//跳转的目标位置目前不可见，直接调用smoothScrollToPosition()跳转
            recyclerView.smoothScrollToPosition(scrollPosition);
        } else {
            // With rows 3 to 7 on screen and a target of 5, the child index is 2, and scrolling by
            // that child's top lines it up with the top of the list.
            int childIndex = scrollPosition - firstItemPosition;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        }
    }
}
