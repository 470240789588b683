package com.galbelix.catcheye.nimkit.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.nimkit.adapter.NimMsgAdapter;
import com.galbelix.catcheye.ui.mvvm.event.SharedViewModel;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: the conversation's stored messages (loaded newest last, older ones
 * fetched when the top is reached) shown through the registered view holders, with the chat's
 * header view above them and its footer view below. Messages sent and received while it is open
 * are added, and their status changes are followed.
 */
public class CustomMessageListPanelEx {

    private static final int LOAD_COUNT = 20;

    private Container container;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final NimMsgAdapter adapter;

    private final Observer<IMMessage> messageStatusObserver = this::onMessageStatusChange;

    /**
     * rootView holds the list (R.id.messageListView). recordOnly and remote are accepted for the
     * kit's signature; this list always shows the local, sendable conversation. badgeView and
     * sharedViewModel stay with the fragment, which drives them.
     */
    public CustomMessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote,
                                    LinearLayout headerView, LinearLayout footerView, ImageView badgeView,
                                    SharedViewModel sharedViewModel, MsgUserTopBean userTopInfo) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity, RecyclerView.VERTICAL, false));
        adapter = new NimMsgAdapter(messageListView, items, container);
        adapter.setUserTopBean(userTopInfo);
        adapter.setEventListener(new MsgItemEventListener());
        adapter.setOnFetchMoreListener(this::loadOlderMessages);
        ConcatAdapter concat = new ConcatAdapter();
        if (headerView != null) {
            concat.addAdapter(new SingleViewAdapter(headerView));
            // the profile header fills in after the messages: the newest message stays in view
            headerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                if (b - t != ob - ot) {
                    messageListView.post(this::scrollToBottom);
                }
            });
        }
        concat.addAdapter(adapter);
        if (footerView != null) {
            concat.addAdapter(new SingleViewAdapter(footerView));
        }
        messageListView.setAdapter(concat);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);
        loadMessages();
    }

    public List<IMMessage> getItems() {
        return items;
    }

    /** Starts over on another conversation (or the same one, reloaded). */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        loadMessages();
    }

    /** Adds a message being sent (if it belongs to this conversation) and shows the end of the list. */
    public void onMsgSend(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        int index = adapter.indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        scrollToBottom();
    }

    /** Adds the received messages of this conversation that are not shown yet. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && adapter.indexOf(message) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public boolean isReceivedMessage(IMMessage message) {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public void scrollToBottom() {
        RecyclerView.Adapter<?> all = messageListView.getAdapter();
        int count = all == null ? 0 : all.getItemCount();
        if (count > 0) {
            messageListView.scrollToPosition(count - 1);
        }
    }

    /** Reads the conversation again from the store, keeping at least as many messages as shown. */
    public void refreshMessageList() {
        queryLatest(Math.max(LOAD_COUNT, items.size()));
    }

    /** Tells the peer the conversation was read up to the last received message. */
    public void sendReceipt() {
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage message = items.get(i);
            if (message.getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, message);
                return;
            }
        }
    }

    /** The peer read the conversation: the rows redraw their read marks. */
    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void refreshReadReceipt(boolean enabled) {
        if (enabled) {
            adapter.notifyDataSetChanged();
        }
    }

    /** vip: whether the user is VIP (paid videos and pictures open); refresh redraws the rows. */
    public void setVipMsg(boolean vip, boolean refresh) {
        adapter.setUserVip(vip);
        if (refresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Whether contacts and cards received in this conversation show uncovered. */
    public void setContactMsgEnabled(boolean enabled) {
        adapter.setContactUnlocked(enabled);
        adapter.notifyDataSetChanged();
    }

    public void setUserTopInfo(MsgUserTopBean userTopInfo) {
        adapter.setUserTopBean(userTopInfo);
        adapter.notifyDataSetChanged();
    }

    /** The list's background: the picture at uriString (a file or content uri), else the colour (0: none). */
    public void setChattingBackground(String uriString, int color) {
        if (!TextUtils.isEmpty(uriString)) {
            Context context = messageListView.getContext();
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uriString))) {
                Drawable drawable = BitmapDrawable.createFromStream(in, uriString);
                if (drawable != null) {
                    messageListView.setBackground(drawable);
                    return;
                }
            } catch (Exception ignored) {
                // Unreadable picture: fall back to the colour.
            }
        }
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    /** Nothing in the list takes the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        messageListView.stopScroll();
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, false);
    }

    private boolean isMyMessage(IMMessage message) {
        return message != null && container != null
                && message.getSessionType() == container.sessionType
                && TextUtils.equals(message.getSessionId(), container.account);
    }

    private void loadMessages() {
        items.clear();
        adapter.resetFetchMore();
        adapter.notifyDataSetChanged();
        queryLatest(LOAD_COUNT);
    }

    private void queryLatest(int count) {
        if (container == null || TextUtils.isEmpty(container.account)) {
            return;
        }
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, Long.MAX_VALUE);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, count, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        // Messages added while the query ran (being sent) stay after the stored ones.
                        List<IMMessage> pending = new ArrayList<>();
                        for (IMMessage item : items) {
                            boolean stored = false;
                            for (IMMessage m : result) {
                                stored |= m.isTheSame(item);
                            }
                            if (!stored) {
                                pending.add(item);
                            }
                        }
                        items.clear();
                        items.addAll(result);
                        items.addAll(pending);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private void loadOlderMessages() {
        if (items.isEmpty()) {
            adapter.fetchMoreEnd(null);
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(items.get(0), QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null || result.size() < LOAD_COUNT) {
                            adapter.fetchMoreEnd(result);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                    }
                });
    }

    private void onMessageStatusChange(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index < 0) {
            return;
        }
        IMMessage item = items.get(index);
        item.setStatus(message.getStatus());
        item.setAttachStatus(message.getAttachStatus());
        if (message.getAttachment() != null && item.getMsgType() != MsgTypeEnum.custom) {
            item.setAttachment(message.getAttachment());
        }
        adapter.notifyItemChanged(index);
    }

    private void resend(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index < 0) {
            return;
        }
        message.setStatus(MsgStatusEnum.sending);
        adapter.notifyItemChanged(index);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private final class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {
        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
            if (item.getMsgType() != MsgTypeEnum.text || TextUtils.isEmpty(item.getContent())) {
                return false;
            }
            Context context = viewHolderView.getContext();
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.addItem(context.getString(android.R.string.copy), () -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public void onFailedBtnClick(IMMessage resendMessage) {
            resend(resendMessage);
        }
    }

    /** Shows one fixed view (the chat's header or footer) as a row of the list. */
    private static final class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
