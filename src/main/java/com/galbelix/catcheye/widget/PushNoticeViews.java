/*
 * Builds the in-app notification cards for incoming chat messages, system like and visitor
 * notices, urgent pop-ups, date invitations and other notices. Each public create method inflates
 * one layout, fills it from its arguments and returns the root view, or returns null when the
 * activity is null or destroyed. Avatars go through loadAvatar, whose Glide options blur the image
 * unless the "key_login_visit_other_right" preference is true. Before a builder attaches a click
 * listener, it checks whether ActivityStack's top activity is a ClubActivity, and in that case it
 * returns the card with no listener. Clicks open a chat through ChatLauncher or route a URL
 * through SchemeRouter.interceptUrl; no state is kept between calls, and club styling is chosen
 * per call by the isClub flag.
 */
package com.galbelix.catcheye.widget;

import util.PrefsManager;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import text.TextBuilder;

import com.bumptech.glide.GenericTransitionOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.PushContentBean;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.model.UrgentPopBean;
import com.galbelix.catcheye.nimkit.extension.ContactAttachment;
import com.galbelix.catcheye.nimkit.extension.GiftAttachment;
import com.galbelix.catcheye.nimkit.extension.MyCardAttachment;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.galbelix.catcheye.ui.main.activity.ClubActivity;
import com.galbelix.catcheye.ui.web.SchemeRouter;

import chat.ChatLauncher;

import format.StringFormat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.BlurTransformation;

import imageloader.ImageLoader;

import common.ActivityStack;
import util.DimenUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Holds only static factory and helper methods and keeps no fields, so every call starts from a
 * freshly inflated layout.
 */
public class PushNoticeViews {

    /**
     * Keeps the first visibleChars characters of text and adds one StringFormat.append step for
     * every character past that point. The names and phone numbers that non-members see are masked
     * this way.
     */
    public static String maskText(String text, int visibleChars) {
        // Null, empty, or text no longer than visibleChars comes back unchanged: "Ann" with
        // visibleChars 4 is returned as is.
        if (!TextUtils.isEmpty(text) && text.length() > visibleChars) {
            String shown = text.substring(0, visibleChars);
            String stars = "";
            // Runs text.length() - visibleChars times: for "5551234" with 4 it keeps "5551" and
            // calls append three times, once per hidden digit.
            for (int i = visibleChars; i < text.length(); i++) {
                stars = StringFormat.append(stars, "");
            }
            return shown + stars;
        }
        return text;
    }

    /**
     * Turns an incoming chat message into a card whose layout depends on the message type and
     * attachment class. extra must be an IMMessage, because the cast on the next line throws
     * ClassCastException for any other object.
     */
    public static View createPushMsgIMView(Activity activity, boolean isClub, Object extra) {
        final IMMessage message = (IMMessage) extra;
        Log.e("TAG", TextBuilder.newBuilder("getPushMsgIMView-IMMessage=: ").append(new Gson().toJson(message)).toString());
        // The Gson log above runs before this check, so it also runs for a null message.
        if (activity == null || activity.isDestroyed() || message == null) {
            return null;
        }
        View rootView = null;
        LinearLayout llSubViewBtn = null;
        View.OnClickListener clickTrack = null;
        // Text and audio share one layout. This branch does not attach its listener itself; it
        // stores it in clickTrack, and the shared block at the end of the method attaches it.
        if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.audio) {
            // ========== 文本/语音消息：view_msg_new_txt_voice ==========
            rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_txt_voice, null);
            ImageView sivImg = rootView.findViewById(R.id.siv_img);
            TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
            TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
            TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
            ImageView ivTxtVoice = rootView.findViewById(R.id.iv_txtVoice);
            llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
            if (isClub) {
                LinearLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);
                ImageView ivNewMsg = rootView.findViewById(R.id.iv_newMsg);
                llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_push_club_bg);
                ivNewMsg.setVisibility(View.VISIBLE);
            }
            // Both content views are hidden first, so exactly one becomes visible: emoji-rendered
            // text for text messages, or the voice icon for audio.
            tvContent.setVisibility(View.GONE);
            ivTxtVoice.setVisibility(View.GONE);
            tvTitle.setText(message.getFromNick());
            if (message.getMsgType() == MsgTypeEnum.text) {
                // MoonUtil renders the message content, with its emoji, into tvContent instead of
                // a plain setText.
                MoonUtil.identifyFaceExpression(activity, tvContent, message.getContent(), 0, 0.45f);
                tvContent.setVisibility(View.VISIBLE);
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                ivTxtVoice.setVisibility(View.VISIBLE);
            }
            // The animated avatar URL comes from the message's push payload under "avatarGif" and
            // is cast to String. The account id is passed along, but the blur still follows the
            // membership preference inside buildImageRequestOptions.
            loadAvatar(activity, message.getFromAccount(), sivImg, (String) message.getPushPayload().get("avatarGif"));
            // With a ClubActivity on top, the card is returned here before clickTrack is set, so
            // the final block attaches nothing.
            if (ActivityStack.getInstance().getTopActivity() instanceof ClubActivity) {
                return rootView;
            }
            // Applied to llSubViewBtn only after the if/else chain, which this branch falls
            // through to.
            clickTrack = v -> trackTextMsgClick(activity, message, v);


        } else if ((message.getMsgType() == MsgTypeEnum.image)
                || (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatAttachment)
                || (message.getMsgType() == MsgTypeEnum.video)
                || (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatVideoAttachment)) {
            // ========== 图片/视频/SnapChat 消息：view_msg_new_photo_video ==========
            rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_photo_video, null);
            ImageView sivImg = rootView.findViewById(R.id.siv_img);
            TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
            TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
            TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
            llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
            ImageView ivPhotoVideo = rootView.findViewById(R.id.iv_photoVideo);
            ImageView ivIsPhotoVideo = rootView.findViewById(R.id.iv_isPhotoVideo);
            if (isClub) {
                ImageView ivNewMsg = rootView.findViewById(R.id.iv_newMsg);
                ivNewMsg.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(message.getFromNick());

            // Default preview options for image and video messages, with gray placeholder, error
            // and fallback drawables and no blur. The SnapChat path builds its own blurred
            // options.
            RequestOptions mOptions = new RequestOptions().centerCrop().fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                    .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                    .fallback(new ColorDrawable(Color.parseColor("#EEEEEE")));
            // Plain image and video messages take their preview from the SDK attachment. SnapChat
            // attachments are parsed from the raw attachment string instead.
            if (message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video) {
                String url = "";
                if (message.getMsgType() == MsgTypeEnum.image) {
                    ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                    if (attachment != null) {
                        // Preview precedence is thumbnail path, then local path, then remote URL.
                        // When the attachment is null or all three are empty, url keeps its
                        // initial value.
                        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
                            url = attachment.getThumbPath();
                        } else if (!TextUtils.isEmpty(attachment.getPath())) {
                            url = attachment.getPath();
                        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
                            url = attachment.getUrl();
                        }
                    }
                    tvContent.setText("Sent a photo");
                    ivIsPhotoVideo.setImageResource(R.mipmap.icon_message_pic);
                } else if (message.getMsgType() == MsgTypeEnum.video) {
                    VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
                    if (videoAttachment != null) {
                        // Videos use only the thumbnail URL; a null attachment leaves url at its
                        // initial value.
                        url = videoAttachment.getThumbUrl();
                    }
                    tvContent.setText("Sent a video");
                    ivIsPhotoVideo.setImageResource(R.mipmap.icon_message_video);
                }
                // The preview is blurred with BlurTransformation(25, 3) whenever a ClubActivity is
                // on top, and for videos also when MyApplication.getCheckVip() is false. Outside
                // the club, photo previews are never blurred by this check.
                if (ActivityStack.getInstance().getTopActivity() instanceof ClubActivity || (message.getMsgType() == MsgTypeEnum.video && !MyApplication.getCheckVip())) {
                    mOptions = new RequestOptions().fitCenter().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                            .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                            .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                            .fallback(new ColorDrawable(Color.parseColor("#EEEEEE")))
                            .transform(new BlurTransformation(25, 3));
                }
                ImageLoader.with(activity)
                        .load(url)
                        .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                        .apply(mOptions)
                        .into(ivPhotoVideo);
            } else if ((message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatAttachment)
                    || (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatVideoAttachment)) {
                // SnapChat 消息
                SnapChatBean data = com.alibaba.fastjson.JSON.parseObject(message.getAttachStr(), SnapChatBean.class);
                String url = data.getData().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(activity)
                            .load(url)
                            .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                            .apply(new RequestOptions().fitCenter().centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                                    .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                                    .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                                    .fallback(new ColorDrawable(Color.parseColor("#EEEEEE")))
                                    .transform(new BlurTransformation(25, 3)))
                            .into(ivPhotoVideo);
                }
                // Every SnapChat variant gets the burn icon, whether it carries a photo or a
                // video.
                ivIsPhotoVideo.setImageResource(R.mipmap.icon_message_burn);
            }
            // The caption for SnapChat messages is set here, after the shared image-loading step,
            // by attachment class.
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatAttachment) {
                tvContent.setText("Sent a photo");
            } else if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatVideoAttachment) {
                tvContent.setText("Sent a video");
            }
            loadAvatar(activity, message.getFromAccount(), sivImg, (String) message.getPushPayload().get("avatarGif"));
            // This branch attaches its listener directly and returns, so it never uses the
            // clickTrack block at the end.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                llSubViewBtn.setOnClickListener(v -> trackPhotoMsgClick(activity, message, v));
            }
            return rootView;

        } else if (message.getMsgType() == MsgTypeEnum.location || message.getMsgType() == MsgTypeEnum.custom) {
            // Location, contact and card messages share one layout and differ only in the type
            // icon and caption.
            if (message.getMsgType() == MsgTypeEnum.location
                    || (message.getAttachment() instanceof ContactAttachment)
                    || (message.getAttachment() instanceof MyCardAttachment)) {
                // ========== 位置/联系人/名片消息：view_msg_new_location_contact_card ==========
                rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_location_contact_card, null);
                ImageView sivImg = rootView.findViewById(R.id.siv_img);
                TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
                TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
                TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
                llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
                ImageView ivType = rootView.findViewById(R.id.iv_type);
                if (isClub) {
                    LinearLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);
                    ImageView ivNewMsg = rootView.findViewById(R.id.iv_newMsg);
                    ImageView ivBgTpye = rootView.findViewById(R.id.iv_bgTpye);
                    llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_push_club_bg);
                    ivBgTpye.setImageResource(R.mipmap.msg_push_location_card_contact_club_bg);
                    ivNewMsg.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(message.getFromNick());
                if (message.getMsgType() == MsgTypeEnum.location) {
                    ivType.setImageResource(R.mipmap.msg_push_location);
                    tvContent.setText("Sent a location");
                } else if ((message.getAttachment() instanceof ContactAttachment)) {
                    ContactAttachment contactAttachment = (ContactAttachment) message.getAttachment();
                    // Only the contact types PHONE, INSTAGRAM and SNAPCHAT set a caption. Any
                    // other contact type keeps the caption from the layout.
                    if ("PHONE".equals(contactAttachment.getContactType())) {
                        ivType.setImageResource(R.mipmap.msg_push_phone);
                        // The preference "key_login_visit_other_right" decides whether the full
                        // number may be shown.
                        boolean isLoginVipMember = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
                        String content = "Phone: ";
                        // The number is masked unless the preference is true and no ClubActivity
                        // is on top: "5551234" keeps "5551", and the three hidden digits each get
                        // one append step.
                        if (!isLoginVipMember || (ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                            content += maskText(contactAttachment.getNumber(), 4);
                        } else {
                            content += contactAttachment.getNumber();
                        }
                        tvContent.setText(content);
                    } else if ("INSTAGRAM".equals(contactAttachment.getContactType())) {
                        ivType.setImageResource(R.mipmap.msg_push_instagram);
                        tvContent.setText("[Instagram]");
                    } else if ("SNAPCHAT".equals(contactAttachment.getContactType())) {
                        ivType.setImageResource(R.mipmap.msg_push_snapchat);
                        tvContent.setText("[Snapchat]");
                    }
                } else if (message.getAttachment() instanceof MyCardAttachment) {
                    ivType.setImageResource(R.mipmap.msg_push_card);
                    tvContent.setText("[My card]");
                }
                // The avatar is loaded after the text fields, whatever the contact type.
                loadAvatar(activity, message.getFromAccount(), sivImg, (String) message.getPushPayload().get("avatarGif"));
                if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                    llSubViewBtn.setOnClickListener(v -> trackContactMsgClick(activity, message, v));
                }
                return rootView;

            } else if (message.getAttachment() instanceof GiftAttachment) {
                // ========== 礼物消息：view_msg_new_gift_saw_like ==========
                rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_gift_saw_like, null);
                ImageView sivImg = rootView.findViewById(R.id.siv_img);
                TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
                TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
                TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
                llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
                ImageView ivType = rootView.findViewById(R.id.iv_type);
                if (isClub) {
                    FrameLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);
                    ImageView tvGiftSawLike = rootView.findViewById(R.id.tv_giftSawLike);
                    ImageView ivNewMsg = rootView.findViewById(R.id.iv_newMsg);
                    llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_push_club_bg);
                    ivNewMsg.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps tv_giftSawLike's space, so the club card
                    // keeps the same layout size.
                    tvGiftSawLike.setVisibility(View.INVISIBLE);
                }
                tvTitle.setText(message.getFromNick());
                tvContent.setText("Sent a gift");
                GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                if (giftAttachment != null) {
                    // The gift image is read from app assets by gift type; a gift type of 3 reads
                    // "gift/3.png".
                    ivType.setImageBitmap(SchemeRouter.loadAssetBitmap(activity, "gift/" + giftAttachment.getGiftType() + ".png"));
                }
                loadAvatar(activity, message.getFromAccount(), sivImg, (String) message.getPushPayload().get("avatarGif"));
                // Like text and audio, the gift branch attaches its listener through clickTrack at
                // the end; with a ClubActivity on top it returns early with no listener.
                if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                    clickTrack = v -> trackGiftMsgClick(activity, message, v);
                } else {
                    return rootView;
                }

            } else if (message.getAttachment() instanceof ShockAttachment) {
                // ========== 震动消息：view_msg_new_shock ==========
                rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_shock, null);
                ImageView sivImg = rootView.findViewById(R.id.siv_img);
                TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
                TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
                TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
                llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
                tvTitle.setText(message.getFromNick());
                ShockAttachment shockAttachment = (ShockAttachment) message.getAttachment();
                if (shockAttachment != null) {
                    // A sex value of 1 selects the "he" string; every other value, 0 included,
                    // selects the "she" string.
                    int sex = shockAttachment.getSex();
                    tvContent.setText("[" + activity.getString((sex == 1) ? R.string.he_send_a_shock : R.string.she_send_a_shock) + "]");
                }
                loadAvatar(activity, message.getFromAccount(), sivImg, (String) message.getPushPayload().get("avatarGif"));
                // The listener is set directly here, so clickTrack stays null and the final block
                // does nothing for shock cards.
                if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                    llSubViewBtn.setOnClickListener(v -> trackShockMsgClick(activity, message, v));
                } else {
                    return rootView;
                }
            }
        }


        // Only the text/audio and gift branches set clickTrack, and both also set llSubViewBtn.
        // Unsupported types reach this point with rootView, llSubViewBtn and clickTrack all null
        // and return null.
        if (clickTrack != null) {
            llSubViewBtn.setOnClickListener(clickTrack);
        }
        return rootView;
    }

    /**
     * Builds a generic notice card from a list of avatar URLs, a title, a target URL (array0) and
     * a type string that selects the icon. A click routes array0 through SchemeRouter.
     */
    public static View createOtherMsgView(Activity activity, boolean isClub, List<String> pushPayload, String firstTitle, String array0, String noticeTypeStr) {
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        View rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_other, null);
        LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
        ImageView ivOtherType = rootView.findViewById(R.id.iv_otherType);
        PileLayout plPileLayout = rootView.findViewById(R.id.pl_pileLayout);
        TextView tvTxtTitle = rootView.findViewById(R.id.tv_txtTitle);

        if (isClub) {
            LinearLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);
            llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_likes_visitors_club_bg);
        }
        if (pushPayload != null && !pushPayload.isEmpty()) {
            // Three or more URLs narrow the pile spacing to 35dp, converted to pixels by
            // DimenUtils.
            if (pushPayload.size() >= 3) {
                plPileLayout.setPileWidth(DimenUtils.dpToPx(activity, 35.0));
            }
            // The pile's views are cleared before any are added, so only the avatars added below
            // are shown.
            plPileLayout.removeAllViews();
            for (int i = 0; i < pushPayload.size(); i++) {
                View v = View.inflate(activity, R.layout.view_msg_new_likes_visitors_photo, null);
                ShapeableImageView sivPhoto = v.findViewById(R.id.siv_photo);
                loadAvatar(activity, "", sivPhoto, pushPayload.get(i));
                if (isClub) {
                    sivPhoto.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                }
                plPileLayout.addView(v);
                // The loop stops after index 2, so at most three avatars are shown: five URLs
                // produce three pile entries.
                if (i >= 2) break;
            }
            // The pile is made visible only when at least one URL was given; otherwise it keeps
            // the layout's visibility.
            plPileLayout.setVisibility(View.VISIBLE);
        }
        // Only VISITIED, COIN and MESSAGE_BOMB set and show the type icon; any other value, or an
        // empty one, leaves ivOtherType as inflated.
        if (!TextUtils.isEmpty(noticeTypeStr)) {
            if ("VISITIED".equals(noticeTypeStr)) {
                ivOtherType.setImageResource(R.mipmap.icon_visitied_success);
                ivOtherType.setVisibility(View.VISIBLE);
            } else if ("COIN".equals(noticeTypeStr)) {
                ivOtherType.setImageResource(R.mipmap.icon_coins);
                ivOtherType.setVisibility(View.VISIBLE);
            } else if ("MESSAGE_BOMB".equals(noticeTypeStr)) {
                ivOtherType.setImageResource(R.mipmap.icon_top_message_bomb);
                ivOtherType.setVisibility(View.VISIBLE);
            }
        }
        tvTxtTitle.setText(firstTitle);
        // The card becomes clickable only when array0 is non-empty and no ClubActivity is on top.
        if (!TextUtils.isEmpty(array0)) {
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                llSubViewBtn.setOnClickListener(v -> openWebUrl(activity, array0, v));
            }
        }
        return rootView;
    }

    /**
     * Builds the system-notice card. A non-empty pushContentBeanList takes precedence and gives an
     * aggregated likes/visitors card; otherwise extra gives a single-notice card. With no list and
     * a null extra, the method returns null.
     */
    public static View createPushMsgSystemView(Activity activity, boolean isClub, PushContentBean extra, List<PushContentBean> pushContentBeanList) {
        Log.e("TAG", TextBuilder.newBuilder("getPushMsgSystemView-pushBean=: ").append(new Gson().toJson(extra)).toString());
        Log.e("TAG", "getPushMsgSystemView-pushBeanList=: " + new Gson().toJson(pushContentBeanList));
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        PushContentBean pushBean = extra;
        View rootView = null;
        // The type strings are compared by position in the SystemNotifyTypeEnum resource: 1 and 30
        // count as likes and 2 as visitors. The indexing needs at least 31 entries.
        String[] systemNotifyTypeArray = activity.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
        if (pushContentBeanList != null && !pushContentBeanList.isEmpty()) {
            rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_likes_visitors, null);
            LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
            TextView tvTxtContent = rootView.findViewById(R.id.tv_txtContent);
            PileLayout plPileLayout = rootView.findViewById(R.id.pl_pileLayout);
            LinearLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);
            if (isClub) {
                llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_likes_visitors_club_bg);
            }
            boolean isContainsLiked = false;
            // The scan stops at the first like entry. Only that finding switches the non-club
            // background and later allows the badge.
            for (int j = 0; j < pushContentBeanList.size(); j++) {
                if (TextUtils.equals(systemNotifyTypeArray[1], pushContentBeanList.get(j).getType()) || TextUtils.equals(systemNotifyTypeArray[30], pushContentBeanList.get(j).getType())) {
                    if (!isClub) {
                        llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_likes_visitors_bg);
                    }
                    isContainsLiked = true;
                    break;
                }
            }
            plPileLayout.removeAllViews();
            for (int i = 0; i < pushContentBeanList.size(); i++) {
                View v = android.view.View.inflate(activity, R.layout.view_msg_new_likes_visitors_photo, null);
                ShapeableImageView sivPhoto = v.findViewById(R.id.siv_photo);
                ImageView ivMsgToastType = v.findViewById(R.id.iv_msgToastType);
                loadAvatar(activity, "", sivPhoto, pushContentBeanList.get(i).getImgUrl());
                if (isClub) {
                    // Club cards use the skin badge for skin1 or skin2 and the club like icon
                    // otherwise. Non-club avatars keep the badge image defined in the layout.
                    ivMsgToastType.setImageResource(
                            (!TextUtils.isEmpty(pushContentBeanList.get(i).getActivitySkin())
                                    && pushContentBeanList.get(i).getActivitySkin().equals("skin1")) ||
                                    (!TextUtils.isEmpty(pushContentBeanList.get(i).getActivitySkin())
                                            && pushContentBeanList.get(i).getActivitySkin().equals("skin2"))
                                    ? R.mipmap.skin_1_ld_msg_toast_y_icon
                                    : R.mipmap.msg_push_club_like_icon);
                    sivPhoto.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                }
                // The badge goes only on the last displayed avatar, and only when a like entry
                // exists: with 1 entry on index 0, with 2 on index 1, and with 3 or more on index
                // 2.
                if (((i == 0 && pushContentBeanList.size() == 1) || (i == 1 && pushContentBeanList.size() == 2) || (i == 2 && pushContentBeanList.size() >= 3)) && isContainsLiked) {
                    ivMsgToastType.setVisibility(View.VISIBLE);
                }
                plPileLayout.addView(v);
                if (i >= 2) break;
            }
            int likeCount = 0;
            int visitorCount = 0;
            // Counts cover the whole list, not just the three avatars shown. Entries whose type is
            // neither a like nor a visit are counted in neither total.
            for (int j = 0; j < pushContentBeanList.size(); j++) {
                if (TextUtils.equals(systemNotifyTypeArray[1], pushContentBeanList.get(j).getType()) || TextUtils.equals(systemNotifyTypeArray[30], pushContentBeanList.get(j).getType())) {
                    likeCount++;
                } else if (TextUtils.equals(systemNotifyTypeArray[2], pushContentBeanList.get(j).getType())) {
                    visitorCount++;
                }
            }
            // Each count combination selects its own target URL from preferences. When both counts
            // are 0, the caption stays as inflated and the URL stays empty, so the click handler
            // does nothing.
            String btnUrlLinkStr = "";
            if (visitorCount > 0 && likeCount > 0) {
                tvTxtContent.setText("Got " + likeCount + " likes and " + visitorCount + " visitors");
                btnUrlLinkStr = PrefsManager.getInstance().getString("likeVisitedGotoUrl");
            } else if (visitorCount > 0 && likeCount == 0) {
                tvTxtContent.setText("Got " + visitorCount + " visitors");
                btnUrlLinkStr = PrefsManager.getInstance().getString("visitedGotoUrl");
            } else if (visitorCount == 0 && likeCount > 0) {
                tvTxtContent.setText("Got " + likeCount + " likes");
                btnUrlLinkStr = PrefsManager.getInstance().getString("likedGotoUrl");
            }
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                // The lambda needs an effectively final copy, because btnUrlLinkStr is reassigned
                // above.
                String finalBtnUrlLinkStr1 = btnUrlLinkStr;
                llSubViewBtn.setOnClickListener(v -> openGotoUrlIfPresent(finalBtnUrlLinkStr1, activity, v));
            }
            return rootView;

        } else if (pushBean != null) {
            // ========== 单条系统通知，使用 view_msg_new_gift_saw_like 实现 ==========
            rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_gift_saw_like, null);
            ImageView sivImg = rootView.findViewById(R.id.siv_img);
            TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
            TextView tvTime = rootView.findViewById(R.id.tv_txtTime);
            TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
            LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
            ImageView ivType = rootView.findViewById(R.id.iv_type);
            ImageView ivMsgToastType = rootView.findViewById(R.id.iv_msgToastType);
            FrameLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);

            if (isClub) {
                ImageView tvGiftSawLike = rootView.findViewById(R.id.tv_giftSawLike);
                ImageView ivNewMsg = rootView.findViewById(R.id.iv_newMsg);
                llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_push_club_bg);
                ivNewMsg.setVisibility(View.VISIBLE);
                tvGiftSawLike.setVisibility(View.INVISIBLE);
            } else {
                llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_likesvisitors_bg);
            }
            // The badge image is chosen only for like and visit types. Type 0 and unknown types
            // show the badge with the image the layout provides.
            ivMsgToastType.setVisibility(View.VISIBLE);

            String type = pushBean.getType();
            // Type 0 and unrecognised types show title and message body; like and visit types show
            // the sender's nickname over the notice title.
            if (TextUtils.equals(systemNotifyTypeArray[0], type)) {
                tvTitle.setText(pushBean.getTitle());
                tvContent.setText(pushBean.getMessageBody());
            } else if (TextUtils.equals(systemNotifyTypeArray[1], type) || TextUtils.equals(systemNotifyTypeArray[30], type)) {
                // LIKED
                tvTitle.setText(PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false)
                        ? pushBean.getNickName()
                        : maskText(pushBean.getNickName(), 2));
                // Non-members see the nickname through maskText(…, 2): a six-character nickname
                // keeps its first two characters, with four append steps after them.
                tvContent.setText(pushBean.getTitle());
                ivType.setImageResource(R.mipmap.icon_message_like_you);
                if (!isClub) {
                    // The skin1 and skin2 activity skins replace the like badge with skin icons,
                    // one for non-club and another for club cards.
                    if ((!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin1")) ||
                            (!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin2"))) {
                        ivMsgToastType.setImageResource(R.mipmap.skin_1_ld_msg_toast_r_icon);
                    } else {
                        ivMsgToastType.setImageResource(R.mipmap.msg_push_like_icon);
                    }
                } else {
                    if ((!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin1")) ||
                            (!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin2"))) {
                        ivMsgToastType.setImageResource(R.mipmap.skin_1_ld_msg_toast_y_icon);
                    } else {
                        ivMsgToastType.setImageResource(R.mipmap.msg_push_club_like_icon);
                    }
                }
            } else if (TextUtils.equals(systemNotifyTypeArray[2], type)) {
                // VISITED
                tvTitle.setText(PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false)
                        ? pushBean.getNickName()
                        : maskText(pushBean.getNickName(), 2));
                tvContent.setText(pushBean.getTitle());
                ivType.setImageResource(R.mipmap.msg_push_saw);
                if (!isClub) {
                    // The visit branch follows the same skin rule as the like branch, with saw
                    // icons as the non-skin choices.
                    if ((!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin1")) ||
                            (!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin2"))) {
                        ivMsgToastType.setImageResource(R.mipmap.skin_1_ld_msg_toast_r_icon);
                    } else {
                        ivMsgToastType.setImageResource(R.mipmap.msg_push_saw_icon);
                    }
                } else {
                    if ((!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin1")) ||
                            (!TextUtils.isEmpty(pushBean.getActivitySkin()) && pushBean.getActivitySkin().equals("skin2"))) {
                        ivMsgToastType.setImageResource(R.mipmap.skin_1_ld_msg_toast_y_icon);
                    } else {
                        ivMsgToastType.setImageResource(R.mipmap.msg_push_club_saw_icon);
                    }
                }
            } else {
                tvTitle.setText(pushBean.getTitle());
                tvContent.setText(pushBean.getMessageBody());
            }
            // The avatar is loaded for every single-notice type; whether it is blurred still
            // depends only on the membership preference.
            loadAvatar(activity, pushBean.getFromAccountId(), sivImg, pushBean.getAvatarGif());
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                // A click routes the bean's gotoUrl as it is, with no empty check, unlike the
                // aggregated card.
                llSubViewBtn.setOnClickListener(v -> openPushGotoUrl(activity, pushBean, v));
            }
        }
        return rootView;
    }

    /**
     * Builds the urgent pop-up card. When from is empty or the bean is null, the inflated layout
     * is returned with no text, no avatar and no listener.
     */
    public static View createUrgentPopView(Activity activity, String from, UrgentPopBean urgentPopBean) {
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        View rootView = null;
        rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_urgent, null);
        ImageView sivImg = rootView.findViewById(R.id.siv_img);
        TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
        TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
        LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
        if (!TextUtils.isEmpty(from) && urgentPopBean != null) {
            tvTitle.setText(urgentPopBean.getNickname());
            // The anonymous span overrides updateDrawState, so text it covers is drawn fake-bold
            // in #FAFF00 whatever paint the TextView passes in.
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#FAFF00")) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setFakeBoldText(true);
                    ds.setColor(Color.parseColor("#FAFF00"));
                }
            };
            // The top description is passed to MyApplication.applyMarkupStyles together with the
            // span, and the styled result becomes the content.
            tvContent.setText(MyApplication.applyMarkupStyles(urgentPopBean.getTop().getDesc(), whiteSpan));
            loadAvatar(activity, "", sivImg, urgentPopBean.getAvatarGif());
            if (!(ActivityStack.getInstance().getTopActivity() instanceof ClubActivity)) {
                // A click opens the chat with the bean's account id, uses the bean's own from
                // value as the source, and passes the from argument as the extra.
                llSubViewBtn.setOnClickListener(v -> openUrgentSession(activity, urgentPopBean, from, v));
            }
        }
        return rootView;
    }

    /**
     * Builds the date-invitation summary card from a list of avatar URLs; the skin argument
     * selects the badge icon.
     */
    public static View createDateInvitationView(Activity activity, boolean isClub, String skin, List<String> pushContentBeanList) {
        Log.e("TAG", TextBuilder.newBuilder("getPushMsgSystemView-pushBeanList=: ").append(new Gson().toJson(pushContentBeanList)).toString());
        // Unlike the system card, a null or empty list returns null here, because there is nothing
        // to count.
        if (activity == null || activity.isDestroyed() || pushContentBeanList == null || pushContentBeanList.isEmpty()) {
            return null;
        }
        View rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_new_likes_visitors, null);
        LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);
        TextView tvTxtTitle = rootView.findViewById(R.id.tv_txtTitle);
        TextView tvTxtContent = rootView.findViewById(R.id.tv_txtContent);
        PileLayout plPileLayout = rootView.findViewById(R.id.pl_pileLayout);
        LinearLayout llMsgBg = rootView.findViewById(R.id.ll_msgBg);

        if (isClub) {
            llMsgBg.setBackgroundResource(R.mipmap.dialog_msg_likes_visitors_club_bg);
        }
        plPileLayout.removeAllViews();
        for (int i = 0; i < pushContentBeanList.size(); i++) {
            View v = android.view.View.inflate(activity, R.layout.view_msg_new_likes_visitors_photo, null);
            ShapeableImageView sivPhoto = v.findViewById(R.id.siv_photo);
            ImageView ivMsgToastType = v.findViewById(R.id.iv_msgToastType);
            loadAvatar(activity, "", sivPhoto, pushContentBeanList.get(i));
            if (isClub) {
                // Club cards pick between the skin badge and the club like icon and get a white
                // avatar stroke.
                ivMsgToastType.setImageResource((!TextUtils.isEmpty(skin) && skin.equals("skin1")) ||
                        (!TextUtils.isEmpty(skin) && skin.equals("skin2"))
                        ? R.mipmap.skin_1_ld_msg_toast_y_icon : R.mipmap.msg_push_club_like_icon);
                sivPhoto.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            } else {
                // Non-club cards use the same skin test with the red skin icon or the plain like
                // icon.
                ivMsgToastType.setImageResource((!TextUtils.isEmpty(skin) && skin.equals("skin1")) ||
                        (!TextUtils.isEmpty(skin) && skin.equals("skin2"))
                        ? R.mipmap.skin_1_ld_msg_toast_r_icon : R.mipmap.msg_push_like_icon);
            }
            // No like check applies here: the badge always goes on the last displayed avatar.
            if (((i == 0 && pushContentBeanList.size() == 1) || (i == 1 && pushContentBeanList.size() == 2) || (i == 2 && pushContentBeanList.size() >= 3))) {
                ivMsgToastType.setVisibility(View.VISIBLE);
            }
            plPileLayout.addView(v);
            if (i >= 2) break;
        }
        tvTxtTitle.setText("Congrats!");
        // The caption counts the whole list: five URLs show three avatars but read "Got 5 date
        // invitations". No click listener is attached to this card.
        tvTxtContent.setText("Got " + pushContentBeanList.size() + " date invitations");
        return rootView;
    }

    /**
     * Returns unblurred options when the "key_login_visit_other_right" preference is true, and the
     * same gray-placeholder options plus BlurTransformation(25, 3) otherwise. Every avatar loaded
     * through loadAvatar follows this rule.
     */
    public static RequestOptions buildImageRequestOptions(String extra) {
        boolean isLoginVipMember = PrefsManager.getInstance().getBoolean("key_login_visit_other_right", false);
        return isLoginVipMember ? new RequestOptions().centerCrop().fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                .fallback(new ColorDrawable(Color.parseColor("#EEEEEE"))) :
                new RequestOptions().fitCenter().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .placeholder(new ColorDrawable(Color.parseColor("#EEEEEE")))
                        .error(new ColorDrawable(Color.parseColor("#EEEEEE")))
                        .fallback(new ColorDrawable(Color.parseColor("#EEEEEE")))
                        .transform(new BlurTransformation(25, 3));
    }

    /**
     * Fills only the title and content text. It loads no avatar into sivImg and attaches no
     * listener to llSubViewBtn.
     */
    public static View createTipsyMomentView(Activity activity, String nickName, String body) {
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        View rootView = null;
        rootView = activity.getLayoutInflater().inflate(R.layout.view_msg_tipsy_moment, null);
        ImageView sivImg = rootView.findViewById(R.id.siv_img);
        TextView tvTitle = rootView.findViewById(R.id.tv_txtTitle);
        TextView tvContent = rootView.findViewById(R.id.tv_txtContent);
        LinearLayout llSubViewBtn = rootView.findViewById(R.id.ll_subViewBtn);

        tvTitle.setText(nickName);
        tvContent.setText(body);
        return rootView;
    }


    /**
     * Loads an avatar URL with the fade-in animation anim_user_img_in and the options from
     * buildImageRequestOptions. It returns without loading when the activity is null or destroyed,
     * so callers need no guard of their own.
     */
    public static void loadAvatar(Activity activity, String extra, ImageView imageView, String url) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        ImageLoader.with(activity)
                .load(url)
                .transition(GenericTransitionOptions.with(R.anim.anim_user_img_in))
                .apply(buildImageRequestOptions(extra))
                .into(imageView);
    }


    // 通用点击事件方法
    private static void trackTextMsgClick(Activity activity, IMMessage message, View v) {
        // Each of the five message click handlers opens the chat for the message's session id with
        // source "MESSAGE_PAGE_VISITED"; they differ only in which card attaches them.
        new ChatLauncher(activity, message.getSessionId()).setSource("MESSAGE_PAGE_VISITED").start();
    }

    private static void trackPhotoMsgClick(Activity activity, IMMessage message, View v) {
        new ChatLauncher(activity, message.getSessionId()).setSource("MESSAGE_PAGE_VISITED").start();
    }

    private static void trackContactMsgClick(Activity activity, IMMessage message, View v) {
        new ChatLauncher(activity, message.getSessionId()).setSource("MESSAGE_PAGE_VISITED").start();
    }

    private static void trackGiftMsgClick(Activity activity, IMMessage message, View v) {
        new ChatLauncher(activity, message.getSessionId()).setSource("MESSAGE_PAGE_VISITED").start();
    }

    private static void trackShockMsgClick(Activity activity, IMMessage message, View v) {
        new ChatLauncher(activity, message.getSessionId()).setSource("MESSAGE_PAGE_VISITED").start();
    }

    private static void openWebUrl(Activity activity, String url, View v) {
        // Routes the notice's target URL through SchemeRouter with the flag false.
        SchemeRouter.interceptUrl(activity, url, false);
    }

    private static void openGotoUrlIfPresent(String mBtnUrlLinkStr, Activity activity, View v) {
        // Skips routing when no count matched and the URL stayed empty.
        if (!TextUtils.isEmpty(mBtnUrlLinkStr)) {
            SchemeRouter.interceptUrl(activity, mBtnUrlLinkStr, false);
        }
    }

    private static void openPushGotoUrl(Activity activity, PushContentBean pushBean, View v) {
        // Routes the single notice's gotoUrl through SchemeRouter with the same false flag.
        SchemeRouter.interceptUrl(activity, pushBean.getGotoUrl(), false);
    }

    private static void openUrgentSession(Activity activity, UrgentPopBean urgentPopBean, String from, View v) {
        // Opens the chat with the urgent sender's account id, tags the source with the bean's from
        // value, and passes the caller's from string as the extra.
        new ChatLauncher(activity, urgentPopBean.getAccountId())
                .setSource(urgentPopBean.getFrom())
                .setExtra(from)
                .start();
    }
}
