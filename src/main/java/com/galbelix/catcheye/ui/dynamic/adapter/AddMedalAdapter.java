/*
 * Binds each LabBean row to a group title and a tag flow layout that allows at most five selected
 * tags. Tag select and unselect events go to an optional listener, along with the row's label
 * list, the tag position and the row's layout position. A new StringTagAdapter is built on every
 * bind, so the flowAdapter field only holds the adapter of the row bound most recently. Events
 * that fire while no listener is set are dropped.
 */
package com.galbelix.catcheye.ui.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;
import com.galbelix.catcheye.model.LabBean;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;

import java.util.List;

import app.moving.StringTagAdapter;

public class AddMedalAdapter extends MyBaseQuickAdapter<LabBean, BaseViewHolder> {
    private OnTagSelectListener listener;
    private StringTagAdapter flowAdapter;

    public AddMedalAdapter(@Nullable List<LabBean> data) {
        super(R.layout.item_mylabel, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LabBean bean) {
        TextView tvSkill = holder.getView(R.id.tv_item_label_title);
        CustomTagFlowLayout customTagFlowLayout = holder.getView(R.id.flow_item_label);

        tvSkill.setText(bean.getGroupName());
        customTagFlowLayout.setMaxSelectCount(5);
        // The anonymous adapter captures this row's bean and holder, so each callback reports this
        // row's labels. The layout position is read when the event fires, not when the row is
        // bound, so it matches where the row sits at that moment.
        flowAdapter = new StringTagAdapter(mContext, bean.getLabels(), 2) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                if (AddMedalAdapter.this.listener != null) {
                    // getItem here resolves to the tag adapter's own item at the tapped position,
                    // which is the selected tag's text.
                    AddMedalAdapter.this.listener.onTagSelected(bean.getLabels(), position, getItem(position), holder.getLayoutPosition());
                }
            }

            @Override
            public void onUnselected(int position, View view) {
                super.onUnselected(position, view);
                if (AddMedalAdapter.this.listener != null) {
                    AddMedalAdapter.this.listener.onTagUnselected(bean.getLabels(), position, holder.getLayoutPosition());
                }
            }
        };
        customTagFlowLayout.setAdapter(flowAdapter);
    }

    public void setListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Implementations receive the whole label list of the row as well as the single tag, so they
     * can look up neighbouring tags by position.
     */
    public interface OnTagSelectListener {
        void onTagSelected(List<String> tags, int position, String text, int layoutPosition);

        void onTagUnselected(List<String> tags, int position, int layoutPosition);
    }
}
