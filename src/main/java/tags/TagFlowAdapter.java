package tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The user's own labels on the edit-profile page, one label per entry, not selectable; a tap on a
 * label is passed to the click listener (the page opens the label editor).
 */
public class TagFlowAdapter extends TagAdapter<String> {

    private final Context context;
    private TagsAdapter.OnTagClickListener onTagClickListener;

    public TagFlowAdapter(Context context, List<String> labels) {
        super(labels);
        this.context = context;
        setCanSelect(false);
    }

    public void setOnTagClickListener(TagsAdapter.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, String label) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_label_layout, parent, false);
        view.findViewById(R.id.et_item_flow_tag_add_btn).setVisibility(View.GONE);
        TextView text = view.findViewById(R.id.tv_item_flow_label_content);
        text.setText(label == null ? "" : label);
        if (onTagClickListener != null) {
            text.setOnClickListener(v -> onTagClickListener.onTagClick(v));
        }
        return view;
    }
}
