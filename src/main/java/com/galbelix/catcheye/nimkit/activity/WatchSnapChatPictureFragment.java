package com.galbelix.catcheye.nimkit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Shows a received read-after-burn picture over the chat. Closing it (a tap or the back key)
 * burns the picture: the message is marked read, and the chat bubble it came from switches to the
 * "read" placeholder without its burn label and icon.
 */
public class WatchSnapChatPictureFragment extends Fragment {

    private ImageView snapImage;
    private TextView burnText;
    private ImageView burnIcon;
    private IMMessage message;

    public WatchSnapChatPictureFragment() {
    }

    /** The bubble's views, updated when the picture is burnt. */
    public WatchSnapChatPictureFragment(RoundAngleImageFourView snapImage, TextView burnText, ImageView burnIcon) {
        this.snapImage = snapImage;
        this.burnText = burnText;
        this.burnIcon = burnIcon;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);
        ImageView picture = new ImageView(inflater.getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> handleBackPressed());
        Bundle args = getArguments();
        message = args == null ? null : (IMMessage) args.getSerializable("INTENT_EXTRA_IMAGE");
        String url = pictureUrl(message);
        if (url != null) {
            Glide.with(this).load(url).into(picture);
        }
        return root;
    }

    /** Burns the picture and closes this view. */
    public void handleBackPressed() {
        if (message != null && message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        }
        if (snapImage != null) {
            snapImage.setImageResource(R.mipmap.message_view_holder_left_snapchat_isread);
        }
        if (burnText != null) {
            burnText.setVisibility(View.GONE);
        }
        if (burnIcon != null) {
            burnIcon.setVisibility(View.GONE);
        }
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The picture's url from the message's packed attachment, or null. */
    static String pictureUrl(IMMessage message) {
        if (message == null || message.getAttachStr() == null) {
            return null;
        }
        SnapChatBean bean = JSON.parseObject(message.getAttachStr(), SnapChatBean.class);
        if (bean == null || bean.getData() == null) {
            return null;
        }
        String path = bean.getData().getPath();
        return path != null && new java.io.File(path).exists() ? path : bean.getData().getUrl();
    }
}
