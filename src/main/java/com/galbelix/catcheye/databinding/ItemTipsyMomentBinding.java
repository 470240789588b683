/*
 * Declares the single bindable variable of item_tipsy_moment, a ChatPageBean.TipsyMomentBean, with
 * a getter here and an abstract setter left to the concrete binding.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_tipsy_moment. Its variables: tipsyMoment.
 */
public abstract class ItemTipsyMomentBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.ChatPageBean.TipsyMomentBean mTipsyMoment;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its watched-field table from
     * it.
     */
    protected ItemTipsyMomentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTipsyMoment(@Nullable com.galbelix.catcheye.model.ChatPageBean.TipsyMomentBean tipsyMoment);

    @Nullable
    public com.galbelix.catcheye.model.ChatPageBean.TipsyMomentBean getTipsyMoment() {
        return mTipsyMoment;
    }
}
