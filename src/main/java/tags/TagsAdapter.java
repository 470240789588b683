/*
 * Turns a list of other-user tag beans into label views for a flow layout, inflating one label
 * layout per tag, with selection switched off in the constructor. It also declares the tap
 * listener interface that TagFlowAdapter uses for its own labels.
 */
package tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.OtherUserBean;
import com.galbelix.catcheye.widget.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * A user's tags in a CustomTagFlowLayout (the other-user page): one label per tag, not selectable.
 */
public class TagsAdapter extends TagAdapter<OtherUserBean.TagsBean> {

    /** Told when a tag is tapped. */
    public interface OnTagClickListener {
        void onTagClick(View view);
    }

    private final Context context;

    public TagsAdapter(Context context, List<OtherUserBean.TagsBean> tags) {
        super(tags);
        this.context = context;
        setCanSelect(false);
    }

    @Override
    public View getView(FlowLayout parent, int position, OtherUserBean.TagsBean tag) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_label_layout, parent, false);
        // The shared label layout also contains an add button; hiding it leaves each entry as
        // plain tag text.
        view.findViewById(R.id.et_item_flow_tag_add_btn).setVisibility(View.GONE);
        TextView text = view.findViewById(R.id.tv_item_flow_label_content);
        // A null bean or a null name shows an empty label.
        text.setText(tag == null || tag.getName() == null ? "" : tag.getName());
        return view;
    }
}
