/*
 * Shows one like entry in a header row. setLike stores the entry, sets bit 0x1 and requests a
 * rebind. executeBindings then reads the text, colour, image url, visited flag, count and target
 * url, and hands them to the shared binding adapters. Nothing is observed, so views refresh only
 * through setLike or invalidateAll.
 */
package com.galbelix.catcheye.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.binding.BindingAdapters;
import ui.binding.BindingAdapters2;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bound views: the root at 0, the container at 1, the avatar at 2, mboundView3 at 3
        // and the title at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.container.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so a full invalidate re-runs every adapter call with
                // the current entry.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is accepted; any other id returns false and leaves mLike alone.
        if (12 == variableId) {
            setLike((com.galbelix.catcheye.model.ChatPageBean.LikeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLike(@Nullable com.galbelix.catcheye.model.ChatPageBean.LikeBean Like) {
        this.mLike = Like;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeTxtColor = null;
        java.lang.String likeGotoUrl = null;
        java.lang.String likeNum = null;
        java.lang.String likeText = null;
        java.lang.String likeImgUrl = null;
        com.galbelix.catcheye.model.ChatPageBean.LikeBean like = mLike;
        boolean checkVisited = false;

        // Mask 0x3 covers like (0x1) and invalidate-all (0x2). Both checks use the same mask, so
        // every view is read and updated together, never one by one.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null entry leaves every string null and checkVisited false, and those values
                // are still passed to the adapters.
                if (like != null) {
                    // read like.text
                    likeText = like.getText();
                    // read like.txtColor
                    likeTxtColor = like.getTxtColor();
                    // read like.imgUrl
                    likeImgUrl = like.getImgUrl();
                    // read like.checkVisited
                    checkVisited = like.isCheckVisited();
                    // read like.num
                    likeNum = like.getNum();
                    // read like.gotoUrl
                    likeGotoUrl = like.getGotoUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindGotoUrl(this.container, likeGotoUrl);
            BindingAdapters.loadCoverImage(this.avatar, likeImgUrl, checkVisited);
            BindingAdapters2.bindLikeNum(this.mboundView3, likeNum);
            BindingAdapters.bindText(this.title, likeText);
            // The title receives its text first and then its colour, both taken from the same
            // entry.
            BindingAdapters.bindTextTitleColor(this.title, likeTxtColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): like
        flag 1 (0x2L): null
    flag mapping end*/
}
