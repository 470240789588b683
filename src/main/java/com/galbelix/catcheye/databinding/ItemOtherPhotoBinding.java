/*
 * Declares the single bindable variable of item_other_photo, an OtherUserBean.AvatarDto, with a
 * getter here and an abstract setter left to the concrete binding.
 */
package com.galbelix.catcheye.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_other_photo. Its variables: album.
 */
public abstract class ItemOtherPhotoBinding extends ViewDataBinding {
    @Bindable
    protected com.galbelix.catcheye.model.OtherUserBean.AvatarDto mAlbum;

    /**
     * localFieldCount goes unchanged to ViewDataBinding; the concrete binding passes zero.
     */
    protected ItemOtherPhotoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setAlbum(@Nullable com.galbelix.catcheye.model.OtherUserBean.AvatarDto album);

    @Nullable
    public com.galbelix.catcheye.model.OtherUserBean.AvatarDto getAlbum() {
        return mAlbum;
    }
}
