/*
 * ButterKnife binding for BuySuperRecPop. The constructor finds each of the ten annotated views in
 * the inflated layout, casts it to the field's declared type and assigns it to the popup. It
 * throws with the quoted field description when an id is missing or the view has another type. No
 * click listeners are attached here, because BuySuperRecPop sets its own in populate. unbind nulls
 * all ten fields after clearing target.
 */
package com.galbelix.catcheye.ui.vip.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.ShanView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuySuperRecPop_ViewBinding implements Unbinder {
    private BuySuperRecPop target;

    @UiThread
    public BuySuperRecPop_ViewBinding(BuySuperRecPop target, View source) {
        this.target = target;

        // These direct assignments need the popup's annotated fields to be non-private, which is
        // why they are declared public.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview_pop_buy_superrec, "field 'cardView'", CardView.class);
        target.rvKind = Utils.findRequiredViewAsType(source, R.id.rv_buy_superrec_kind, "field 'rvKind'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_superrec_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_buy_superrec_content, "field 'tvContent'", TextView.class);
        target.btnSuper = Utils.findRequiredViewAsType(source, R.id.btn_buy_superrec_purchase, "field 'btnSuper'", ShanView.class);
        target.ctCancle = Utils.findRequiredViewAsType(source, R.id.ct_buy_superrec_cancle, "field 'ctCancle'", ConstraintLayout.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_buy_superrec_cancle, "field 'tvCancle'", TextView.class);
        target.tvCancleSub = Utils.findRequiredViewAsType(source, R.id.tv_buy_superrec_cancle_sub, "field 'tvCancleSub'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_buy_superrec_close, "field 'ivClose'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_popup_buy_superrec_head, "field 'ivHead'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuySuperRecPop target = this.target;
        // Checking and clearing target before nulling the fields makes unbind single-use; a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.rvKind = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.btnSuper = null;
        target.ctCancle = null;
        target.tvCancle = null;
        target.tvCancleSub = null;
        target.ivClose = null;
        target.ivHead = null;
    }
}
