// Stand-in for the NetEase IM UI kit (NIM UIKit): base of bubbles showing a picture or video thumbnail.
// Its content layout holds the ids looked up in inflateContentView.
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;
    /** Read-after-burn mark. */
    protected ImageView ivBurn;
    protected TextView tvTitle;
    /** The play button over a video. */
    protected View ll_videPatBtn;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);
        ivBurn = findViewById(R.id.message_item_video_burn);
        tvTitle = findViewById(R.id.message_item_video_title);
        ll_videPatBtn = findViewById(R.id.message_item_video_play);
    }

    /** A thumbnail made from the source file at path, or null. */
    public abstract String thumbFromSourceFile(String path);

    /** Fetches the message's file (see MsgService.downloadAttachment). */
    protected void downloadAttachment(RequestCallback<Void> callback) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, true).setCallback(callback);
    }
}
