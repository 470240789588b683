/*
 * Declares the single bindable variable of item_other_dynamic, an OtherUserBean.UserTopicDto, with
 * a getter here and an abstract setter that the concrete binding implements.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_other_dynamic. Its variables: topic.
 */
public abstract class ItemOtherDynamicBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.OtherUserBean.UserTopicDto mTopic;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; the concrete binding passes zero.
     */
    protected ItemOtherDynamicBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTopic(@Nullable com.galbelix.catcheye.model.OtherUserBean.UserTopicDto topic);

    @Nullable
    public com.galbelix.catcheye.model.OtherUserBean.UserTopicDto getTopic() {
        return mTopic;
    }
}
