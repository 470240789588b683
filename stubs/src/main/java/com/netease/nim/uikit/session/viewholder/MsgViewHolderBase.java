// Stand-in for the NetEase IM UI kit (NIM UIKit): shows one message in the kit's row frame. Subclasses
// give the bubble's content layout (getContentResId), find its views (inflateContentView) and fill them
// (bindContentView); the frame shows the time, avatar, bubble background, sending/failed state and read mark.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected int position;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected LinearLayout bodyColumn;
    protected FrameLayout contentContainer;
    protected View alertButton;
    protected ProgressBar progressBar;
    protected TextView readReceiptTextView;

    /** Long press on the bubble: onItemLongClick first, then the adapter's event listener. */
    protected View.OnLongClickListener longClickListener;

    private int inflatedContentRes;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout of the bubble's content; may depend on the message (see isContentResMulti). */
    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public void onItemClick() {
    }

    /** True when the holder handled the long press itself. */
    public boolean onItemLongClick() {
        return false;
    }

    /** A notice centred across the list: no avatar and no bubble background. */
    public boolean isMiddleItem() {
        return false;
    }

    /** Bubble background of a received message; 0 for none. */
    public int leftBackground() {
        return R.drawable.nim_kit_message_left_bg;
    }

    /** Bubble background of a sent message; 0 for none. */
    public int rightBackground() {
        return R.drawable.nim_kit_message_right_bg;
    }

    /** True when getContentResId differs between messages, so the content is inflated again when it changes. */
    public boolean isContentResMulti() {
        return false;
    }

    /** Whether a sent message the peer has read shows the "Read" mark. */
    public boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    /** Sets width and height (px) on each view's layout params. */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            }
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /** Shows message in itemView (a row made from R.layout.nim_kit_message_item). */
    public void convert(View itemView, IMMessage message, int position, boolean showTime) {
        if (view != itemView) {
            view = itemView;
            context = itemView.getContext();
            timeTextView = itemView.findViewById(R.id.nim_kit_message_item_time);
            avatarLeft = itemView.findViewById(R.id.nim_kit_message_item_avatar_left);
            avatarRight = itemView.findViewById(R.id.nim_kit_message_item_avatar_right);
            bodyColumn = itemView.findViewById(R.id.nim_kit_message_item_column);
            contentContainer = itemView.findViewById(R.id.nim_kit_message_item_content);
            alertButton = itemView.findViewById(R.id.nim_kit_message_item_alert);
            progressBar = itemView.findViewById(R.id.nim_kit_message_item_progress);
            readReceiptTextView = itemView.findViewById(R.id.nim_kit_message_item_read);
            inflatedContentRes = 0;
        }
        this.message = message;
        this.position = position;
        int res = getContentResId();
        if (inflatedContentRes == 0 || (isContentResMulti() && res != inflatedContentRes)) {
            contentContainer.removeAllViews();
            if (res != 0) {
                LayoutInflater.from(context).inflate(res, contentContainer, true);
            }
            inflatedContentRes = res;
            inflateContentView();
        }
        setTime(showTime);
        // In this stub an avatar takes no taps and a group chat shows no sender name. The kit
        // passes avatar taps to its session event listener, and in team chats it shows the
        // sender's name above the bubble.
        setLayoutDirection();
        setStatus();
        setListeners();
        // This stub shows the Read mark on every sent message the peer has read, unlike the kit,
        // which shows it only on the latest such message.
        setReadReceipt();
        bindContentView();
    }

    private void setTime(boolean showTime) {
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeTextView.setText(TimeUtil.getChatTimeShowString(message.getTime(), false));
        }
    }

    private void setLayoutDirection() {
        if (isMiddleItem()) {
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.GONE);
            bodyColumn.setGravity(Gravity.CENTER_HORIZONTAL);
            contentContainer.setBackground(null);
        } else {
            boolean received = isReceivedMessage();
            avatarLeft.setVisibility(received ? View.VISIBLE : View.INVISIBLE);
            avatarRight.setVisibility(received ? View.INVISIBLE : View.VISIBLE);
            ImageView avatar = received ? avatarLeft : avatarRight;
            if (NimUIKit.getImageLoaderKit() != null) {
                NimUIKit.getImageLoaderKit().loadAvatar(avatar, message.getFromAccount(), R.drawable.nim_kit_avatar_default);
            } else {
                avatar.setImageResource(R.drawable.nim_kit_avatar_default);
            }
            bodyColumn.setGravity(received ? Gravity.START : Gravity.END);
            int background = received ? leftBackground() : rightBackground();
            if (background != 0) {
                contentContainer.setBackgroundResource(background);
            } else {
                contentContainer.setBackground(null);
            }
        }
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        boolean failed = isReceivedMessage() ? message.getAttachStatus() == AttachStatusEnum.fail
                : status == MsgStatusEnum.fail;
        alertButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(!isReceivedMessage() && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        contentContainer.setOnClickListener(v -> onItemClick());
        alertButton.setOnClickListener(v -> {
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            if (listener != null) {
                listener.onFailedBtnClick(message);
            }
        });
        longClickListener = v -> {
            Container container = getMsgAdapter().getContainer();
            if (container != null && container.proxy != null && !container.proxy.isLongClickEnabled()) {
                return false;
            }
            if (onItemLongClick()) {
                return true;
            }
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            return listener != null && listener.onViewHolderLongClick(contentContainer, view, message);
        };
        contentContainer.setOnLongClickListener(longClickListener);
    }

    private void setReadReceipt() {
        boolean show = !isMiddleItem() && !isReceivedMessage() && shouldDisplayReceipt()
                && message.getStatus() == MsgStatusEnum.read;
        readReceiptTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
