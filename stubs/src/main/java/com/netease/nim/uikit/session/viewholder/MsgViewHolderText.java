// Stand-in for the NetEase IM UI kit (NIM UIKit): a text message.
package com.netease.nim.uikit.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;

public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_kit_message_item_text;
    }

    @Override
    public void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_kit_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        // This MoonUtil stub ignores align and leaves emoji tags as text, where the kit draws
        // aligned emoji pictures.
        MoonUtil.identifyFaceExpressionAndATags(context, bodyTextView, getDisplayText(), 0);
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
