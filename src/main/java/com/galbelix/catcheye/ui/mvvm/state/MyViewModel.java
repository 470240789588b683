/*
 * Holds the profile page state: the brief response, name and level text, visibility flags, and two
 * privilege lists merged into one list for a single RecyclerView. The item binding picks a layout
 * from each privilege's type rather than its class. The constructor sets three flags to false so
 * they start defined; every other LiveData starts null.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.DispatchHelper;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MineBriefBean;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class MyViewModel extends ViewModel {
    public MutableLiveData<MineBriefBean> briefLiveData = new MutableLiveData<>();

    // 可见性
    public MutableLiveData<Boolean> isVipVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> isVisitedVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLoggedIn = new MutableLiveData<>();

    public MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();


    public MutableLiveData<String> nameText = new MutableLiveData<>();
    public MutableLiveData<String> avatarUrl = new MutableLiveData<>();
    public MutableLiveData<String> levelText = new MutableLiveData<>();
    public MutableLiveData<String> coinText = new MutableLiveData<>();

    public MutableLiveData<Boolean> isVipBadgeVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPrivilegeVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> isVisitorVisible = new MutableLiveData<>();

    public MutableLiveData<Boolean> isEmptyVisible = new MutableLiveData<>();

    public ObservableList<MineBriefBean.PrivilegesBean> vipPrivileges = new ObservableArrayList<>();

    public ObservableList<MineBriefBean.PrivilegesBean> visitedPrivileges = new ObservableArrayList<>();

    /**
     * The VIP list comes first, then the visited list, so with 2 VIP privileges the first visited
     * privilege is at merged index 2.
     */
    public MergeObservableList<Object> mergedPrivileges = new MergeObservableList<>()
            .insertList(vipPrivileges)
            .insertList(visitedPrivileges);

    // 按 privilege 的 type 选择布局，其他 type 不绑定
    public final OnItemBind<Object> privilegeItemBinding = (itemBinding, position, item) -> {
        if (item instanceof MineBriefBean.PrivilegesBean) {
            MineBriefBean.PrivilegesBean p = (MineBriefBean.PrivilegesBean) item;
            int viewType = p.getType();
            int layoutRes;
            int bindingVarId;
            // Type 1 binds item_mine_vip with variable id 22, and type 2 binds item_mine_visitied
            // with 24. Type 3 reaches the return before set is called.
            if (viewType == 1) {
                layoutRes = R.layout.item_mine_vip;
                bindingVarId = 22;
            } else if (viewType == 2) {
                layoutRes = R.layout.item_mine_visitied;
                bindingVarId = 24;
            } else {
                return;
            }
            itemBinding.set(bindingVarId, layoutRes);
        }
    };

    public DispatchHelper dispatchHelper = new DispatchHelper();

    public MyViewModel() {
        isVipVisible.setValue(false);
        isVisitedVisible.setValue(false);
        isRefreshing.setValue(false);
    }
}
