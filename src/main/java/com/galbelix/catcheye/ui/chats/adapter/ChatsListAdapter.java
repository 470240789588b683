/*
 * Rows are bound one RecentContact at a time in convert, while a separate list of server extras,
 * replaced as a whole by setExtras, is matched to rows by account id to decide the bomb mark. The
 * shown and hidden views of the extras are fresh lists filtered by isHide, but getAllExtras hands
 * out the adapter's own list, so the next bind sees any change made to it.
 */
package com.galbelix.catcheye.ui.chats.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MessageExtraBean;
import com.netease.nim.uikit.common.media.ImageLoaderKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent conversations of the chats tab: the peer's avatar, name, last message, its time and
 * the unread count. The server's extras for the conversations (setExtras) say which are shown
 * (getVisibleExtras) or hidden (getHiddenExtras) and mark red-packet ("bomb") messages.
 */
public class ChatsListAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * Refilled in place by setExtras and never reassigned, so a list taken from getAllExtras keeps
     * reflecting later replacements.
     */
    private final List<MessageExtraBean.ExtrasBean> extras = new ArrayList<>();

    public ChatsListAdapter(@Nullable List<RecentContact> data) {
        super(R.layout.item_recent_chat, data);
    }

    /** Replaces the extras (null clears them) and rebinds the rows. */
    public void setExtras(List<MessageExtraBean.ExtrasBean> list) {
        extras.clear();
        if (list != null) {
            extras.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MessageExtraBean.ExtrasBean> getAllExtras() {
        return extras;
    }

    public List<MessageExtraBean.ExtrasBean> getVisibleExtras() {
        List<MessageExtraBean.ExtrasBean> visible = new ArrayList<>();
        for (MessageExtraBean.ExtrasBean extra : extras) {
            if (!extra.isHide()) visible.add(extra);
        }
        return visible;
    }

    public List<MessageExtraBean.ExtrasBean> getHiddenExtras() {
        List<MessageExtraBean.ExtrasBean> hidden = new ArrayList<>();
        for (MessageExtraBean.ExtrasBean extra : extras) {
            if (extra.isHide()) hidden.add(extra);
        }
        return hidden;
    }

    /**
     * Linear search that returns the first extra whose account id equals the row's, or null when
     * none matches, which leaves the bomb icon hidden; TextUtils.equals treats two nulls as equal.
     */
    private MessageExtraBean.ExtrasBean extraOf(String account) {
        for (MessageExtraBean.ExtrasBean extra : extras) {
            if (TextUtils.equals(extra.getAccountId(), account)) return extra;
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        String account = item.getContactId();
        ImageView avatar = helper.getView(R.id.iv_item_recent_avatar);
        new ImageLoaderKit(mContext).loadAvatar(avatar, account, R.mipmap.ic_photo_default_light);
        helper.setText(R.id.tv_item_recent_name, UserInfoHelper.getUserTitleName(account, item.getSessionType()));
        helper.setText(R.id.tv_item_recent_content, item.getContent() == null ? "" : item.getContent());
        // A time of zero or less leaves the time text blank instead of formatting it.
        helper.setText(R.id.tv_item_recent_time, item.getTime() > 0 ? TimeUtil.getChatTimeShowString(item.getTime(), true) : "");
        int unread = item.getUnreadCount();
        // Counts above 99 are capped in the text, so 150 shows as "99+" and 7 as "7".
        helper.setText(R.id.tv_item_recent_unread, unread > 99 ? "99+" : String.valueOf(unread));
        // The badge is visible only for a count above zero, so a fully read chat shows no "0".
        helper.setGone(R.id.tv_item_recent_unread, unread > 0);
        // When several extras share one account, only the first one decides the mark.
        MessageExtraBean.ExtrasBean extra = extraOf(account);
        helper.setGone(R.id.iv_item_recent_bomb, extra != null && extra.isBombMsgFlag());
    }
}
