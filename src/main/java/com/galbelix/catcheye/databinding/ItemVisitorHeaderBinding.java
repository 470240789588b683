/*
 * Base for a header row that carries no bindable values; its subclass tracks only whether its one
 * pending rebind has run.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_visitor_header. Its variables: none.
 */
public abstract class ItemVisitorHeaderBinding extends ViewDataBinding {
    protected ItemVisitorHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
