/*
 * Shows a paged grid of gifts for one target account, with that account's name, avatar, the count
 * already given and the user's coin balance. The constructor sets up the grid and, for a non-empty
 * target, calls loadGifts, whose response goes to bindChatInfo to fill the views and the adapter.
 * A tapped item is marked through selectGift, the send button posts the selected gift, and
 * onSendResult then reloads silently, opens the coin purchase popup or reports the error. Once the
 * given count passes the unlock cost, the grid is hidden and a success message with a confirm
 * button takes its place.
 */
package com.galbelix.catcheye.widget.popup;

import util.PrefsManager;
import util.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.model.UnLockChatBean;
import com.galbelix.catcheye.ui.vip.adapter.GiftAdapter;
import com.galbelix.catcheye.ui.vip.popup.BuyCoinByBCPopup;
import com.galbelix.catcheye.widget.pagerecycler.PagerGridLayoutManager;
import com.galbelix.catcheye.widget.pagerecycler.PagerGridSnapHelper;

import toast.ToastUtils2;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import io.reactivex.schedulers.Schedulers;

import util.DimenUtils;
import loading.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

import observer.ResultObserver;

import collection.MapUtils;

/**
 * 发送礼物的弹窗
 */

public class SendGiftPopup extends BasePopupWindow implements PagerGridLayoutManager.PageChangeListener {

    /**
     * Holds the last loaded gift list; the load observer checks whether it is empty to decide if a
     * failure should close the popup.
     */
    private GiftAdapter giftAdapter;

    /**
     * Paged grid whose page count and current page drive updateIndicators; this popup listens for
     * its page changes.
     */
    private PagerGridLayoutManager layoutManager;

    @BindView(R.id.rv_pop_send_gift)
    public RecyclerView rlGify;

    @BindView(R.id.tv_pop_send_gift_remain)
    public TextView tvPopGiftRemain;

    @BindView(R.id.tv_pop_send_gift_deposit)
    public TextView tvPopGiftDeposit;

    @BindView(R.id.tv_pop_send_gift_send)
    public TextView tvPopGiftSend;

    @BindView(R.id.ctl_pop_send_gift_content_root)
    public ConstraintLayout ctlPopGiftContentRoot;

    @BindView(R.id.pbar_pop_send_gift_loading)
    public ProgressBar progressBar;

    @BindView(R.id.ll_pop_send_gift_indicator_container)
    public LinearLayout llIndicatorRoot;

    @BindView(R.id.iv_pop_send_gift_head)
    public ImageView ivHead;

    @BindView(R.id.tv_pop_send_gift_name)
    public TextView tvName;

    @BindView(R.id.tv_pop_send_gift_current_coin)
    public TextView tvCurrentCoin;

    //赠送成功
    @BindView(R.id.tv_pop_send_gift_success)
    public TextView tvSendSucess;

    @BindView(R.id.tv_pop_send_gift_success_btn)
    public TextView tvSendSucessBtn;

    /**
     * Receiver of the gifts, sent as toAccountId when loading and as targetAccountId when sending;
     * an empty value at construction skips the first load.
     */
    private String targetAccountId;

    private ConfirmListener confirmListener;

    private Context context;

    /**
     * setupRecycler and loadGifts use views bound in onCreateContentView, so both calls must stay
     * after super(context).
     */
    public SendGiftPopup(Context context, String targetAccountId) {
        super(context);
        this.context = context;
        this.targetAccountId = targetAccountId;
        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setupRecycler();
        // bindChatInfo ignores data while the popup is not showing, so a response that arrives
        // before the popup is shown leaves the views unfilled.
        if (!TextUtils.isEmpty(targetAccountId)) {
            loadGifts(false);
        }
    }

    private void setupRecycler() {
        // The success views start hidden; bindChatInfo reveals them only once enough coins have
        // been given.
        tvSendSucess.setVisibility(View.GONE);
        tvSendSucessBtn.setVisibility(View.GONE);
        giftAdapter = new GiftAdapter(null);
        layoutManager = new PagerGridLayoutManager(2, 4, 1);
        layoutManager.setOnPageChangeListener(this);
        rlGify.setLayoutManager(layoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(rlGify);
        rlGify.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(this::onGiftItemClick);
    }

    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftVoBean bean = (GiftVoBean) adapter.getData().get(position);
        selectGift(bean, adapter, position);
    }

    /**
     * Calls the listener before closing; with no listener set the tap does nothing and the popup
     * stays open.
     */
    private void onSendSuccessBtnClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            this.dismiss();
        }
    }

    private static void onIndicatorClick(View v) {

    }

    /**
     * Sets every item's checked flag to the string "true" or "false" so only the item at position
     * is checked, then redraws all cells. With position 2 in five items, items 0, 1, 3 and 4 get
     * "false".
     */
    private void selectGift(GiftVoBean bean, BaseQuickAdapter adapter, int position) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            GiftVoBean b = (GiftVoBean) adapter.getData().get(i);
            b.setChecked(position == i ? "true" : "false");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    private void bindChatInfo(UnLockChatBean bean, boolean silent) {
        // A null bean leaves the current list in place, which lets loadGifts pass null data when a
        // list already exists. Nothing is bound while the popup is hidden.
        if (bean == null || !this.isShowing()) return;
        String name = bean.getNickName();
        String avatarGif = bean.getAvatarGif();
        int hasGivenCoins = bean.getHasGivenCoins();

        int coinNeedToUnlock = bean.getChatNeedCoins();
        int leftCoins = bean.getLeftCoins();

        //绑定头像和名字
        tvName.setText(name);

        if (context != null) {
            Glide.with(context).load(avatarGif).into(ivHead);
        }
        //已经赠送的礼物个数
        String format = context.getString(R.string.you_have_given_gift) + "<#" + hasGivenCoins + "#>" + context.getString(R.string.count);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_fd));
        CharSequence start = MyApplication.applyMarkupStyles(format, foregroundColor);
        tvCurrentCoin.setText(start);

        //余额
        tvPopGiftRemain.setText(leftCoins + "");
        // setNewData replaces the whole list, and the indicators are rebuilt afterwards from the
        // layout manager's page count for that list.
        List<GiftVoBean> products = bean.getProducts();
        giftAdapter.setNewData(products);
        updateIndicators();
        //已赠送的聊币超过解锁所需，显示赠送成功
        if (hasGivenCoins > coinNeedToUnlock) {
            ctlPopGiftContentRoot.setVisibility(View.INVISIBLE);
            tvSendSucess.setVisibility(View.VISIBLE);
            tvSendSucessBtn.setVisibility(View.VISIBLE);
            tvSendSucess.setText(MyApplication.applyMarkupStyles(format, foregroundColor));
            tvSendSucessBtn.setOnClickListener(this::onSendSuccessBtnClick);
        }
    }

    /**
     * Rebuilds the page dots from scratch; clearing first stops repeated calls from stacking dots,
     * and one page or none leaves the container empty. For 3 pages with current page 1, three 8dp
     * dots with 4dp side and bottom margins are added and the second is set selected for the
     * selector drawable.
     */
    private void updateIndicators() {
        llIndicatorRoot.removeAllViews();
        Context context = llIndicatorRoot.getContext();
        //页数
        int pageCount = layoutManager.getPageCount();
        //当前页
        int currentPage = layoutManager.getCurrentPage();
        if (context == null || pageCount <= 1) return;
        int indicatorSize = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        int margin = DimenUtils.dp2px(context, 4.0);
        for (int i = 0; i < pageCount; i++) {
            ImageView indicatorView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            indicatorView.setLayoutParams(layoutParams);
            indicatorView.setBackgroundResource(R.drawable.gift_indicator_selector);
            indicatorView.setSelected(currentPage == i);
            indicatorView.setOnClickListener(v -> onIndicatorClick(v));
            llIndicatorRoot.addView(indicatorView);
        }

    }

    /**
     * Results that arrive after the popup has closed are dropped. Code 100 reloads silently to
     * refresh the balance and given count; code 112 shows the server message and creates the coin
     * purchase popup with a dismiss listener that reloads; any other code goes to ExceptionUtils.
     */
    private void onSendResult(Integer code, String msg, GiftVoBean bean) {
        if (!isShowing()) return;
        if (code == 100) {
            loadGifts(true);
        } else if (code == 112) {
            ToastUtils2.show(msg);
            if (getContext() != null) {
                BuyCoinByBCPopup buyCoinByBCPopup = new BuyCoinByBCPopup(getContext());
                buyCoinByBCPopup.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        loadGifts(true);
                    }
                });
            }
        } else {
            ExceptionUtils.serviceException(code, msg);
        }
    }

    /**
     * 充值
     */
    @OnClick(R.id.tv_pop_send_gift_deposit)
    public void doDepositCoins(View view) {
        // The purchase popup's dismiss listener reloads silently, so a new balance appears without
        // the progress bar.
        if (getContext() != null) {
            BuyCoinByBCPopup buyCoinByBCPopup = new BuyCoinByBCPopup(getContext());
            buyCoinByBCPopup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    loadGifts(true);
                }
            });
        }
    }

    /**
     * Posts the login accountId and sessionId from preferences, each only when non-empty, plus the
     * target. silent is false for the first load, which shows the progress bar and reports network
     * errors, and true for reloads after a send or a purchase, which show neither.
     */
    private void loadGifts(boolean silent) {
        if (!silent) {
            progressBar.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        String accountId = PrefsManager.getInstance().getString("key_login_accountId");
        String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            map.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        map.put("toAccountId", targetAccountId);
        RequestBody body = ApiClient.toRequestBody(map);
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // change views.
        ApiClient.getService()
                .getUnlockChatInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<UnLockChatBean>>() {
                    @Override
                    public void onNext(ResultResponse<UnLockChatBean> resp) {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (resp.code == 100) {
                            // Binds when data arrived or a list is already shown; with null data
                            // bindChatInfo keeps the old list. With neither, a showing popup is
                            // closed.
                            if (resp.data != null || !getAdapter(SendGiftPopup.this).getData().isEmpty()) {
                                bindChatInfo(resp.data, silent);
                                return;
                            } else if (!isShowing()) {
                                return;
                            }
                            dismiss();
                        } else {
                            // A server error closes the popup only when there is nothing to pick
                            // from; a list already shown stays usable.
                            ExceptionUtils.serviceException(resp.code, resp.msg);
                            if (isShowing() && getAdapter(SendGiftPopup.this).getData().isEmpty()) {
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Silent reloads drop network errors without a message, but the progress
                        // bar is hidden in both cases.
                        if (!silent) {
                            ExceptionUtils.handleException(t);
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                        if (isShowing() && getAdapter(SendGiftPopup.this).getData().isEmpty()) {
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        View popUpLayout = createPopupById(R.layout.pop_send_gift_layout);
        ButterKnife.bind(this, popUpLayout);
        return popUpLayout;
    }

    /**
     * 发送礼物
     */
    @OnClick(R.id.tv_pop_send_gift_send)
    public void sendGift(View view) {
        // A selected position of -1 means no gift is chosen, and only the choose-a-gift prompt is
        // shown.
        int selectedIndex = giftAdapter.getSelectedPosition();
        if (giftAdapter.getSelectedPosition() != -1) {
            GiftVoBean bean = (GiftVoBean) giftAdapter.getData().get(selectedIndex);
            // The consume type is index 6 of the CoinUseType array, so that array needs at least
            // seven entries.
            String[] coinUseType = Utils.getApp().getResources().getStringArray(R.array.CoinUseType);
            String consumetype = coinUseType[6];
            String productId = bean.getId();
            String coinAmount = bean.getCoinAmount();
            // The request carries the gift id and its coin value, the receiver, and the sender's
            // accountId and sessionId when they are stored.
            HashMap<String, String> map = MapUtils.of("productId", productId, "consumeType", consumetype);

            //需要赠送的礼物的价值
            map.put("coinAmount", coinAmount);
            //需要赠送的目标用户的accountId
            map.put("targetAccountId", targetAccountId);
            String currentAccountId = PrefsManager.getInstance().getString("key_login_accountId");
            String sessionId = PrefsManager.getInstance().getString("key_login_sessionId");
            if (!StringUtils.isEmpty(currentAccountId)) {
                //赠送方的accountId
                map.put("accountId", currentAccountId);
            }
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            RequestBody body = ApiClient.toRequestBody(map);
            // The loading dialog is closed in both onNext and onError, so a response or a failure
            // clears it.
            LoadingDialog.show(getContext());
            ApiClient.getService()
                    .sendGift(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultResponse<Boolean>>() {
                        @Override
                        public void onNext(ResultResponse<Boolean> resultResponse) {
                            LoadingDialog.dismiss();
                            handleSendResult(SendGiftPopup.this, resultResponse.code, resultResponse.msg, bean);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            LoadingDialog.dismiss();
                            ExceptionUtils.handleException(t);
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.please_choose_gift);
        }
    }

    /**
     * Each page change rebuilds all dots so the selected one follows the current page.
     */
    @Override
    public void onPageSelected(int page) {
        updateIndicators();
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void dismiss(boolean tryPopupDismiss) {
        super.dismiss(tryPopupDismiss);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Static forwarders to the adapter and to the private bind, load and result methods; the load
     * observer uses getAdapter and the send observer uses handleSendResult.
     */
    public static GiftAdapter getAdapter(SendGiftPopup popup) {
        return popup.giftAdapter;
    }

    public static void bindChatInfo(SendGiftPopup popup, UnLockChatBean bean, boolean silent) {
        popup.bindChatInfo(bean, silent);
    }

    public static void reloadGifts(SendGiftPopup popup, boolean silent) {
        popup.loadGifts(silent);
    }

    public static void handleSendResult(SendGiftPopup popup, Integer code, String msg, GiftVoBean bean) {
        popup.onSendResult(code, msg, bean);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
