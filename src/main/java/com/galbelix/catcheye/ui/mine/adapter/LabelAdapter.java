package com.galbelix.catcheye.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.LabBean;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.moving.StringTagAdapter;

/**
 * The label groups of the my-labels page: each group's name and its labels in a tag flow. A label
 * shows as chosen while it is in the shared list of chosen labels (the same list the chosen-labels
 * flow at the top shows); tapping a label adds it to or removes it from that list, at most
 * MAX_LABELS, and the top flow and the select listener follow.
 */
public class LabelAdapter extends BaseQuickAdapter<LabBean, BaseViewHolder> {

    public static final int MAX_LABELS = 20;

    /** Told of the number of chosen labels after each change. */
    public interface LabelSelectListener {
        void onSelectCountChanged(int selectNum);
    }

    private List<String> selectedTags = new ArrayList<>();
    private StringTagAdapter selectedAdapter;
    private LabelSelectListener labelSelectListener;

    public LabelAdapter(@Nullable List<LabBean> data) {
        super(R.layout.item_label_group, data);
    }

    /** The chosen labels (shared with the top flow) and the adapter/flow that show them. */
    public void bindSelectedTags(StringTagAdapter adapter, CustomTagFlowLayout layout, List<String> tags) {
        this.selectedAdapter = adapter;
        this.selectedTags = tags == null ? new ArrayList<>() : tags;
        notifyDataSetChanged();
    }

    public void setOnLabelSelectListener(LabelSelectListener listener) {
        this.labelSelectListener = listener;
    }

    /** Shows the label at (group, index) unchosen again after it left the chosen list elsewhere. */
    public void unselectLabel(int groupPosition, int labelPosition, LinearLayoutManager layoutManager) {
        View row = layoutManager == null ? null : layoutManager.findViewByPosition(groupPosition + getHeaderLayoutCount());
        CustomTagFlowLayout flow = row == null ? null : row.findViewById(R.id.flow_item_label);
        if (flow != null) {
            flow.setItemSelected(labelPosition, false);
        } else {
            notifyItemChanged(groupPosition + getHeaderLayoutCount());
        }
    }

    private int chosenCount() {
        int count = 0;
        for (String tag : selectedTags) {
            if (!TextUtils.equals(tag, StringTagAdapter.EDIT_INPUT_KEY)) count++;
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabBean item) {
        helper.setText(R.id.tv_item_label_title, item.getGroupName() == null ? "" : item.getGroupName());
        CustomTagFlowLayout flow = helper.getView(R.id.flow_item_label);
        List<String> labels = item.getLabels() == null ? new ArrayList<>() : item.getLabels();
        StringTagAdapter adapter = new StringTagAdapter(mContext, labels, StringTagAdapter.MODE_HASH) {
            @Override
            public boolean isSelected(int position, String label) {
                return selectedTags.contains(label);
            }
        };
        flow.setAdapter(adapter);
        flow.setOnTagClickListener(new CustomTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                toggle(flow, position, labels.get(position));
                return true;
            }
        });
    }

    /** Adds or removes a label from the chosen list; the input placeholder stays last. */
    private void toggle(CustomTagFlowLayout flow, int position, String label) {
        if (selectedTags.contains(label)) {
            selectedTags.remove(label);
            if (selectedTags.size() < MAX_LABELS && !selectedTags.contains(StringTagAdapter.EDIT_INPUT_KEY)) {
                selectedTags.add(StringTagAdapter.EDIT_INPUT_KEY);
            }
            flow.setItemSelected(position, false);
        } else if (chosenCount() < MAX_LABELS) {
            int inputIndex = selectedTags.indexOf(StringTagAdapter.EDIT_INPUT_KEY);
            if (inputIndex >= 0) {
                selectedTags.add(inputIndex, label);
            } else {
                selectedTags.add(label);
            }
            if (chosenCount() >= MAX_LABELS) {
                selectedTags.remove(StringTagAdapter.EDIT_INPUT_KEY);
            }
            flow.setItemSelected(position, true);
        } else {
            flow.setItemSelected(position, false);
            return;
        }
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataChanged();
        }
        if (labelSelectListener != null) {
            labelSelectListener.onSelectCountChanged(chosenCount());
        }
    }
}
