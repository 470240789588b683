/*
 * Renders a burn-after-reading image message in the chat list and opens it on tap. bindContentView
 * hands off to refreshStatus, which parses the message's attachment JSON into a SnapChatBean and
 * preloads its URL into Glide's disk cache. It then picks the view state. Received messages get a
 * 150dp placeholder whose image and burn markers depend on whether the status is read. Sent
 * messages get a 200dp picture, decoded from the local path or loaded from the URL when there is
 * no path. onItemClick either routes a received message to a configured link or loads its picture
 * and adds a viewer fragment holding this holder's views, while sent messages open a viewer
 * activity.
 */
package app.chat.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.MsgUserTopBean;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.nimkit.activity.WatchSnapChatPictureActivity;
import com.galbelix.catcheye.nimkit.activity.WatchSnapChatPictureFragment;
import com.galbelix.catcheye.nimkit.adapter.NimMsgAdapter;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import imageloader.ImageLoader;
import util.DimenUtils;
import loading.LoadingDialog;

/**
 * 图片contents层
 * <p/>
 */
public class SnapChatViewHolder extends MsgViewHolderBase {

    /**
     * Shows the placeholder, the sent picture, or the read-state image, and is handed to the
     * viewer fragment when a received message is opened.
     */
    private RoundAngleImageFourView snapImage;
    /**
     * The burn label is visible only for unread received messages and is hidden for every sent
     * message.
     */
    private TextView burnText;
    /**
     * The burn icon is hidden only for received messages whose status is read.
     */
    private ImageView burnIcon;
    private boolean initialized = false;

    /**
     * Public dim overlay; refreshStatus shows it only on received messages that are sending or
     * whose attachment is transferring.
     */
    public View progressCover;
    /**
     * Receives the adapter's progress as a percent at the end of refreshStatus, which sent
     * messages without a local path never reach because of their early return.
     */
    private TextView progressLabel;

    public SnapChatViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_item_snapchat;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void inflateContentView() {
        snapImage = findViewById(R.id.message_item_snap_chat_image);
        burnText = findViewById(R.id.tv_message_item_snap_chat);
        burnIcon = findViewById(R.id.iv_message_item_burn);
        // progressBar is not declared in this class, so this assigns the field inherited from the
        // base holder.
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);

    }

    @Override
    public void bindContentView() {
        refreshStatus();
    }


    private int getFailedImageRes() {
        return R.drawable.nim_image_download_failed;
    }

    private int getDefaultImageRes() {
        return R.drawable.nim_image_default;
    }

    private void refreshStatus() {

        // The attachment JSON is parsed again on every bind, and both branches below read the URL
        // taken from its data block.
        SnapChatBean snapChatBean = JSONObject.parseObject(message.getAttachStr(),SnapChatBean.class);
        String loadUrl = snapChatBean.getData().getUrl();

        // A preload has no target; it only fills the disk cache (DiskCacheStrategy.ALL) so a later
        // open of the same URL can be served from cache.
        if (loadUrl != null){
            Glide.with(context).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        }

        if (isReceivedMessage()){
            // The cast requires the image's parent to be a FrameLayout; any other parent makes it
            // throw ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snapImage.getLayoutParams();
            // Received placeholders are fixed at 150dp tall, against 200dp for sent pictures in
            // the other branch.
            layoutParams.height = DimenUtils.dp2px(context,150.0F);
            snapImage.setLayoutParams(layoutParams);
            // Only the read status swaps in the read-state image and hides both burn markers;
            // every other status shows the unread image with the markers.
            if (message.getStatus() == MsgStatusEnum.read){
                snapImage.setImageResource(R.mipmap.message_view_holder_left_snapchat_isread);
                burnText.setVisibility(View.GONE);
                burnIcon.setVisibility(View.GONE);
            }else{
                snapImage.setImageResource(R.mipmap.message_view_holder_left_snapchat);
                burnText.setVisibility(View.VISIBLE);
                burnIcon.setVisibility(View.VISIBLE);
            }
            // The cover is shown while the message is sending or its attachment is transferring;
            // the else branch hides the cover only.
            if ((message.getStatus() == MsgStatusEnum.sending
                    || message.getAttachStatus() == AttachStatusEnum.transferring)){
                progressCover.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }else{
                progressCover.setVisibility(View.GONE);
            }

        }else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snapImage.getLayoutParams();
            layoutParams.height = DimenUtils.dp2px(context,200.0F);
            snapImage.setLayoutParams(layoutParams);
            // The attachment must be a SnapChatAttachment for this cast to succeed; its local path
            // decides between a decoded file and a remote load.
            String path = ((SnapChatAttachment)message.getAttachment()).getPath();
            if (TextUtils.isEmpty(path)) {
                // The default drawable is set first so the view shows something until Glide
                // replaces it with the image from the URL.
                snapImage.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getDefaultImageRes()));
                Glide.with(context).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(snapImage);
                burnText.setVisibility(View.GONE);
                burnIcon.setVisibility(View.VISIBLE);
                // Returning here skips the progress label update at the end of the method.
                return;
            }else {
                // The decoded bitmap passes through rotateBitmapInNeeded before the null check, so
                // a null from either call shows the failed-download drawable.
                Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(path, false);
                bitmap = ImageUtil.rotateBitmapInNeeded(path, bitmap);
                if (bitmap == null) {
                    snapImage.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getFailedImageRes()));
                } else {
                    snapImage.setImageBitmap(bitmap);
                }
                burnText.setVisibility(View.GONE);
                burnIcon.setVisibility(View.VISIBLE);
           }
        }

        // Progress comes from the adapter as a fraction and is formatted by getPercentString.
        progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
    }

    @Override
    public void onItemClick() {
        if (isReceivedMessage()){
            if (message.getStatus() == MsgStatusEnum.success){
                NimMsgAdapter nimMsgAdapter =  (NimMsgAdapter) getMsgAdapter();
                boolean isVip = nimMsgAdapter.isUserVip();
                MsgUserTopBean msgUserTopBean = nimMsgAdapter.getMsgUserTopBean();
                // When the top bean carries a burnedAfterRead block, its button URL is routed
                // through SchemeRouter and the picture is not opened.
                if (msgUserTopBean != null && msgUserTopBean.getBurnedAfterRead() != null){
                    SchemeRouter.interceptUrl(context, msgUserTopBean.getBurnedAfterRead().getBtnGotoUrl(), false);
                }else {
                    SnapChatBean snapChatBean = JSONObject.parseObject(message.getAttachStr(),SnapChatBean.class);
                    String path = snapChatBean.getData().getPath();
                    String loadUrl = snapChatBean.getData().getUrl();
                    boolean isHttpUrl = loadUrl.contains("http");
                    // Preloads the same URL again so the full load below is more likely to hit the
                    // disk cache.
                    Glide.with(context).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload();

                    // The fragment is added through the support fragment manager, so nothing is
                    // opened without an adapter, a container and an AppCompatActivity host.
                    if (getMsgAdapter() == null || getMsgAdapter().getContainer() == null || !(getMsgAdapter().getContainer().activity instanceof AppCompatActivity)) {
                        return;
                    }
                    // The message is passed whole as a Serializable; the VIP flag and the top bean
                    // are added only when the adapter is a NimMsgAdapter.
                    Bundle args = new Bundle();
                    args.putSerializable("INTENT_EXTRA_IMAGE", message);
                    if (getMsgAdapter() instanceof NimMsgAdapter) {
                        args.putBoolean("IS_USER_VIP", isVip);
                        args.putSerializable("msgUserTopBean", msgUserTopBean);
                    }
                    // Stays shown until the drawable arrives in onResourceReady or the load fails.
                    LoadingDialog.show(context);
                    // The viewer opens only after the full drawable has loaded, so the fragment is
                    // never shown with an image still pending.
                    ImageLoader.with(context).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            LoadingDialog.dismiss();
                            // The fragment receives this holder's image, label and icon views,
                            // which are the ones refreshStatus otherwise controls.
                            Fragment watchSnapPictureFragment = new WatchSnapChatPictureFragment(snapImage,burnText,burnIcon);
                            watchSnapPictureFragment.setArguments(args);
                            ((AppCompatActivity) obtainAdapter(SnapChatViewHolder.this).getContainer().activity)
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.container_snapshot, watchSnapPictureFragment, "WatchSnapChatPicture")
                                    .commitAllowingStateLoss();
                        }

                        // The drawable is never stored anywhere, so there is nothing to release
                        // when the load is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load only dismisses the dialog; no viewer opens and no
                            // error is shown.
                            LoadingDialog.dismiss();
                        }
                    });

                }
            }
        }else {
            WatchSnapChatPictureActivity.start(context, message);
        }
    }

    @Override
    public boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    /**
     * Static accessors expose this holder's private views and adapter to code outside the
     * instance.
     */
    public static RoundAngleImageFourView getSnapImage(SnapChatViewHolder snapChatViewHolder) {
        return snapChatViewHolder.snapImage;
    }

    public static TextView getBurnText(SnapChatViewHolder snapChatViewHolder) {
        return snapChatViewHolder.burnText;
    }

    /**
     * The anonymous load target uses this to reach the adapter's container when it adds the viewer
     * fragment.
     */
    public static MsgAdapter obtainAdapter(SnapChatViewHolder snapChatViewHolder) {
        return snapChatViewHolder.getMsgAdapter();
    }

    public static ImageView getBurnIcon(SnapChatViewHolder snapChatViewHolder) {
        return snapChatViewHolder.burnIcon;
    }
}
