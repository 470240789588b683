/*
 * Renders a video message thumbnail and opens playback. For received messages, bindContentView
 * shows the same burn-after-reading placeholders as snap images. For sent messages, it resolves a
 * thumbnail from the local path, from a frame extracted from the URL, or by downloading the
 * attachment and loading its path on success, and then calls refreshStatus to update the alert and
 * progress views. onItemClick plays the video or, for non-VIP receivers with a configured video
 * block, shows its cover and routes its link. playVideo copies the parsed JSON fields into the
 * VideoAttachment before starting the player. The static helpers let the anonymous download
 * callback reach this holder's private members.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.galbelix.catcheye.model.SnapChatBean;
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

public class VideoThumbViewHolder extends MsgViewHolderThumbBase {

    public VideoThumbViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Both edges scale with screen width; for a 1080-pixel width the max edge is 708 (0.65625 ×
     * 1080 = 708.75, truncated) and the min edge is 337 (337.5, truncated).
     */
    public static int getImageMaxEdge() {
        return (int) (0.65625 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        return (int) (0.3125 * ScreenUtil.screenWidth);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    public void onItemClick() {
        // Received messages react only when their status is success, and sent messages always play
        // with false as the third argument.
        if(isReceivedMessage()){
            if (message.getStatus() == MsgStatusEnum.success){
                NimMsgAdapter nimMsgAdapter =  (NimMsgAdapter) getMsgAdapter();
                boolean isVip = nimMsgAdapter.isUserVip();
                MsgUserTopBean msgUserTopBean = nimMsgAdapter.getMsgUserTopBean();
                // Playback happens when there is no top bean, no video block or the user is VIP;
                // otherwise the thumbnail is replaced by the block's cover and its link is routed.
                if (msgUserTopBean == null || msgUserTopBean.getVideoMsg() == null || isVip){
                    playVideo(context, message, true);
                }else {
                    Glide.with(context).load(msgUserTopBean.getVideoMsg().getConverUrl()).into(thumbnail);
                    SchemeRouter.interceptUrl(context, msgUserTopBean.getVideoMsg().getGotoUrl(), false);
                }
            }
        }else {
            playVideo(context, message, false);
        }
    }

    @Override
    public String thumbFromSourceFile(String path) {
        String thumbPath = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();
        boolean success = BitmapDecoder.extractThumbnail(path, thumbPath);
        return success ? thumbPath : null;
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * A null path shows the mask background as a placeholder. Both size bounds use the max edge.
     */
    private void loadThumbnailImage(String path,boolean isThumb,String extension) {
        if (path != null) {
            thumbnail.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(),extension);
        } else {
            thumbnail.setImageResource(maskBg());
        }
    }

    /**
     * Updates the alert and progress overlays for the current send or receive state.
     */
    private void refreshStatus() {
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        // The alert button is changed only when the attachment has neither a path nor a thumbnail
        // path; a failure in either the attach status or the message status shows it.
        if (TextUtils.isEmpty(fileAttachment.getPath()) && TextUtils.isEmpty(fileAttachment.getThumbPath())){
            if (message.getAttachStatus() != AttachStatusEnum.fail && message.getStatus() != MsgStatusEnum.fail) {
                alertButton.setVisibility(View.GONE);
            } else {
                alertButton.setVisibility(View.VISIBLE);
            }
        }

        // The overlay is shown while progress is below 1 and the message is sending or a received
        // attachment is transferring; at a fraction of 0.42, for example, the label gets 0.42
        // formatted by getPercentString.
        if (getMsgAdapter().getProgress(message) < 1F
                && (message.getStatus() == MsgStatusEnum.sending || isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring)) {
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
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        if (bounds == null) {    // thumbPath 不存在或者已损坏，显示平台下发的缩略图
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        if (bounds != null) {   // 设置当前应该显示的缩放图大小
            ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(size.width, size.height, thumbnail);
        }
    }

    @Override
    public void bindContentView() {
        // The adapter must be a NimMsgAdapter, and the top bean read here is applied at the end of
        // the sent branch.
        MsgUserTopBean msgUserTopBean = ((NimMsgAdapter)getMsgAdapter()).getMsgUserTopBean();
        SnapChatBean videoBean = JSONObject.parseObject(message.getAttachStr(),SnapChatBean.class);
        if (isReceivedMessage()){
            // The read status shows the read placeholder and hides the burn icon, title and play
            // button; every other received status shows all three.
            if (message.getStatus() == MsgStatusEnum.read){
                thumbnail.setImageResource(R.mipmap.message_view_holder_left_snapchat_isread);
                ivBurn.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                ll_videPatBtn.setVisibility(View.GONE);
            }else{
                thumbnail.setImageResource(R.mipmap.message_view_holder_left_snapchat);
                ivBurn.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ll_videPatBtn.setVisibility(View.VISIBLE);
            }
        }else {
            ivBurn.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ll_videPatBtn.setVisibility(View.VISIBLE);
            if (videoBean != null){
                String cppKeyUrl = videoBean.getData().getUrl();
                String filePath = videoBean.getData().getPath();
                // A local file path from the JSON wins; without one, the URL string itself is
                // handed to frame extraction, and a null result falls back to the mask background.
                if (!TextUtils.isEmpty(filePath)){
                    loadThumbnailImage(filePath,false,"mp4");
                }else {
                    if (!TextUtils.isEmpty(cppKeyUrl)){
                        String path = thumbFromSourceFile(cppKeyUrl);
                        loadThumbnailImage(path,true,"mp4");
                    }else{
                        loadThumbnailImage(null,false,"mp4");
                        // With neither path nor URL, a download starts only when the attach status
                        // is transferred or def, so a transfer already running or failed is not
                        // started again.
                        if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                            downloadAttachment(new RequestCallback<Void>(){

                                @Override
                                public void onSuccess(Void param) {
                                    Log.e("TAG", "downloadAttachment-Video(onSuccess)==" +
                                            "message.state==" + getDownloadMessage(VideoThumbViewHolder.this).getStatus() + "  progress== " + StringUtil.getPercentString(adapterOf(VideoThumbViewHolder.this).getProgress(getStatusMessage(VideoThumbViewHolder.this))));
                                    // On success, the thumbnail is loaded from the attachment's
                                    // downloaded path and the overlays are refreshed through the
                                    // static helpers, since the callback is a separate object.
                                    loadThumbnailFor(VideoThumbViewHolder.this,((FileAttachment) getDownloadMessage(VideoThumbViewHolder.this).getAttachment()).getPath(),false,"mp4");
                                    refreshStatusFor(VideoThumbViewHolder.this);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Failures are only logged, and the mask placeholder stays in
                                    // place.
                                    Log.e("TAG", "downloadAttachment-Video(onFailed)==" + "code==" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Log.e("TAG", "downloadAttachment-Video(onException)==" + "exception==" + exception.toString());
                                }
                            });
                        }
                    }
                }
                Log.e("onPicked", "message.state==" + message.getStatus()+ "  progress== " + StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
                // refreshStatus runs only when the JSON parsed to a bean, after the thumbnail
                // source has been chosen.
                refreshStatus();
            }

            // The top bean's cover is requested last, so it is the final load issued for the
            // thumbnail of a sent message.
            if (msgUserTopBean != null && msgUserTopBean.getVideoMsg() != null){
                Glide.with(context).load(msgUserTopBean.getVideoMsg().getConverUrl()).into(thumbnail);
            }
        }
    }

    /**
     * Returns without opening anything when the JSON does not parse to a bean. The extension is
     * the text after the last dot of the path: "/v/clip.mov" gives "mov", and a path with no dot
     * gives the whole path because lastIndexOf returns -1. A null path gives "mp4". The URL, md5,
     * size, dimensions and duration are copied before WatchVideoActivity starts with the given
     * flag and an empty string.
     */
    public void playVideo(Context context,IMMessage message,boolean isVip){
        SnapChatBean videoBean = JSONObject.parseObject(message.getAttachStr(),SnapChatBean.class);
        if (videoBean == null) {
            return;
        }
        if (videoBean.getData().getPath() != null) {
            ((VideoAttachment) message.getAttachment()).setPath(videoBean.getData().getPath());
        }
        ((VideoAttachment) message.getAttachment()).setExtension(videoBean.getData().getPath() != null ?
                videoBean.getData().getPath().substring(videoBean.getData().getPath().lastIndexOf(".") + 1) : "mp4");
        ((VideoAttachment) message.getAttachment()).setUrl(videoBean.getData().getUrl());
        ((VideoAttachment) message.getAttachment()).setMd5(videoBean.getData().getMd5());
        ((VideoAttachment) message.getAttachment()).setSize(videoBean.getData().getSize());
        ((VideoAttachment) message.getAttachment()).setWidth(videoBean.getData().getWidth());
        ((VideoAttachment) message.getAttachment()).setHeight(videoBean.getData().getHeight());
        ((VideoAttachment) message.getAttachment()).setDuration(videoBean.getData().getDuration());
        WatchVideoActivity.start(context, message, isVip, "");
    }

    /**
     * Both message accessors return the same message; the callback uses one for the attachment
     * path and the other for the progress lookup.
     */
    public static IMMessage getDownloadMessage(VideoThumbViewHolder videoThumbViewHolder) {
        return videoThumbViewHolder.message;
    }

    public static IMMessage getStatusMessage(VideoThumbViewHolder videoThumbViewHolder) {
        return videoThumbViewHolder.message;
    }

    public static MsgAdapter adapterOf(VideoThumbViewHolder videoThumbViewHolder) {
        return videoThumbViewHolder.getMsgAdapter();
    }

    /**
     * Static forwarders let the anonymous download callback call the private thumbnail and status
     * methods.
     */
    public static void loadThumbnailFor(VideoThumbViewHolder videoThumbViewHolder, String path, boolean isThumb, String extension) {
        videoThumbViewHolder.loadThumbnailImage(path, isThumb, extension);
    }

    public static void refreshStatusFor(VideoThumbViewHolder videoThumbViewHolder) {
        videoThumbViewHolder.refreshStatus();
    }
}
