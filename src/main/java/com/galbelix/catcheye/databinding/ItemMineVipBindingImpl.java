/*
 * Fills a privileges card. setPrivileges stores the entry, sets bit 0x2 and requests a rebind.
 * executeBindings then reads the title, the content, three counts and four target urls, and pushes
 * them into text views and gotoUrl click targets. The counts go through String.valueOf, so a
 * missing entry shows "0" instead of blank text. setClickView only stores its value and never
 * triggers a pass.
 */
package com.galbelix.catcheye.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ui.binding.BindingAdapters;

public class ItemMineVipBindingImpl extends ItemMineVipBinding {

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
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ItemMineVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve bound views, indices 0 to 11, with the root card at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMineVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index map: title 1, content 2, chat icon 3, boost icon 6, bomb icon 9, and chat, boost
        // and bomb labels at 5, 8 and 11. The unnamed mboundView4, 7 and 10 receive the chat,
        // boost and bomb counts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bombIcon.setTag(null);
        this.boostIcon.setTag(null);
        this.chatIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.bombLabel.setTag(null);
        this.boostLabel.setTag(null);
        this.chatLabel.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x6, so a full invalidate rebinds every view from the
                // current entry.
                mDirtyFlags = 0x4L;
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
        // Id 21 goes to setClickView and id 22 to setPrivileges; any other id returns false.
        if (21 == variableId) {
            setClickView((android.view.View) variable);
        }
        else if (22 == variableId) {
            setPrivileges((com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickView(@Nullable android.view.View ClickView) {
        // Unlike setPrivileges, this setter sets no dirty bit, sends no property notification and
        // requests no rebind.
        this.mClickView = ClickView;
    }

    @Override
    public void setPrivileges(@Nullable com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean Privileges) {
        this.mPrivileges = Privileges;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, and notifyPropertyChanged(22) lets listeners on this
            // binding see the new entry before the views update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slots were reserved (the count passed to the superclass is 0), so no field
        // change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String boostNumString = null;
        java.lang.String chatNumString = null;
        int privilegesChatNum = 0;
        java.lang.String bombNumString = null;
        int privilegesBombNum = 0;
        int privilegesBoostNum = 0;
        java.lang.String privilegesContent = null;
        java.lang.String privilegesTitle = null;
        com.galbelix.catcheye.model.MineBriefBean.PrivilegesBean privileges = mPrivileges;
        java.lang.String privilegesChatGotoUrl = null;
        java.lang.String privilegesBombGotoUrl = null;
        java.lang.String privilegesBoostGotoUrl = null;
        java.lang.String privilegesGotoUrl = null;

        // Mask 0x6 combines privileges (0x2) and invalidate-all (0x4). The clickView bit 0x1 is
        // outside it, so even if it were set it would not refresh anything.
        if ((dirtyFlags & 0x6L) != 0) {

                // Example: with a null entry the ints stay 0, so bombNumString, boostNumString and
                // chatNumString become "0", while the title, content and urls stay null.
                if (privileges != null) {
                    // read privileges.bombNum
                    privilegesBombNum = privileges.getBombNum();
                    // read privileges.boostNum
                    privilegesBoostNum = privileges.getBoostNum();
                    // read privileges.chatGotoUrl
                    privilegesChatGotoUrl = privileges.getChatGotoUrl();
                    // read privileges.boostGotoUrl
                    privilegesBoostGotoUrl = privileges.getBoostGotoUrl();
                    // read privileges.title
                    privilegesTitle = privileges.getTitle();
                    // read privileges.chatNum
                    privilegesChatNum = privileges.getChatNum();
                    // read privileges.bombGotoUrl
                    privilegesBombGotoUrl = privileges.getBombGotoUrl();
                    // read privileges.content
                    privilegesContent = privileges.getContent();
                    // read privileges.gotoUrl
                    privilegesGotoUrl = privileges.getGotoUrl();
                }

                // read String.valueOf(privileges.bombNum)
                bombNumString = java.lang.String.valueOf(privilegesBombNum);
                // read String.valueOf(privileges.boostNum)
                boostNumString = java.lang.String.valueOf(privilegesBoostNum);
                // read String.valueOf(privileges.chatNum)
                chatNumString = java.lang.String.valueOf(privilegesChatNum);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each icon and its label get the same url, so both lead to the same target. The root,
            // title and content share the general gotoUrl.
            BindingAdapters.bindGotoUrl(this.bombIcon, privilegesBombGotoUrl);
            BindingAdapters.bindGotoUrl(this.boostIcon, privilegesBoostGotoUrl);
            BindingAdapters.bindGotoUrl(this.chatIcon, privilegesChatGotoUrl);
            BindingAdapters.bindGotoUrl(this.mboundView0, privilegesGotoUrl);
            // The counts go through the library's TextViewBindingAdapter.setText rather than the
            // project's own text adapter.
            TextViewBindingAdapter.setText(this.mboundView10, bombNumString);
            TextViewBindingAdapter.setText(this.mboundView4, chatNumString);
            TextViewBindingAdapter.setText(this.mboundView7, boostNumString);
            BindingAdapters.bindGotoUrl(this.bombLabel, privilegesBombGotoUrl);
            BindingAdapters.bindGotoUrl(this.boostLabel, privilegesBoostGotoUrl);
            BindingAdapters.bindGotoUrl(this.chatLabel, privilegesChatGotoUrl);
            // contentText and titleText each take a text and then the general url, so tapping
            // either opens the same target as the root card.
            TextViewBindingAdapter.setText(this.contentText, privilegesContent);
            BindingAdapters.bindGotoUrl(this.contentText, privilegesGotoUrl);
            TextViewBindingAdapter.setText(this.titleText, privilegesTitle);
            BindingAdapters.bindGotoUrl(this.titleText, privilegesGotoUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickView
        flag 1 (0x2L): privileges
        flag 2 (0x4L): null
    flag mapping end*/
}
