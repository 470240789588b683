/*
 * A bottom popup that shows two tabs, coin gifts and backpack gifts, as paged grids inside a
 * ViewPager, and lets the user pick one gift and send it to targetAccountId. The constructors
 * build the views, set up the notice flipper and start loading both lists. Each load posts the
 * stored account and session ids through ApiClient and applies the answer on the main thread to
 * the adapters, the page dots and the balance label. Picking an item marks it as the single
 * checked gift, and tapping it again or pressing send runs sendGift. In topic mode that opens the
 * chat screen with the gift; otherwise it posts a send request and handles codes 100 and 112.
 * State shared between these steps includes the balance kept as a view tag, the last backpack
 * response and the depositPending flag.
 */
package com.galbelix.catcheye.ui.vip.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.adapter.MyViewPagerAdapter;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.library.widget.flycotab.SlidingTabLayout;
import com.galbelix.catcheye.model.BagPopBean;
import com.galbelix.catcheye.model.DynamicBean;
import com.galbelix.catcheye.model.GiftNoticeBean;
import com.galbelix.catcheye.model.GiftPopBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.model.ProductCoinBean;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.ui.vip.adapter.GiftAdapter;
import com.galbelix.catcheye.widget.MyRecyclerView;
import com.galbelix.catcheye.widget.pagerecycler.PagerGridLayoutManager;
import com.galbelix.catcheye.widget.pagerecycler.PagerGridSnapHelper;

import app.api.ApiClient;
import app.notice.FlipperNotices;

import callback.GiftPageData;

import chat.ChatLauncher;

import toast.ToastUtils2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import observer.ResultObserver;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import utils.BoolParser;
import util.DimenUtils;
import common.JsonHelper;
import loading.LoadingDialog;

/**
 * 礼物栏
 */
public class GiftPopupNew extends BasePopupWindow implements PagerGridLayoutManager.PageListener {
    /**
     * Bound by ButterKnife in onCreateContentView; initViews dereferences these fields right after
     * super(activity), so they must already be bound by then.
     */
    @BindView(R.id.ctl_pop_gift_content_root)
    public ConstraintLayout ctlPopGiftContentRoot;
    /**
     * Shows the coin balance; the same value is also kept as a String tag under
     * R.id.gift_pop_remain_id, which onGiftSendResult reads to subtract a gift's cost locally.
     */
    @BindView(R.id.tv_pop_gift_remain)
    public TextView tvPopGiftRemain;
    @BindView(R.id.tv_pop_gift_deposit)
    public TextView tvPopGiftDeposit;
    @BindView(R.id.flipper_pop_gift_notices)
    public ViewFlipper flipperNotices;
    @BindView(R.id.stl_pop_gift_top)
    public SlidingTabLayout stlPopGiftTop;
    @BindView(R.id.vp_pop_gift)
    public ViewPager vpPopGift;

    /**
     * Page dots for the gift tab; llIndicatorRoot2 below holds the dots for the backpack tab, and
     * onPageSelected toggles which one is visible.
     */
    @BindView(R.id.ll_pop_gift_indicator_container)
    public LinearLayout llIndicatorRoot;
    @BindView(R.id.ll_pop_gift_indicator_container2)
    public LinearLayout llIndicatorRoot2;
    @BindView(R.id.tv_pop_gift_send)
    public TextView tvPopGiftSend;
    /**
     * Empty-list label shared by both tabs; onPageSelected shows it when the selected tab's
     * adapter has no items.
     */
    @BindView(R.id.tv_pop_bag_empty_dir)
    public TextView tvEmptyDir;
    @BindView(R.id.pbar_pop_gift_loading)
    public ProgressBar progressBar;

    /**
     * Picks the branch in sendGift: true hands the gift to the chat screen, false posts the send
     * request from this popup.
     */
    private boolean fromTopic = false;//是否是聊天界面跳转到礼物界面
    /**
     * Index 0 is the gift tab and index 1 the backpack tab; the code compares getCurrentItem()
     * with 0 and 1 and calls showDot(1)/hideDot(1), so this order must match the order of
     * pageViews.
     */
    private final String[] tabTitles = {Utils.getApp().getString(R.string.gift), Utils.getApp().getString(R.string.backpack)};//MAKE SURE THIS ALWAYS MATCHES THE TABS
    private List<View> pageViews;
    private MyViewPagerAdapter pagerAdapter;

    private AppCompatActivity activity;
    private PagerGridLayoutManager giftLayoutManager;
    private PagerGridLayoutManager bagLayoutManager;
    private String targetAccountId;
    private GiftAdapter giftAdapter;
    /**
     * Last backpack response stored by setBagData; the topic branch of sendGift checks its gift
     * list before sending from the backpack.
     */
    private BagPopBean bagData;
    private GiftAdapter bagAdapter;
    private DynamicBean dynamicBean;
    /**
     * Told which gift was sent or handed to the chat screen, after a successful send or a
     * topic-mode handoff.
     */
    private GiftPageData<GiftVoBean> selectionListener;
    /**
     * Items keep their checked state as the strings "true"/"false". A tap on the item that is
     * already checked sends it; any other tap marks only that position as checked and clears the
     * rest. Example: tapping position 2 checks it, and tapping position 2 again calls sendGift.
     * sendGift reads the adapter of the current ViewPager tab, which is the tab whose item was
     * tapped.
     */
    private void toggleGiftChecked(GiftVoBean giftVoBean, BaseQuickAdapter adapter, int position) {
        if ("true".equals(giftVoBean.getChecked())) {
            //如果当前单机的礼物是选中的，则再次单击发送当前礼物给该美人
            sendGift();
        } else {
            //单选效果
            for (int i = 0; i < adapter.getData().size(); i++) {
                GiftVoBean bean = (GiftVoBean) adapter.getData().get(i);
                if (position == i) {
                    bean.setChecked("true");
                } else {
                    bean.setChecked("false");
                }
            }
            // A full refresh is used because two rows change at once: the newly checked one and
            // the one that was checked before.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Constructor for the non-topic mode, where sendGift posts the gift itself. initViews must run
     * before loadAllData because the load callbacks use the adapters and layout managers it
     * creates.
     */
    public GiftPopupNew(AppCompatActivity activity, String targetAccountId) {
        super(activity);
        this.activity = activity;
        this.targetAccountId = targetAccountId;
        setAlignBackground(true);
        setOutSideTouchable(true);
        setOutSideDismiss(true);
        setClipChildren(false);
        // Fully transparent background, so only the layout's own background is visible.
        setBackgroundColor(Color.parseColor("#00000000"));
        initViews();
        setupNoticeFlipper(activity);
        loadAllData();
    }
    /**
     * Set through setDepositPending; the next non-silent gift load consumes it by opening the coin
     * purchase popup once and then clearing it.
     */
    private boolean depositPending;
    /**
     * Topic-mode constructor: stores fromTopic and the dynamic item that sendGift passes to the
     * chat screen, then runs the same setup as the other constructor.
     */
    public GiftPopupNew(AppCompatActivity activity, String targetAccountId, boolean fromTopic, DynamicBean dynamicBean) {
        super(activity);
        this.activity = activity;
        this.targetAccountId = targetAccountId;
        this.fromTopic = fromTopic;
        this.dynamicBean = dynamicBean;
        setAlignBackground(true);
        setOutSideTouchable(true);
        setOutSideDismiss(true);
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));
        initViews();
        setupNoticeFlipper(activity);
        loadAllData();
    }
    /**
     * onGiftSendResult puts pendingGifts into the gift list after a successful send, but only
     * while refreshPending is false and pendingGifts is non-null.
     */
    private boolean refreshPending;
    private List<GiftVoBean> pendingGifts;
    /**
     * Cleared in applyGiftPopData after a non-silent load when no deposit is pending.
     */
    private boolean bagReloadPending;
    /**
     * Applies a gift-list response to the views. Nothing happens if the response is null or the
     * popup is no longer showing, so a late answer after dismiss is dropped. The balance is stored
     * as both text and tag, then the list, dots and notices are refreshed. Only non-silent loads
     * go on to the pending deposit step. Silent reloads, such as the one after the purchase popup
     * closes, skip it.
     */
    private void applyGiftPopData(GiftPopBean response, boolean silent) {
        if (response != null && isShowing()) {
            String leftCoins = "" + response.getLeftCoins();
            String chargeBtnName = response.getChargeBtnName();
            // An empty button name from the server falls back to the default deposit label.
            if (TextUtils.isEmpty(chargeBtnName)) {
                tvPopGiftDeposit.setText(R.string.goto_deposit);
            } else {
                tvPopGiftDeposit.setText(chargeBtnName);
            }

            //设置余额
            if (tvPopGiftRemain.getContext() == null) return;
            tvPopGiftRemain.setText(leftCoins);
            tvPopGiftRemain.setTag(R.id.gift_pop_remain_id, leftCoins);
            //设置礼物列表
            giftAdapter.setNewData(response.getGifts());
            // Rebuilt after setNewData so the page count reflects the new list.
            updateGiftIndicators();
            updateNotices();
            //加载完成后下一个事件
            if (!silent) {
                //进行购买代币操作
                if (depositPending) {
                    depositPending = false;
                    // Once the purchase popup is dismissed, the gift data is reloaded silently so
                    // the balance reflects any purchase without showing the progress bar again.
                    new BuyCoinByBCPopup(getContext()).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reloadGiftPop(true);
                        }
                    });
                } else if (bagReloadPending) {
                    bagReloadPending = false;
                }
            }
        }
    }

    private void onGiftPopLoaded(GiftPopBean response, boolean silent) {
        applyGiftPopData(response, silent);
    }

    /**
     * 更新礼物礼物列表指示器
     */
    private void updateGiftIndicators() {
        // Old dots are removed first, so a return below still leaves an empty container and no
        // stale dots. With one page or fewer no dots are drawn. Example: a page count of 3 with
        // current index 1 gives three dots, and the middle one is selected.
        llIndicatorRoot.removeAllViews();
        Context context = llIndicatorRoot.getContext();
        int pageCount = giftLayoutManager.getTotalPageCount();
        int selectPosition = giftLayoutManager.getCurrentPageIndex();
        if (context == null || pageCount <= 1) return;
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        // 4dp on the left, right and bottom of each dot.
        int indicatorMargin = DimenUtils.dp2px(context, 4.0);
        for (int i = 0; i < pageCount; i++) {
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.leftMargin = indicatorMargin;
            p.rightMargin = indicatorMargin;
            p.bottomMargin = indicatorMargin;
            iv.setLayoutParams(p);
            iv.setBackgroundResource(R.drawable.gift_indicator_selector);
            iv.setSelected(selectPosition == i);
            iv.setOnClickListener(v -> onGiftIndicatorClick(v));
            llIndicatorRoot.addView(iv);
        }
    }

    private static void onGiftIndicatorClick(View v) {
    }

    /**
     * Stores the response and returns the same object.
     */
    private BagPopBean setBagData(BagPopBean bagData) {
        this.bagData = bagData;
        return bagData;
    }

    /**
     * Passes the list to updateBagList with the silent flag the caller gives.
     */
    private void onBagGiftsLoaded(List<GiftVoBean> gifts, boolean silent) {
        updateBagList(gifts, silent);
    }

    /**
     * 更新背包列表指示器
     */
    private void updateBagIndicators() {
        // Same dot building as the gift tab, but this method also decides the container's
        // visibility. With no pages it adds one placeholder dot and hides the container when the
        // count is exactly 0. Otherwise the container is shown only while the backpack tab is
        // current, and it is hidden again when there is a single page. Example: a page count of 1
        // adds one dot and leaves the container INVISIBLE. A page count of 3 on the backpack tab
        // shows three dots.
        llIndicatorRoot2.removeAllViews();
        Context context = llIndicatorRoot2.getContext();
        int pageCount = bagLayoutManager.getTotalPageCount();
        int selectPosition = bagLayoutManager.getCurrentPageIndex();
        if (context == null || pageCount <= 0) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
            int indicatorMargin = DimenUtils.dp2px(context, 4.0);
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.leftMargin = indicatorMargin;
            p.rightMargin = indicatorMargin;
            p.bottomMargin = indicatorMargin;
            iv.setLayoutParams(p);
            iv.setBackgroundResource(R.drawable.gift_indicator_selector);
            iv.setSelected(selectPosition == 0);
            llIndicatorRoot2.addView(iv);
            if (pageCount == 0)
                llIndicatorRoot2.setVisibility(View.INVISIBLE);
            return;
        }

        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        int indicatorMargin = DimenUtils.dp2px(context, 4.0);
        // Checked so that a backpack load finishing while the gift tab is showing doesn't reveal
        // the backpack dots.
        if (vpPopGift.getCurrentItem() == 1)
            llIndicatorRoot2.setVisibility(View.VISIBLE);
        for (int i = 0; i < pageCount; i++) {
            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.leftMargin = indicatorMargin;
            p.rightMargin = indicatorMargin;
            p.bottomMargin = indicatorMargin;
            iv.setLayoutParams(p);
            iv.setBackgroundResource(R.drawable.gift_indicator_selector);
            iv.setSelected(selectPosition == i);
            iv.setOnClickListener(v -> onBagIndicatorClick(v));
            llIndicatorRoot2.addView(iv);
            if (pageCount == 1)
                llIndicatorRoot2.setVisibility(View.INVISIBLE);
        }
    }

    private static void onBagIndicatorClick(View v) {
    }

    @Override
    public void onPageIndexChanged(int selectedPosition) {
        updateGiftIndicators();
    }
    @OnClick(R.id.tv_pop_gift_deposit)
    public void doDepositCoins(View v) {
        if (getContext() == null) return;
        new BuyCoinByBCPopup(getContext()).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                reloadGiftPop(true);
            }
        });
    }

    @Override
    public void onFirstVisiblePositionChanged(int firstVisiblePosition) {
    }

    @Override
    public void dismiss(boolean sync) {
        super.dismiss(sync);
        flipperNotices.stopFlipping();
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.pop_gift_layout_new);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Without a target account the gift list is not fetched, but the backpack is fetched either
     * way. Both loads are non-silent, so they show the progress bar and can close the popup when
     * they fail.
     */
    public void loadAllData() {
        if (!TextUtils.isEmpty(targetAccountId))
            loadGiftPop(false);
        loadBagPop(false);
    }

    private GiftAdapter getBagAdapter() {
        return bagAdapter;
    }

    /**
     * Silent loads neither show the progress bar nor toast network errors. Service error codes are
     * still reported. The account and session ids are added only when they are non-empty.
     */
    private void loadGiftPop(final boolean silent) {
        if (!silent)
            progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getGiftPop(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<GiftPopBean>>() {
                    @Override
                    public void onNext(ResultResponse<GiftPopBean> response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Code 100 is success here, as in the other responses handled in this
                        // popup.
                        if (response.code == 100) {
                            // A null body is still passed on when the list already has gifts.
                            // applyGiftPopData ignores the null, so the current list is kept. The
                            // popup closes only when there is nothing at all to show.
                            if (response.data != null || !getGiftAdapter().getData().isEmpty()) {
                                onGiftPopLoaded(response.data, silent);
                            } else {
                                //未拉取到数据且当前列表为空则自动关闭弹窗
                                if (!isShowing()) return;
                                if (!getGiftAdapter().getData().isEmpty()) return;
                                dismiss();
                            }
                        } else {
                            // Reported even on silent reloads, then the popup closes if it is
                            // still showing with an empty gift list.
                            ExceptionUtils.serviceException(response.code, response.msg);
                            if (!isShowing()) return;
                            if (!getGiftAdapter().getData().isEmpty()) return;
                            dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are toasted only on non-silent loads, but the popup still
                        // closes when it is showing with an empty list.
                        if (!silent)
                            ExceptionUtils.handleException(e);
                        progressBar.setVisibility(View.INVISIBLE);
                        //数据拉取异常且当前列表为空则自动关闭弹窗
                        if (!isShowing()) return;
                        if (!getGiftAdapter().getData().isEmpty()) return;
                        dismiss();
                    }
                });
    }

    /**
     * Unlike the gift load, this hides the progress bar with GONE, and it closes the popup only on
     * non-silent failures.
     */
    private void loadBagPop(final boolean silent) {
        if (!silent)
            progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            params.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            params.put("sessionId", sessionId);
        RequestBody body = ApiClient.toRequestBody(params);
        ApiClient.getService().getBagGifts(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<BagPopBean>>() {
                    @Override
                    public void onNext(ResultResponse<BagPopBean> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.code == 100) {

                            setBagData(response.data);
                            // On a silent reload the gifts, which may be null, go to updateBagList
                            // with silent=false. A null or empty result therefore clears the
                            // backpack list and its tab dot instead of keeping the old items.
                            if (silent) {
                                List<GiftVoBean> gifts = getBagData() == null ? null : getBagData().getGifts();
                                onBagGiftsLoaded(gifts, false);
                                return;
                            }
                            // A non-silent success with a null body falls through to dismiss(true)
                            // below.
                            if (getBagData() != null) {
                                onBagGiftsLoaded(getBagData().getGifts(), false);
                                return;
                            }
                            //为空
                        } else if (!silent) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                        } else {
                            return;
                        }
                        // Reached after a non-silent success with no body, or after a non-silent
                        // error code.
                        dismiss(true);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        // Errors during silent reloads are swallowed; non-silent ones are reported
                        // and close the popup.
                        if (!silent) {
                            ExceptionUtils.handleException(e);
                            dismiss(true);
                        }
                    }
                });
    }

    /**
     * Sets a 3.5-second flip interval and the slide-in animation; the notice views themselves are
     * added by updateNotices.
     */
    private void setupNoticeFlipper(final Context context) {
        flipperNotices.setFlipInterval(3500);
        flipperNotices.setInAnimation(context, R.anim.push_bottom_in);
    }

    /**
     * Builds both tabs from the same content layout, each with its own adapter and
     * PagerGridLayoutManager. This lets page changes and checked states be tracked separately per
     * tab. Both adapters start with null data until the loads fill them.
     */
    private void initViews() {
        //view page的内容视图
        pageViews = new ArrayList<>();
        giftAdapter = new GiftAdapter(null);
        bagAdapter = new GiftAdapter(null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View giftView = inflater.inflate(R.layout.viewpager_content_layout, null);//礼物
        View bagView = inflater.inflate(R.layout.viewpager_content_layout, null);//背包
        pageViews.add(giftView);
        pageViews.add(bagView);

        MyRecyclerView rlvGift = giftView.findViewById(R.id.rlv_viewpager_content);
        MyRecyclerView rlvBag = bagView.findViewById(R.id.rlv_viewpager_content);

        giftLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        bagLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        // Routes gift-grid page changes to this class's onPageIndexChanged, which redraws the gift
        // dots.
        giftLayoutManager.setPageListener(this);
        rlvGift.setLayoutManager(giftLayoutManager);


        bagLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageIndexChanged(int selectedPosition) {
                updateBagIndicators();
            }

            @Override
            public void onFirstVisiblePositionChanged(int firstVisiblePosition) {

            }


        });
        rlvBag.setLayoutManager(bagLayoutManager);


        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rlvGift);
        pageSnapHelper.attachToRecyclerView(rlvBag);

        pagerAdapter = new MyViewPagerAdapter(pageViews);
        vpPopGift.setAdapter(pagerAdapter);
        // Binds the tab strip to the ViewPager, using tabTitles in the same order as pageViews.
        stlPopGiftTop.setViewPager(vpPopGift, tabTitles);//这里类似绑定
        rlvGift.setAdapter(giftAdapter);
        rlvBag.setAdapter(bagAdapter);

        //rlv gift pop and view page listener start
        vpPopGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gift tab: shows its dots and hides the backpack dots. Backpack tab:
                // updateBagIndicators rebuilds the dots and decides whether they are visible,
                // while the gift dots are removed from layout with GONE.
                if (position == 0) {
                    llIndicatorRoot.setVisibility(View.VISIBLE);
                    llIndicatorRoot2.setVisibility(View.INVISIBLE);
                    if (getGiftAdapter().getData().size() == 0) {
                        tvEmptyDir.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyDir.setVisibility(View.INVISIBLE);
                    }

                } else {
                    updateBagIndicators();
                    llIndicatorRoot.setVisibility(View.GONE);
                    // Written on every switch to the backpack tab, not only the first.
                    PrefsManager.getInstance().putBoolean("key_is_bag_first_show", false);
                    if (getBagAdapter().getData().size() == 0) {
                        tvEmptyDir.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyDir.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
//rlv gift pop and view page listener end

        giftAdapter.setOnItemClickListener(this::onGiftItemClick);
        bagAdapter.setOnItemClickListener(this::onBagItemClick);
    }

    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleGiftChecked((GiftVoBean) adapter.getData().get(position), adapter, position);
    }

    private void onBagItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleGiftChecked((GiftVoBean) adapter.getData().get(position), adapter, position);
    }

    @OnClick(R.id.tv_pop_gift_send)
    public void sendGift() {
        if (this.fromTopic) {
            if (vpPopGift.getCurrentItem() == 0) {
                int checkPos = giftAdapter.getCheckedIndex();
                // -1 from getCheckedIndex means nothing is checked; the early return also skips
                // the dismiss at the end of this branch.
                if (checkPos == -1) {//判断是否选择了礼物
                    ToastUtils.showShort(R.string.please_choose_gift);
                    return;
                }
                GiftVoBean bean = (GiftVoBean) giftAdapter.getData().get(checkPos);
                //弹出聊天界面，送美人礼物
                LoadingDialog.show(getContext());
                HashMap<String, String> params = new HashMap<>();
                String accountId = PrefsManager.getInstance().getString("key_login_accountId");
                String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
                if (!StringUtils.isEmpty(accountId))
                    params.put("accountId", accountId);
                if (!StringUtils.isEmpty(sessionId))
                    params.put("sessionId", sessionId);
                RequestBody body = ApiClient.toRequestBody(params);
                // Coin gifts in topic mode are not sent here. The current balance is fetched
                // first, so the chat screen is opened only when the user can afford the gift.
                ApiClient.getService().getLeftCoins(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResultResponse<ProductCoinBean>>() {
                            @Override
                            public void onNext(ResultResponse<ProductCoinBean> response) {
                                LoadingDialog.dismiss();
                                if (response.code == 100) {
                                    if (response.data != null) {
                                        // The balance and the gift's coin amount are both parsed
                                        // with BoolParser.parseNumber before comparing. When the
                                        // balance is lower, the purchase popup opens instead of
                                        // the chat screen.
                                        if (BoolParser.parseNumber(response.data.getLeftCoins()) >= BoolParser.parseNumber(bean.getCoinAmount())) {
                                            new ChatLauncher(getActivity(), getTargetAccountId()).setSource("TopicSendGift").setGift(bean, getDynamicBean(), false).launch();
                                            if (getSelectionListenerOf() != null)
                                                getSelectionListenerOf().onGiftsSelected(bean);
                                        } else {
                                            new BuyCoinByBCPopup(getContext());
                                        }
                                    }
                                } else {
                                    ExceptionUtils.serviceException(response.code, response.msg);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss();
                                ExceptionUtils.handleException(e);
                            }
                        });

            } else {//背包
                // Backpack gifts skip the balance check and go straight to the chat screen with
                // the third setGift argument set to true, while coin gifts pass false.
                if (bagData != null && bagData.getGifts() != null && bagData.getGifts().size() != 0) {
                    int checkPos = bagAdapter.getCheckedIndex();
                    if (checkPos == -1) {//判断是否选择了背包
                        ToastUtils.showShort(activity.getString(R.string.please_choose_gift));
                        return;
                    }
                    GiftVoBean bean = (GiftVoBean) bagAdapter.getData().get(checkPos);

                    //根据已选择的礼物id，使用背包礼物送给美人
                    new ChatLauncher(activity, targetAccountId).setGift(bean, dynamicBean, true).setSource("TopicSendGiftBag").launch();
                    GiftPageData<GiftVoBean> selectionListener = getSelectionListenerOf();
                    if (selectionListener != null)
                        selectionListener.onGiftsSelected(bean);
                } else {
                    // Shown when there is no stored backpack data or it holds no gifts; the popup
                    // still closes afterwards.
                    ToastUtils2.show(activity.getString(R.string.your_backpack_is_empty));
                }
            }
            dismiss();
        } else {
            sendSelectedGift();
        }
    }

    public void setSelectionListener(GiftPageData<GiftVoBean> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public GiftPageData<GiftVoBean> getSelectionListener() {
        return selectionListener;
    }

    /**
     * A null list with silent=true leaves the current list as it is. Otherwise a null or empty
     * list clears the adapter and hides the dot on tab 1, and a non-empty list shows that dot and
     * replaces the items. The dots are then rebuilt for the new page count.
     */
    private void updateBagList(List<GiftVoBean> gifts, boolean silent) {
        if (gifts == null && silent) {//there's no data,and is load finish
            return;
        }
        if (gifts == null || gifts.isEmpty()) {
            bagAdapter.setNewData(null);
            stlPopGiftTop.hideDot(1);
        } else {
            stlPopGiftTop.showDot(1);
            progressBar.setVisibility(View.GONE);
            bagAdapter.setNewData(gifts);
        }
        updateBagIndicators();
    }

    private GiftAdapter getGiftAdapter() {
        return giftAdapter;
    }

    private GiftPageData getSelectionListenerOf() {
        return selectionListener;
    }

    /**
     * Builds one request for the current tab and subscribes to it once at the end. The gift tab
     * posts productId, consumeType, coinAmount and targetAccountId to sendGift. The backpack tab
     * posts giftId and toAccountId to sendBagGift. Both requests also carry the stored account and
     * session ids, and both show a loading dialog that every callback closes.
     */
    private void sendSelectedGift() {
        ResultObserver observer;
        Observable observable;
        if (vpPopGift.getCurrentItem() == 0) {
            int checkedIndex = giftAdapter.getCheckedIndex();
            if (giftAdapter.getCheckedIndex() == -1) {//判断是否选择了礼物
                ToastUtils.showShort(R.string.please_choose_gift);
                return;
            }
            GiftVoBean bean = (GiftVoBean) getGiftAdapter().getData().get(checkedIndex);

            // consumeType is the entry at index 6 of the R.array.CoinUseType resource.
            String consumeType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[6];
            String productId = bean.getId();
            String coinAmount = bean.getCoinAmount();
            HashMap<String, String> map = new HashMap<>();
            map.put("productId", productId);
            map.put("consumeType", consumeType);
            map.put("coinAmount", coinAmount);
            map.put("targetAccountId", targetAccountId);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId))
                map.put("accountId", accountId);
            if (!StringUtils.isEmpty(sessionId))
                map.put("sessionId", sessionId);
            RequestBody body = ApiClient.toRequestBody(map);
            LoadingDialog.show(getContext());
            observer = new ResultObserver<ResultResponse<Boolean>>() {

                @Override
                public void onNext(ResultResponse<Boolean> response) {
                    LoadingDialog.dismiss();
                    onGiftSendResult(response.code, response.msg, bean);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dismiss();
                    ExceptionUtils.handleException(e);
                }
            };
            observable = ApiClient.getService().sendGift(body);
        } else {
            if (bagAdapter.getCheckedIndex() == -1) {//判断是否选择了背包
                ToastUtils.showShort(activity.getString(R.string.please_choose_gift));
                return;
            }
            int checkedIndex = bagAdapter.getCheckedIndex();
            GiftVoBean bean = (GiftVoBean) getBagAdapter().getData().get(checkedIndex);

            HashMap<String, String> map = new HashMap<>();
            map.put("giftId", bean.getId());
            map.put("toAccountId", targetAccountId);
            String accountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(accountId))
                map.put("accountId", accountId);
            if (!StringUtils.isEmpty(sessionId))
                map.put("sessionId", sessionId);
            RequestBody body = ApiClient.toRequestBody(map);
            LoadingDialog.show(getContext());
            observer = new ResultObserver<ResultResponse>() {

                @Override
                public void onNext(ResultResponse response) {
                    LoadingDialog.dismiss();
                    notifyBagSendResult(response.code, response.msg, bean);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dismiss();
                    ExceptionUtils.handleException(e);
                }
            };
            observable = ApiClient.getService().sendBagGift(body);
        }

        // The single subscription point for whichever observer and request the branch above chose.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void notifyBagSendResult(Integer code, String msg, GiftVoBean bean) {
        handleBagSendResult(code, msg, bean);
    }

    /**
     * A result that arrives after the popup has closed is dropped. On success it records that a
     * gift was sent, hands the gift to the chat screen in topic mode and notifies the listener. It
     * then reloads the backpack silently so the list matches the server.
     */
    private void handleBagSendResult(Integer code, String msg, GiftVoBean bean) {
        if (!isShowing()) return;
        if (code == 100) {
            PrefsManager.getInstance().putBoolean("key_is_gift_sended", true);
            if (fromTopic) {
                new ChatLauncher(activity, targetAccountId).setGift(bean, dynamicBean, false).launch();
                dismiss();
            }
            GiftPageData<GiftVoBean> selectionListener = getSelectionListenerOf();
            if (selectionListener != null)
                selectionListener.onGiftsSelected(bean);
            loadBagPop(true);
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    private BagPopBean getBagData() {
        return bagData;
    }

    private DynamicBean getDynamicBean() {
        return dynamicBean;
    }

    private AppCompatActivity getActivity() {
        return activity;
    }

    private String getTargetAccountId() {
        return targetAccountId;
    }

    /**
     * A result that arrives after the popup has closed is dropped. On success it subtracts the
     * cost from the balance kept in the tag, notifies the listener, and reloads both lists with
     * loadAllData. Code 112 opens the purchase popup, and other codes are reported.
     */
    private void onGiftSendResult(Integer code, String msg, GiftVoBean bean) {
        if (!isShowing()) return;
        if (code == 100) {
            PrefsManager.getInstance().putBoolean("key_is_gift_sended", true);
            //计算出新的数字应为：余额-所占币（实时）
            if (tvPopGiftRemain.getTag(R.id.gift_pop_remain_id) instanceof String) {
                int totalLeftCoins = BoolParser.parseInt(bean.getCoinAmount(), 0);
                // Example with the parsed values: a stored balance of 100 and a cost of 30 give
                // 70, which is shown and written back to the tag. A cost of 120 gives -20, and a
                // stored balance of 0 fails the check, so in both cases the display waits for the
                // reload.
                int leftMoney = BoolParser.parseInt((String) (tvPopGiftRemain.getTag(R.id.gift_pop_remain_id)), 0);
                int lastLeftMoney = leftMoney - totalLeftCoins;
                if (lastLeftMoney >= 0 && leftMoney > 0) {
                    String lastLeftMoneyStr = String.valueOf(lastLeftMoney);
                    tvPopGiftRemain.setText(lastLeftMoneyStr);
                    tvPopGiftRemain.setTag(R.id.gift_pop_remain_id, lastLeftMoneyStr);
                }
            }

            if (!refreshPending && pendingGifts != null) {
                giftAdapter.setNewData(pendingGifts);
                updateGiftIndicators();
            }
            if (fromTopic) {
                new ChatLauncher(activity, targetAccountId).setGift(bean, dynamicBean, false).launch();
                dismiss();
            }
            GiftPageData<GiftVoBean> selectionListener = getSelectionListenerOf();
            if (selectionListener != null)
                selectionListener.onGiftsSelected(bean);
            // A non-silent reload that replaces the local balance with the server's value and can
            // act on a pending deposit.
            loadAllData();
        } else if (code == 112) {//代币不足,自动弹出钱包窗口
            // Code 112 is treated as a coin shortage, as the comment on the line above says.
            ToastUtils2.show("Not Enough Coins");
            if (getContext() == null) return;
            new BuyCoinByBCPopup(getContext()).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    reloadGiftPop(true);
                }
            });
        } else {//其他异常
            ExceptionUtils.serviceException(code, msg);
        }
    }

    /**
     * Reads the cached SaveBean JSON stored under "load_file_bean" and shows its gift notices in
     * random order. When there are none, the flipper is stopped and emptied so old notices don't
     * stay on screen.
     */
    private void updateNotices() {
        String loadFile = PrefsManager.getInstance().getString("load_file_bean");
        SaveBean bean = JsonHelper.getInstance().fromJson(loadFile, SaveBean.class);
        if (bean != null && bean.getGiftNotices() != null && bean.getGiftNotices().size() != 0) {
            List<GiftNoticeBean> notices = bean.getGiftNotices();
            // Shuffles in place the list object returned by the parsed bean.
            Collections.shuffle(notices);
            FlipperNotices.showGiftNotices(getContext(), flipperNotices, notices);
        } else {
            flipperNotices.stopFlipping();
            flipperNotices.removeAllViews();
        }
    }
    /**
     * The empty label is hidden after setCurrentItem. This overrides what onPageSelected set when
     * the page changed.
     */
    public void selectTab(int tabIndex) {
        vpPopGift.setCurrentItem(tabIndex);
        tvEmptyDir.setVisibility(View.INVISIBLE);
    }

    /**
     * Must be set before the non-silent gift load is applied, because applyGiftPopData checks it
     * only then; otherwise it waits for the next non-silent load.
     */
    public void setDepositPending(boolean pending) {
        this.depositPending = pending;
    }


    /**
     * Used by the purchase-popup dismiss listeners, which pass true so the reload runs without the
     * progress bar or error toasts.
     */
    private void reloadGiftPop(boolean silent) {
        loadGiftPop(silent);
    }
}
