/*
 * Renders plain strings as tags in a flow layout, in one of three looks chosen at construction,
 * and reads edit fields back out of the tag views. getView builds each label, hides the text of
 * the EDIT_INPUT_KEY placeholder entry, and styles it by mode. onSelected and unSelected restyle
 * labels only outside icon mode. setTagLayout must be called before the edit lookups can find
 * anything.
 */
package app.moving;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.widget.CustomTagFlowLayout;
import com.galbelix.catcheye.widget.TagAdapter;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class StringTagAdapter extends TagAdapter<String> {
    private Context context;
    private CustomTagFlowLayout tagLayout;
    private int maxCount = 99;
    private int mode = MODE_HASH;
    private int textSizePx;
    public static final int MODE_ICON = 1;
    public static final int MODE_HASH = 2;
    public static final int MODE_HASH_BLACK = 3;
    public static final String FLOW_TYPE_KEY = "FlowTagAdapter.TAG.Flow.type";
    public static final String EDIT_INPUT_KEY = "FlowTagAdapter.TAG.Edit.input";

    /**
     * The list is passed only to the base class; MomentAdapter passes null here and supplies data
     * later through setData.
     */
    public StringTagAdapter(Context context, List<String> mTagDatas, int mode) {
        super(mTagDatas);
        this.context = context;
        this.mode = mode;
        textSizePx = context.getResources().getDimensionPixelSize(com.chad.library.R.dimen.sp_14);
    }

    public void setMaxCount(int count) {
        // Non-positive counts become 1 (for example -2 becomes 1), then notifyDataChanged makes
        // the layout rebuild its tag views.
        maxCount = count <= 0 ? 1 : count;
        notifyDataChanged();
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // Icon-mode tags keep the gray style set in getView, because selection changes skip
        // restyling them.
        if (mode != MODE_ICON) {
            TextView tagText = (TextView) view.findViewById(R.id.tv_item_flow_label_content);
            if (tagText != null) {
                tagText.setBackgroundResource(R.drawable.text_bg_black33_shape);
                tagText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    public void setTextSizePx(int textSizePx) {
        this.textSizePx = textSizePx;
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        // Reverses onSelected for hash modes only, restoring the yellow background and black_66
        // text.
        if (mode != MODE_ICON) {
            TextView tagText = (TextView) view.findViewById(R.id.tv_item_flow_label_content);
            if (tagText != null) {
                tagText.setBackgroundResource(R.drawable.bg_dynamic_yellow_shape);
                tagText.setTextColor(ContextCompat.getColor(context,R.color.black_66));
            }
        }
    }

    public void setTagLayout(CustomTagFlowLayout tagLayout) {
        this.tagLayout = tagLayout;
    }

    public Editable getEditText(int pos) {
        // Returns null if no layout is set, the position has no view, or the view lacks the edit
        // field.
        if (tagLayout != null) {
            FrameLayout view = tagLayout.getTagView(pos);
            if (view != null) {
                EditText editText = (EditText) view.findViewById(R.id.et_item_flow_tag_add_btn);
                if (editText != null)
                    return editText.getText();
            }
        }
        return null;
    }

    public Editable getLastEditText() {
        // Checks getCount() - 1, the slot where the input placeholder sits when it is the last
        // entry.
        return getEditText(getCount() - 1);
    }

    @Override
    public View getView(FlowLayout parent, int position, String tagBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_label_layout, parent, false);
        TextView tagText = (TextView) view.findViewById(R.id.tv_item_flow_label_content);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // The EDIT_INPUT_KEY entry marks the input slot, so its label is hidden and only that
        // layout's other content shows.
        tagText.setVisibility(EDIT_INPUT_KEY.equals(tagBean) ? View.GONE : View.VISIBLE);
        switch (mode) {
            case MODE_ICON:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_tags);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or it would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tagText.setCompoundDrawables(drawable, null, null, null);
                tagText.setCompoundDrawablePadding(5);
                tagText.setText(tagBean);
                tagText.setBackgroundResource(R.drawable.text_bg_gray66_shape);
                tagText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case MODE_HASH:
                // A '#' is prefixed only when missing: "tag" becomes "#tag", "#tag" is unchanged,
                // and empty text stays empty.
                if (!TextUtils.isEmpty(tagBean) && tagBean.charAt(0) != '#')
                    tagText.setText("#" + tagBean);
                else tagText.setText(tagBean);
                break;
            case MODE_HASH_BLACK:
                // Unlike MODE_HASH, the '#' is added without checking, so "#tag" becomes "##tag".
                tagText.setText("#" + tagBean + "");
                tagText.setBackgroundResource(R.drawable.text_bg_black33_shape);
                tagText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
        return view;
    }

    public boolean hasEditFocus(int pos) {
        // Follows the same lookup chain as getEditText and gives false when any step finds
        // nothing.
        if (tagLayout != null) {
            FrameLayout view = tagLayout.getTagView(pos);
            if (view != null) {
                EditText editText = (EditText) view.findViewById(R.id.et_item_flow_tag_add_btn);
                if (editText != null) {
                    return editText.hasFocus();
                }
            }
        }
        return false;
    }

    public boolean hasLastEditFocus() {
        return hasEditFocus(getCount() - 1);
    }

}
