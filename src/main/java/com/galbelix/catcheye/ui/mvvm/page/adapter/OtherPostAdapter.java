/*
 * Shows another user's posts in a RecyclerView through data binding. It reads its list from the
 * shared DataStore singleton when created and passes each post to the row binding as its topic
 * variable.
 */
package com.galbelix.catcheye.ui.mvvm.page.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.databinding.ItemOtherDynamicBinding;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.ui.mvvm.binding_recyclerview.adapter.SimpleDataBindingAdapter;

import eh.DataStore;

public class OtherPostAdapter extends SimpleDataBindingAdapter<OtherUserBean.UserTopicDto, ItemOtherDynamicBinding> {

    public OtherPostAdapter(Context context) {
        // Rows come from the store's posts list as it stands when the adapter is built.
        super(context, R.layout.item_other_dynamic, DataStore.getInstance().getPosts());
    }

    @Override
    public void bindItem(ItemOtherDynamicBinding binding, OtherUserBean.UserTopicDto item, RecyclerView.ViewHolder holder) {
        binding.setTopic(item);
    }
}
