/*
 * Holds state for the screen showing who likes or visited the user. It keeps the raw SemBean and
 * VisitorBean responses in LiveData and a list helper and a detail helper for fetching. Each of
 * its two observable lists is wrapped in a single-list merge with its own class-keyed binding:
 * visitor message users use the top layout and detail entries use the detail layout. Nothing here
 * sets initial values, so every field starts null or empty.
 */
package com.galbelix.catcheye.ui.mvvm.state;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.DetailHelper;
import ch.ListHelper;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.VisitorBean;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class LikeYouViewModel extends ViewModel {
    public MutableLiveData<SemBean> semLiveData = new MutableLiveData<>();
    public MutableLiveData<VisitorBean> visitorLiveData = new MutableLiveData<>();

    //helper
    public final ListHelper semRepo = new ListHelper();
    public final DetailHelper visitorSource = new DetailHelper();

    // UI 状态
    public final ObservableField<Boolean> isTopVisible = new ObservableField<>();
    public final ObservableField<Boolean> isDetailVisible = new ObservableField<>();

    public MutableLiveData<Boolean> isEmptyState = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoadingState = new MutableLiveData<>();
    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<String> subtitleText = new MutableLiveData<>();
    public MutableLiveData<String> hintText = new MutableLiveData<>();

    public MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    // --- 顶部样式列表 ---
    public ObservableList<VisitorBean.VisitorMsgBean.MsgUsersBean> topUserItems = new ObservableArrayList<>();

    // --- 详情列表 ---
    public ObservableList<VisitorBean.DetailsBean> detailItems = new ObservableArrayList<>();
    /**
     * Tag strings are not placed in either merged list, so this class gives them no item binding.
     */
    public ObservableList<String> tagItems = new ObservableArrayList<>();

    /**
     * Wrapping a single list in a merge gives the layout the same merged-list type used by the
     * other screens; changes to topUserItems are forwarded through it.
     */
    public MergeObservableList<Object> mergedTopItems = new MergeObservableList<Object>()
            .insertList(topUserItems);

    public ItemBinding<Object> topItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(VisitorBean.VisitorMsgBean.MsgUsersBean.class, 15, R.layout.item_visitor_top));

    public MergeObservableList<Object> mergedDetailItems = new MergeObservableList<Object>()
            .insertList(detailItems);

    public ItemBinding<Object> detailItemBinding = ItemBinding.of(new OnItemBindClass<>()
            .map(VisitorBean.DetailsBean.class, 6, R.layout.item_visitor_detail));

}
