/*
 * Shows the user's bag of gifts in a slide-in popup as a horizontally paged grid of four columns
 * by two rows, with one indicator dot per page, and sends a tapped gift to the account in
 * toAccountId. Gifts come either from the list passed to the constructor or from a bag request.
 * renderGiftList repaginates the grid, keeps the current page if it still exists, and rebuilds the
 * dots. A tap goes through requestGift, which blocks further sends until the server answers. On
 * success, notifyGiftResult reports the gift to the callback and quietly reloads the bag;
 * dismissing the popup clears the callback.
 */
package com.galbelix.catcheye.ui.vip.popup;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import util.PrefsManager;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.adapter.GridPageAdapter;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.BagPopBean;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.ui.vip.adapter.GiftAdapter;

import callback.GiftPageData;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import app.api.ApiClient;
import collection.MapUtils;
import util.DimenUtils;
import loading.LoadingDialog;

public class BagPopup extends BasePopupWindow {

    /**
     * These public view fields are assigned by BagPopup_ViewBinding when onCreateContentView binds
     * the layout, and they are set to null again on unbind.
     */
    @BindView(R.id.ctl_pop_bag_container)
    public ConstraintLayout ctlContainer;
    @BindView(R.id.tv_pop_bag_title)
    public TextView tvTitle;
    @BindView(R.id.iv_pop_bag_back_close)
    public ImageView ivClose;

    @BindView(R.id.viewpager2_pop_bag)
    public ViewPager2 viewPager2;

    @BindView(R.id.ll_pop_bag_indicator_container)
    public LinearLayout llIndicatorRoot;

    @BindView(R.id.tv_pop_bag_empty_dir)
    public TextView tvEmptyDir;

    @BindView(R.id.pbar_pop_bag)
    public ProgressBar progressBar;

    /**
     * Receives each sent gift; dismiss sets it to null, so a server answer arriving after closing
     * reaches no caller.
     */
    private GiftPageData<GiftVoBean> callback;

    private String toAccountId;

    /**
     * False from the moment a send request starts until its onNext or onError runs, so only one
     * send is in flight at a time.
     */
    private boolean canSubmit = true;

    private GridPageAdapter<GiftVoBean, GiftAdapter> pageAdapter;

    /**
     * The bound views are used right after super(context), so onCreateContentView must already
     * have run by then. A null or empty list starts an initial load with the spinner shown;
     * otherwise the given list is rendered directly.
     */
    public BagPopup(Context context, String toAccountId, int dialogHeight, List<GiftVoBean> dataList) {
        super(context);
        // Tapping outside dismisses the popup only in debug builds.
        setOutSideDismiss(MyApplication.isDebugBuild());
        this.toAccountId = toAccountId;
        tvEmptyDir.setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        adjustContainerHeight(context, dialogHeight);
        setupViewPager();

        if (dataList == null || dataList.isEmpty()) {
            loadGifts(false);
        } else {
            renderGiftList(dataList,true);
        }
    }

    private void setupViewPager() {
        // Each click on a grid cell becomes a send request for that cell's gift; spanCount 4 and
        // rowCount 2 set the grid shape of every page.
        pageAdapter = new GridPageAdapter<GiftVoBean, GiftAdapter>(GiftAdapter.class, null) {

            @Override
            public void onItemClicked(int position, int indexInPage, GiftVoBean giftVoBean) {
                requestGift(giftVoBean);
            }
        };
        pageAdapter.setSpanCount(4);
        pageAdapter.setRowCount(2);
        viewPager2.setAdapter(pageAdapter);
        // Keeps one page on each side of the current page built, so swiping to a neighbour does
        // not wait for layout.
        viewPager2.setOffscreenPageLimit(1);
        // Keeps the selected dot in step with swipes; dots are also rebuilt with the right
        // selection whenever the list is rendered.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Animated jump used by the indicator dots' click listeners.
     */
    private void selectPage(int index, View ignore) {
        viewPager2.setCurrentItem(index, true);
    }


    /**
     * A null list with loadMore true is ignored and the current grid stays. Any other null or
     * empty list switches to the empty state, clearing both grid and dots.
     */
    private void renderGiftList(List<GiftVoBean> dataList, boolean loadMore) {
        if (dataList == null && loadMore) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            tvEmptyDir.setVisibility(View.VISIBLE);
            llIndicatorRoot.removeAllViews();
            pageAdapter.setNewData(null);
            return;
        }
        // The current page is read before repagination and reduced modulo the old page count, then
        // checked against the new count. For example, on page 2 of 3, a new list that yields 2
        // pages gives 2, which is out of range, so page 0 is shown.
        int adapterCurrentPage;
        int pageCount;
        int selectedPage;
        pageCount = pageAdapter.getItemCount();
        if (pageCount > 0) {
            adapterCurrentPage = viewPager2.getCurrentItem() % pageCount;
        } else {
            adapterCurrentPage = viewPager2.getCurrentItem();
        }
        tvEmptyDir.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        pageAdapter.paginate(dataList);
        llIndicatorRoot.removeAllViews();
        pageCount = pageAdapter.getItemCount();
        //越过新增或者移除页面数之后，新的下标很可能越界。需要进行校验
        if (adapterCurrentPage < 0 || adapterCurrentPage >= pageCount) {
            selectedPage = 0;
        } else {
            selectedPage = adapterCurrentPage;
        }
        // Jumps without animation, since the pages were just rebuilt.
        viewPager2.setCurrentItem(selectedPage, false);
        //viewPager2的页码指示器
        final Activity activity = getContext();
        if (activity != null) {
            // Each dot is a dp_8 square with 4dp margins on the left, right and bottom; only the
            // dot of selectedPage starts selected.
            int indicatorSide = activity.getResources().getDimensionPixelSize(R.dimen.dp_8);
            int indicatorMargin = DimenUtils.dp2px(activity, 4.0);
            for (int i = 0; i < pageCount; i++) {
                ImageView indicator = new ImageView(viewPager2.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSide, indicatorSide);
                lp.leftMargin = indicatorMargin;
                lp.rightMargin = indicatorMargin;
                lp.bottomMargin = indicatorMargin;
                indicator.setLayoutParams(lp);
                indicator.setBackgroundResource(R.drawable.gift_indicator_selector);
                indicator.setSelected(selectedPage == i);
                // Copied into a final local so each dot's click listener jumps to its own page.
                final int position = i;
                indicator.setOnClickListener(v -> selectPage(position, v));
                llIndicatorRoot.addView(indicator);
            }
        }
    }

    /**
     * The given height replaces the container's layout height only when it exceeds dp_120 in
     * pixels; zero or smaller values keep the layout height.
     */
    private void adjustContainerHeight(Context context, int dialogHeight) {
        int containerHeightMinimum = context.getResources().getDimensionPixelSize(R.dimen.dp_120);
        if (dialogHeight > containerHeightMinimum) {
            ViewGroup.LayoutParams lp = ctlContainer.getLayoutParams();
            lp.height = dialogHeight;
            ctlContainer.setLayoutParams(lp);
        }
    }


    /**
     * 送礼物请求
     *
     * @param value 礼物
     */
    private void requestGift(final GiftVoBean value) {
        // Returns silently while a send is in flight, for a null gift, or when there is no
        // recipient.
        if (!canSubmit || value == null || TextUtils.isEmpty(toAccountId)) {
            return;
        }
        // The body carries giftId and toAccountId, plus accountId and sessionId from preferences
        // when they are non-empty.
        HashMap userMap = MapUtils.hashMapOf("giftId", value.getId());
        userMap.put("toAccountId", toAccountId);
        // Cleared before the request starts, so a second tap during the request is dropped by the
        // guard above.
        canSubmit = false;
        LoadingDialog.show(getContext());
        String phone_accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(phone_accountId)) {
            userMap.put("accountId", phone_accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            userMap.put("sessionId", sessionId);
        }
        RequestBody body = ApiClient.toRequestBody(userMap);
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the views are touched.
        ApiClient.getService().sendGift(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse serviceResult) {
                        LoadingDialog.dismiss();
                        notifyGiftResult(serviceResult.code, serviceResult.msg, value);
                        // Re-enabled only after the result is handled; onError re-enables it as
                        // well, and onComplete does nothing.
                        canSubmit = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ExceptionUtils.handleException(e);
                        canSubmit = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 赠送礼物回调
     *
     * @param code
     * @param msg
     * @param value
     */
    private void notifyGiftResult(Integer code, String msg, GiftVoBean value) {
        // Ignored once the popup is no longer showing. Code 100 means success: the gift goes to
        // the callback as a one-element array and the bag is reloaded in refresh mode, with no
        // spinner and silent failures. Any other code is passed with the server message to
        // ExceptionUtils.serviceException.
        if (isShowing()) {
            // 礼物扣减成功,回调通知一下赠送的礼物有哪些
            if (code == 100) {
                if (callback != null) {
                    callback.onGiftsSelected(new GiftVoBean[]{value});
                }
                loadGifts(true);
            } else {
                ExceptionUtils.serviceException(code, msg);
            }
        }
    }

    private void updateIndicator(int position) {
        int size = llIndicatorRoot.getChildCount();
        // The position is reduced modulo the dot count, with 1 used when there are no dots to
        // avoid division by zero; with 3 dots, position 4 selects dot 1, and with none the loop
        // does not run.
        int index = position % (size > 0 ? size : 1);
        for (int i = 0; i < size; i++) {
            View view = llIndicatorRoot.getChildAt(i);
            view.setSelected(i == index);
            view.requestLayout();
        }
    }

    /**
     * With isRefresh false this is the initial load: the spinner is shown, and any failure reports
     * the error and dismisses the popup. With isRefresh true, failures leave the current grid as
     * it is.
     */
    private void loadGifts(final boolean isRefresh) {
        if (!isRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        String phone_accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(phone_accountId)) {
            map.put("accountId", phone_accountId);
        }

        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiClient.toRequestBody(map);
        ApiClient.getService().getBagGifts(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResultResponse<BagPopBean>>() {
                    @Override
                    public void onNext(ResultResponse<BagPopBean> serviceResult) {
                        progressBar.setVisibility(View.GONE);
                        if (serviceResult.code == 100) {
                            BagPopBean popBean = serviceResult.data;
                            // On refresh, a missing body becomes a null list and renderGiftList
                            // shows the empty state; on the initial load, a missing body closes
                            // the popup.
                            if (isRefresh) {
                                List<GiftVoBean> gifts = popBean == null ? null : popBean.getGifts();
                                renderGiftList(gifts, false);
                            } else if (popBean != null) {
                                renderGiftList(popBean.getGifts(), false);
                            } else {
                                dismiss(true);
                            }
                        } else if (!isRefresh) {
                            ExceptionUtils.serviceException(serviceResult.code, serviceResult.msg);
                            dismiss(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        if (!isRefresh) {
                            ExceptionUtils.handleException(e);
                            dismiss(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setCallback(GiftPageData<GiftVoBean> callback) {
        this.callback = callback;
    }

    /**
     * The popup is closed before the callback is cleared, so no later gift result is delivered.
     */
    @Override
    public void dismiss(boolean tryBackPressed) {
        super.dismiss(tryBackPressed);
        callback = null;
    }

    @OnClick(R.id.iv_pop_bag_back_close)
    public void dismissThis(View v) {
        dismiss(true);
    }

    /**
     * Inflates the layout and binds the annotated fields and the close click; the constructor
     * relies on this having run.
     */
    @Override
    public View onCreateContentView() {
        View root = createPopupById(R.layout.pop_bag_layout);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides the popup right by its own width while fading from 1 to 0.8 opacity over 300ms at
        // constant speed; the show animation below is the exact reverse.
        AnimationSet set = new AnimationSet(true);
        //这里增加x轴的滑动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        //淡出动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.8f);
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        return set;
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        //这里增加x轴的滑动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        //淡入动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1f);
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        return set;
    }

    public GiftPageData<GiftVoBean> getCallback() {
        return callback;
    }
}
