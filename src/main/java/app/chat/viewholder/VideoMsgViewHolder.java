/*
 * Renders a video chat message as a thumbnail with an upload or download progress overlay, and
 * decides what a tap does. bindContentView picks a thumbnail source in order: the saved thumbnail,
 * then a frame extracted from the local video, then the default drawable plus an attachment
 * download. It then refreshes the progress and alert views, and lets a cover image from the
 * adapter's user-top data replace the thumbnail. onItemClick either routes to that data's goto URL
 * or opens the video player. The static helpers let the download callback read the holder's
 * current message and call its private methods when it runs, not when it was created.
 */
package app.chat.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.nimkit.adapter.NimMsgAdapter;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import java.io.File;

public class VideoMsgViewHolder extends MsgViewHolderThumbBase {
    public VideoMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Largest thumbnail edge as a fraction of screen width; on a 1080 px wide screen, (int)
     * (0.65625 * 1080) = 708.
     */
    public static int getImageMaxEdge() {
        return (int) (0.65625 * ScreenUtil.screenWidth);
    }

    /**
     * Smallest thumbnail edge; on a 1080 px wide screen, (int) (0.3125 * 1080) = 337 after
     * truncation.
     */
    public static int getImageMinEdge() {
        return (int) (0.3125 * ScreenUtil.screenWidth);
    }

    /**
     * A null path, which thumbFromSourceFile returns when frame extraction fails, falls back to
     * the default image drawable; both branches apply the same round mask background.
     */
    private void loadThumbnailImage(String thumbPath, boolean isOriginal, String extension) {
        if (thumbPath != null) {
            thumbnail.loadAsPath(thumbPath, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * Needs message to be bound already. The alert button is only changed when there is neither a
     * local file nor a thumbnail; otherwise its visibility is left unchanged.
     */
    private void refreshStatus() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }
        // The overlay shows while an outgoing message is sending or an incoming attachment is
        // downloading; the percentage comes from the adapter's progress for this message.
        if (message.getStatus() == MsgStatusEnum.sending || (isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring)) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    private void setImageSize(String thumbPath) {
        int[] bounds = null;

        if (thumbPath != null) {
            // 获取图片宽高
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        if (bounds != null) {
            // 调整图片显示大小
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(),
                    getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    @Override
    public void bindContentView() {
        // The casts assume a NimMsgAdapter and a FileAttachment; any other adapter or attachment
        // type throws ClassCastException here.
        final NimMsgAdapter adapter = (NimMsgAdapter) getMsgAdapter();
        final MsgUserTopBean userInfo = adapter.getUserTopBean();

        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Captures the message bound now, so the download callback can tell whether the holder has
        // since been rebound to a different message.
        final IMMessage message = this.message;

        if (attachment != null) {
            String path = attachment.getPath();
            String thumbPath = attachment.getThumbPath();

            // An existing thumbnail path wins; otherwise a frame is extracted from the local
            // video; with neither, the default image is shown and a download may start.
            if (!TextUtils.isEmpty(thumbPath)) {
                loadThumbnailImage(thumbPath, false, attachment.getExtension());
            } else if (!TextUtils.isEmpty(path)) {
                String thumb = thumbFromSourceFile(path);
                loadThumbnailImage(thumb, true, attachment.getExtension());
            } else {
                //无路径
                loadThumbnailImage(null, false, attachment.getExtension());

                // Downloads only when the status is def or transferred while no local path exists,
                // so a transfer already running or failed is not started again here.
                if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                    downloadAttachment(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Log.e("onPicked success", "message.state==" + getMessageForCallback(VideoMsgViewHolder.this).getStatus() + "  progress== " + StringUtil.getPercentString(getAdapterOf(VideoMsgViewHolder.this).getProgress(getMessageForLog(VideoMsgViewHolder.this))));
                            // Views are recycled, so if the holder now shows another message the
                            // result is dropped rather than drawn into the wrong row.
                            if (!message.isTheSame(getMessageForCallback(VideoMsgViewHolder.this))) {
                                return;
                            }
                            // Goes through the static helpers so the thumbnail and progress views
                            // are refreshed for the holder's current state after the download.
                            loadThumbnailFor(VideoMsgViewHolder.this,
                                    attachment.getThumbPath(), false,
                                    attachment.getExtension());
                            refreshStatusFor(VideoMsgViewHolder.this);
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }
            }
            Log.e("onPicked", "message.state==" + message.getStatus() + "  progress== " + StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
            refreshStatus();
        }

        // Loaded last, so when the adapter carries video info its cover URL replaces any thumbnail
        // set above, even for a message without an attachment.
        if (userInfo != null && userInfo.getVideoMsg() != null) {
            Glide.with(context)
                    .load(userInfo.getVideoMsg().getConverUrl())
                    .into(thumbnail);
        }
    }

    // 以Video样式显示
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    public void onItemClick() {
        // 接收类型消息，检测消息状态
        if (isReceivedMessage()) {

            // Incoming videos cannot be opened until the message status is success; earlier taps
            // do nothing.
            if (message.getStatus() != MsgStatusEnum.success) {
                return;
            }

            final NimMsgAdapter adapter = (NimMsgAdapter) getMsgAdapter();
            boolean isOpen = adapter.isVideoOpen();

            MsgUserTopBean userInfo = adapter.getUserTopBean();
            // While the adapter reports the video as not open, a tap on an incoming video shows
            // the cover and routes to the goto URL instead of playing it. Sent messages, and
            // videos already open, go straight to the player.
            if (userInfo != null && userInfo.getVideoMsg() != null && !isOpen) {
                Glide.with(context)
                        .load(userInfo.getVideoMsg().getConverUrl())
                        .into(thumbnail);
                SchemeRouter.interceptUrl(context, userInfo.getVideoMsg().getGotoUrl(), false);
                return;
            }
        }

        WatchVideoActivity.start(context, message);

    }

    @Override
    public String thumbFromSourceFile(String path) {
        // Extracts a frame from the local video into the attachment's save path. It returns null
        // when extraction fails, so the caller falls back to the default image.
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        String thumb = attachment.getThumbPathForSave();

        if (BitmapDecoder.extractThumbnail(path, thumb)) {
            return thumb;
        }

        return null;
    }

    /**
     * Static accessors used by the anonymous download callback to read the holder's state when the
     * callback fires.
     */
    public static MsgAdapter getAdapterOf(VideoMsgViewHolder holder) {
        return holder.getMsgAdapter();
    }

    public static IMMessage getMessageForLog(VideoMsgViewHolder holder) {
        return holder.message;
    }

    public static IMMessage getMessageForCallback(VideoMsgViewHolder holder) {
        return holder.message;
    }

    public static void loadThumbnailFor(VideoMsgViewHolder holder, String thumb, boolean isOriginal, String extension) {
        holder.loadThumbnailImage(thumb, isOriginal, extension);
    }

    public static void refreshStatusFor(VideoMsgViewHolder holder) {
        holder.refreshStatus();
    }
}
