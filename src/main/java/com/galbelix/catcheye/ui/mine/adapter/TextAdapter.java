/*
 * Shows each string of a list as one text row, passing it together with an orange foreground
 * colour span to MyApplication.applyMarkupStyles and displaying the styled text that call returns.
 */
package com.galbelix.catcheye.ui.mine.adapter;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.library.base.adapter.MyBaseQuickAdapter;

import java.util.List;

public class TextAdapter extends MyBaseQuickAdapter<String , BaseViewHolder> {

    /**
     * The raw List is accepted as is; convert receives each element typed as String.
     */
    public TextAdapter(@Nullable List data) {
        super(R.layout.item_text_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_item_tips_content);
        // The orange span is the only style handed over; where it lands in the text is decided by
        // applyMarkupStyles.
        CharSequence charSequence = MyApplication.applyMarkupStyles(item, new ForegroundColorSpan(Color.parseColor("#FE6C2E")));
        textView.setText(charSequence);
    }
}
