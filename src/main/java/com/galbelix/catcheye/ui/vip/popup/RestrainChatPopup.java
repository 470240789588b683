/*
 * Builds the popup and starts loading the quick gifts for the peer account straight away. The grid
 * adapter keeps the selected position, which starts at the first gift. A tap on a gift moves the
 * selection, and the send button reads the gift at that position. Payment goes through
 * CoinSpending with the gift's id and price. On success the popup closes and hands the gift to the
 * listener, if one was set.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.http.ExceptionUtils;
import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.GiftVoBean;
import com.galbelix.catcheye.model.QuickGiftBean;

import java.util.HashMap;

import app.api.ApiClient;
import callback.GiftPageData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import observer.ResultObserver;
import params.CommonParams;
import razerdp.basepopup.BasePopupWindow;
import toast.ToastUtils2;

/**
 * The chat check answered 219: this user only takes messages that come with a gift. The popup
 * lists the quick gifts; "send gift" spends the picked gift's coins on the peer (GIFT) and then
 * tells the chat screen which gift went out, so it plays it; too few coins opens the coin shop.
 */
public class RestrainChatPopup extends BasePopupWindow {
    private final Activity activity;
    private final String account;
    /**
     * Created with the popup, so the grid has an adapter before the gifts load; until then it is
     * empty.
     */
    private final GiftAdapter adapter = new GiftAdapter();
    /**
     * Optional: without it a paid gift only closes the popup.
     */
    private GiftPageData<GiftVoBean> giftListener;

    public RestrainChatPopup(Activity activity, String account) {
        super(activity);
        this.activity = activity;
        this.account = account;
        // ARGB black at alpha 0xb3 (about 70 percent) dims the screen behind the popup.
        setBackgroundColor(Color.parseColor("#b3000000"));
        RecyclerView rvGifts = findViewById(R.id.rv_pop_restrain_chat_gifts);
        // Four gifts per row.
        rvGifts.setLayoutManager(new GridLayoutManager(activity, 4));
        rvGifts.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.selected = position;
            // A full refresh redraws every cell, so the old highlight clears as the new one
            // appears.
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_pop_restrain_chat_btn).setOnClickListener(this::onSendClick);
        findViewById(R.id.iv_pop_restrain_chat_close).setOnClickListener(v -> dismiss());
        // The popup is usable before the gifts arrive; sending then finds no gift and asks the
        // user to pick one.
        loadGifts();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_restrain_chat);
    }

    /** The chat screen, told about the gift that was sent. */
    public void setGiftListener(GiftPageData<GiftVoBean> listener) {
        this.giftListener = listener;
    }

    /**
     * Same as setGiftListener; either call replaces the earlier listener.
     */
    public void setListener(GiftPageData<GiftVoBean> listener) {
        setGiftListener(listener);
    }

    private void loadGifts() {
        HashMap<String, String> params = CommonParams.session();
        params.put("toAccountId", account);
        ApiClient.getService().getQuickGift(ApiClient.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultResponse<QuickGiftBean>>() {
                    @Override
                    public void onNext(ResultResponse<QuickGiftBean> response) {
                        if (response.code == 100 && response.data != null) {
                            // Replaces the whole list; the selected position is not reset, so it
                            // may point past the new list's end.
                            adapter.setNewData(response.data.getGifts());
                        } else {
                            // A failed load leaves the grid empty and the popup open.
                            ExceptionUtils.serviceException(response.code, response.msg);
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

    private void onSendClick(View view) {
        // getItem gives null for a position outside the list, for example before the gifts load or
        // on an empty list.
        final GiftVoBean gift = adapter.getItem(adapter.selected);
        if (gift == null) {
            ToastUtils2.show(activity.getString(R.string.screen_pick_gift));
            return;
        }
        HashMap<String, String> params = CommonParams.session();
        params.put("productId", gift.getId());
        // The seventh CoinUseType entry is sent as consumeType.
        params.put("consumeType", Utils.getApp().getResources().getStringArray(R.array.CoinUseType)[6]);
        // The gift's price string is sent as given, with no conversion.
        params.put("coinAmount", gift.getCoinAmount());
        params.put("targetAccountId", account);
        // Runs only when the server accepts the payment; the listener gets the gift captured at
        // the moment of the tap.
        CoinSpending.consumeCoin(activity, params, () -> {
            dismiss();
            if (giftListener != null) giftListener.onGiftsSelected(gift);
        });
    }

    /** One gift: picture, name and price; the picked one is highlighted. */
    private static class GiftAdapter extends BaseQuickAdapter<GiftVoBean, BaseViewHolder> {
        /**
         * Adapter position of the picked gift; starts at 0, so the first gift is highlighted
         * before any tap.
         */
        int selected;

        GiftAdapter() {
            super(R.layout.item_scr_gift, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftVoBean item) {
            ImageView image = helper.getView(R.id.iv_item_scr_gift);
            // The picture is loaded only when the adapter has a context.
            if (mContext != null) Glide.with(mContext).load(item.getNormalUrl()).into(image);
            ((TextView) helper.getView(R.id.tv_item_scr_gift_name)).setText(item.getName());
            ((TextView) helper.getView(R.id.tv_item_scr_gift_coins)).setText(item.getCoinAmount());
            // Header rows are subtracted so the position counts gifts only; with no headers it is
            // the plain position.
            helper.getConvertView().setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selected);
        }
    }
}
