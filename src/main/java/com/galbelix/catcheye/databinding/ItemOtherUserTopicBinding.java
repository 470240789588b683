/*
 * Declares the binding type for item_other_user_topic, which has no variables, so the type adds
 * only a constructor that passes localFieldCount to ViewDataBinding.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_other_user_topic. Its variables: none.
 */
public abstract class ItemOtherUserTopicBinding extends ViewDataBinding {
    protected ItemOtherUserTopicBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
