/*
 * Shows interest entries in a RecyclerView through data binding. It takes its list from the shared
 * DataStore singleton when constructed and hands each entry to the row layout's binding as its
 * interest variable.
 */
package com.galbelix.catcheye.ui.mvvm.page.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.databinding.ItemChatInterestBinding;
import com.galbelix.catcheye.model.ChatPageBean;
import com.galbelix.catcheye.ui.mvvm.binding_recyclerview.adapter.SimpleDataBindingAdapter;

import eh.DataStore;

public class InterestAdapter extends SimpleDataBindingAdapter<ChatPageBean.InterestsBean, ItemChatInterestBinding> {

    public InterestAdapter(Context context) {
        // The store is queried only here, at construction, and each row then binds one element of
        // the list returned at that moment.
        super(context, R.layout.item_chat_interest, DataStore.getInstance().getInterests());
    }

    @Override
    public void bindItem(ItemChatInterestBinding binding, ChatPageBean.InterestsBean item, RecyclerView.ViewHolder holder) {
        binding.setInterest(item);
    }
}
