/*
 * Shows an offer's title and a list of VIP plans, each with a name and a price. setData fills both
 * and records where the request came from. The button closes the popup and opens the VIP purchase
 * popup with that origin. Until setData is called, the layout's title and an empty list are shown.
 */
package com.galbelix.catcheye.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.VipProductBean;
import com.galbelix.catcheye.model.VxProductPopInfoBean;
import com.galbelix.catcheye.ui.vip.popup.BuyVipPopupWindow;

import razerdp.basepopup.BasePopupWindow;

/**
 * No contact-detail views are left: the popup shows the offer's title and the VIP plans that give
 * more, and its button opens the VIP purchase for contact details, from where it was asked.
 */
public class CheckWeChatZeroPop extends BasePopupWindow {
    private final Context context;
    private final TextView tvTitle;
    private final ProductAdapter adapter = new ProductAdapter();
    /**
     * Set by setData before its null check, so the origin is kept even when data is null.
     * onBuyClick sends "" when it was never set.
     */
    private String from;

    public CheckWeChatZeroPop(Context context) {
        super(context);
        this.context = context;
        tvTitle = findViewById(R.id.tv_pop_check_wechat_zero_title);
        RecyclerView rvProducts = findViewById(R.id.rv_pop_check_wechat_zero_products);
        rvProducts.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty and is filled only by setData.
        rvProducts.setAdapter(adapter);
        findViewById(R.id.tv_pop_check_wechat_zero_btn).setOnClickListener(this::onBuyClick);
        findViewById(R.id.iv_pop_check_wechat_zero_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_scr_check_wechat_zero);
    }

    /**
     * A null data keeps the current title and list. A non-empty title replaces the layout text,
     * and the products replace any list shown before.
     */
    public void setData(VxProductPopInfoBean data, String from) {
        this.from = from;
        if (data == null) return;
        if (!TextUtils.isEmpty(data.getTitle())) tvTitle.setText(data.getTitle());
        adapter.setNewData(data.getProducts());
    }

    private void onBuyClick(View view) {
        // The popup closes first. The purchase popup is only created when the context is an
        // Activity; otherwise the click just closes the popup.
        dismiss();
        if (context instanceof Activity) {
            new BuyVipPopupWindow((Activity) context, "VMESSAGE", from == null ? "" : from);
        }
    }

    /** A VIP plan: its name and price. */
    private static class ProductAdapter extends BaseQuickAdapter<VipProductBean, BaseViewHolder> {
        ProductAdapter() {
            // No initial items; rows come from setData's setNewData call.
            super(R.layout.item_scr_vip_product, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipProductBean item) {
            ((TextView) helper.getView(R.id.tv_item_scr_vip_product_name)).setText(item.getButtonName());
            // A currency label is prefixed without a space: label "$" and price "9.99" give
            // "$9.99". A null label shows "9.99" alone.
            String price = item.getCurrencyLabel() == null ? item.getSalePrice() : item.getCurrencyLabel() + item.getSalePrice();
            ((TextView) helper.getView(R.id.tv_item_scr_vip_product_price)).setText(price);
        }
    }
}
