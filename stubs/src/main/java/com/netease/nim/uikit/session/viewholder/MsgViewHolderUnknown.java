// Stand-in for the NetEase IM UI kit (NIM UIKit): a message no view holder is registered for.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderText {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The message's text when it has one, else "[Unsupported message]". */
    @Override
    protected String getDisplayText() {
        String content = message.getContent();
        return TextUtils.isEmpty(content) ? context.getString(R.string.nim_kit_unknown_message) : content;
    }
}
