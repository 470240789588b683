/*
 * Fills notice areas: a chat message preview in a container, and three rotating ViewFlipper
 * banners for club notices, boosted users and gifts. Each banner method builds one child view per
 * data item from a layout, loads avatars through imageloader.ImageLoader, then starts flipping.
 * The exposure and gift banners store the shown list as a view tag and skip rebuilding when new
 * data looks the same. Every method swallows exceptions, so bad input leaves the area unchanged or
 * partly built rather than crashing. Tapping a boosted-user item opens a recommendation popup.
 */
package app.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.session.SnapChatVideoAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.model.EditDetailBean;
import com.galbelix.catcheye.model.GiftNoticeBean;
import com.galbelix.catcheye.model.SaveBean;
import com.galbelix.catcheye.model.SemBean;
import com.galbelix.catcheye.model.SnapChatBean;
import com.galbelix.catcheye.nimkit.extension.SnapChatAttachment;
import com.galbelix.catcheye.ui.vip.popup.QuickRecSuccessPopup;
import com.galbelix.catcheye.ui.web.SchemeRouter;
import com.galbelix.catcheye.widget.ImagePreloader;
import com.galbelix.catcheye.widget.PushNoticeViews;

import de.hdodenhof.circleimageview.CircleImageView;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlipperNotices {

    /**
     * Collects the media and avatar URLs the message will show and preloads them all. Only then
     * does it swap the preview view into the container's ll_subView, so the preview appears with
     * its images ready. Nothing happens for a null message.
     */
    public static void showMessagePreview(final Activity activity, final View container, final IMMessage message) {
        try {
            if (message == null) {
                return;
            }
            ArrayList<String> imgUrls = new ArrayList<>();
            // Only image messages, video messages and custom messages carrying a snap chat image
            // or video attachment contribute a media URL. Other types go straight to the push
            // payload check.
            if (message.getMsgType() == MsgTypeEnum.image || ((message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatAttachment) || message.getMsgType() == MsgTypeEnum.video) || ((message.getMsgType() == MsgTypeEnum.custom) && (message.getAttachment() instanceof SnapChatVideoAttachment))) {
                if (message.getMsgType() == MsgTypeEnum.image) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment != null) {
                        ImageAttachment img = (ImageAttachment) attachment;
                        String imgUrl = "";
                        // Prefers the thumbnail path, then the local file path, then the remote
                        // URL. When all three are empty, an empty string is still added.
                        if (!TextUtils.isEmpty(img.getThumbPath())) {
                            imgUrl = img.getThumbPath();
                        } else if (!TextUtils.isEmpty(img.getPath())) {
                            imgUrl = img.getPath();
                        } else if (!TextUtils.isEmpty(img.getUrl())) {
                            imgUrl = img.getUrl();
                        }
                        imgUrls.add(imgUrl);
                    }
                } else if (message.getMsgType() == MsgTypeEnum.video) {// 是视频
                    MsgAttachment attachment = (MsgAttachment) message.getAttachment();
                    if (attachment != null) {
                        VideoAttachment videoAttachment =
                                (VideoAttachment) attachment;
                        if (!TextUtils.isEmpty(videoAttachment.getThumbUrl())) {
                            String imgUrl = videoAttachment.getThumbUrl();
                            imgUrls.add(imgUrl);
                        }
                    }
                } else if ((message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof SnapChatAttachment) || (message.getMsgType() == MsgTypeEnum.custom) && message.getAttachment() instanceof SnapChatVideoAttachment) {

                    // Snap chat attachments are read by parsing the raw attachment JSON into
                    // SnapChatBean and taking its data URL. Any exception while doing so is caught
                    // by the outer handler, and no preview is shown.
                    String payload = message.getAttachStr();
                    SnapChatBean snapChatBean = JSON.parseObject(payload, SnapChatBean.class);
                    if (snapChatBean != null && !TextUtils.isEmpty(snapChatBean.getData().getUrl())) {
                        String imgUrl = String.valueOf(snapChatBean.getData().getUrl());
                        imgUrls.add(imgUrl);
                    }
                }
            }
            // The avatarGif entry is added whenever a push payload exists, even when that key is
            // absent and the value is null.
            if (message.getPushPayload() != null) {
                Map<String, Object> pushPayload = message.getPushPayload();
                String avatarGif = (String) pushPayload.get("avatarGif");
                imgUrls.add(avatarGif);
            }

            ImagePreloader.getInstance().preloadAll(activity, imgUrls, new ImagePreloader.SuccessCallback() {
                @Override
                public void onSuccess() {

                    // These checks stop the update if the activity is null or destroyed, or there
                    // is no container, by the time preloading reports success.
                    if (activity == null) {
                        return;
                    }
                    if (activity.isDestroyed()) {
                        return;
                    }
                    if (container == null) {
                        return;
                    }
                    LinearLayout llSubView = container.findViewById(R.id.ll_subView);
                    // Clears the previous preview first, so at most one preview view is shown. If
                    // createPushMsgIMView returns null, the area stays empty.
                    llSubView.removeAllViews();
                    View view = PushNoticeViews.createPushMsgIMView(activity, false, message);
                    if (view != null) {
                        llSubView.addView(view);
                    }
                }
            }
        );
        } catch (Exception e) {

        }
    }


    /**
     * Rebuilds the flipper from scratch on every call, with one barrage item per notice in random
     * order. Returns early for a null context, flipper or list, and for an empty list.
     */
    public static void showClubNotices(Context context, ViewFlipper viewFlipper, List<SaveBean.ClubNoticesBean> data, int popScrollTime) {
        try {
            if (context == null || viewFlipper == null || data == null || data.isEmpty() || data.size() <= 0) {
                return;
            }

            // Stops rotation and drops the old children and animation before adding new ones, so
            // items from an earlier call never mix with these.
            if (viewFlipper.isFlipping()) {
                viewFlipper.stopFlipping();
            }
            viewFlipper.removeAllViews();
            viewFlipper.clearAnimation();
            String[] stringArray = context.getResources().getStringArray(R.array.FlipperType);
            LayoutInflater from = LayoutInflater.from(context);
            int paddingEndVipTag = context.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            int paddingTopVipTag = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
            int paddingBottomVipTag = context.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            int leftRightPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            int minHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_18);
            int maxWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_30);
            // Shuffles the caller's list in place, so the caller sees the new order too.
            Collections.shuffle(data);
            for (int i = 0; i < data.size(); i++) {
                SaveBean.ClubNoticesBean notice = data.get(i);
                final String content = notice.getContent();
                final String pushUserIconUrl = notice.getAvatarGif();
                final String userName = notice.getNickName();
                final String eventObject = notice.getAction();
                final String pubTime = notice.getTime();
                ViewGroup pinTag = (ViewGroup) from.inflate(R.layout.flipper_barrage_layout_pin, null);
                CircleImageView avatarIcon = pinTag.findViewById(R.id.civ_flipper_barrage_avatar_01);
                TextView textView = pinTag.findViewById(R.id.tv_flipper_barrage_content);
                CharSequence styledContent = MyApplication.applyMarkupStyles(content,
                        new ForegroundColorSpan(Color.parseColor("#ffef00")),
                        new ForegroundColorSpan(Color.parseColor("#ffef00"))
                );
                // The line reads the name, a space and the action, then the content with its
                // markup styled yellow. Joining with + turns a null name or action into the text
                // null.
                textView.setText(TextUtils.concat(userName + " " + eventObject, styledContent));
                // Avatars load only for non-empty URLs, and load errors are swallowed so one bad
                // avatar does not stop the remaining items.
                if (!TextUtils.isEmpty(pushUserIconUrl)) {
                    try {
                        ImageLoader.with(context).load(pushUserIconUrl).into(avatarIcon);
                    } catch (Exception e) {
                    }
                }
                // The width wraps content, and -2 is WRAP_CONTENT too. The item is centered
                // horizontally in the flipper's frame.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -2);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                pinTag.setLayoutParams(lp);
                viewFlipper.addView(pinTag);
            }
            viewFlipper.startFlipping();
        } catch (Exception e) {
        }
    }
    /**
     * Shows one row per boosted user with an avatar and a reason, each tappable to open the
     * recommendation popup. The list shown last is kept under the home_page_super_exposure_id tag,
     * so repeated calls with unchanged data leave the running flipper alone.
     */
    public static void showSuperExposure(Context context, ViewFlipper viewFlipper, List<SemBean.SuperRecMsgsBean> data) {

        try {
            if (context == null || viewFlipper == null || data == null || data.isEmpty() || data.size() <= 0) {
                return;
            }
            // Only a running flipper is compared with the stored list; a stopped one is always
            // rebuilt.
            if (viewFlipper.isFlipping()) {
                Object exposureObj = viewFlipper.getTag(R.id.home_page_super_exposure_id);
                if (exposureObj instanceof List) {
                    List oldData = (List) exposureObj;
                    // Treats the data as unchanged when the sizes match and either the single
                    // element or the first and last elements are equal under equals. For example,
                    // old [A, B, C] and new [A, X, C] count as unchanged, so B keeps showing.
                    if (oldData.size() == data.size()) {
                        if ((oldData.get(0) instanceof SemBean.SuperRecMsgsBean)) {
                            if (oldData.size() == 1) {
                                if (data.get(0).equals(oldData.get(0))) {
                                    return;
                                }
                            } else {
                                boolean first = data.get(0).equals(oldData.get(0));
                                boolean last = data.get(data.size() - 1).equals(oldData.get(data.size() - 1));
                                if (first && last) {
                                    //说明第一条和最后一条数据一样，那么这次不必重新添加数据了
                                    return;
                                }
                            }
                        }
                    }
                }

                // The data differs, so rotation stops before the children are replaced.
                viewFlipper.stopFlipping();
            }


            viewFlipper.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                LayoutInflater from = LayoutInflater.from(context);
                ConstraintLayout exposureView = (ConstraintLayout) from.inflate(R.layout.flipper_exposure_layout, null);
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the row fills the width and sits
                // at the start, vertically centered.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                exposureView.setLayoutParams(lp);
                CircleImageView avatar = exposureView.findViewById(R.id.civ_flipper_exposure_avatar);
                TextView tv = exposureView.findViewById(R.id.tv_flipper_exposure_content);
                try {
                    ImageLoader.with(context).load(data.get(i).getAvatarGif()).into(avatar);
                } catch (Exception e) {
                }
                tv.setText(data.get(i).getReason());
                // The position is stored as the row's tag, and openSuperRecPopup reads it back to
                // find this row's user in data.
                exposureView.setTag(Integer.valueOf(i));
                exposureView.setOnClickListener(v -> {
                    openSuperRecPopup(data, exposureView, context, v);
                });
                viewFlipper.addView(exposureView);
            }
            viewFlipper.startFlipping();
            // The tag holds the caller's list object itself, which the next call compares against.
            viewFlipper.setTag(R.id.home_page_super_exposure_id, data);
        } catch (Exception e) {
        }

    }
    /**
     * Builds one row per gift notice with the sender's avatar, the gift image and styled content.
     * It skips the rebuild using the same first-and-last element comparison as showSuperExposure,
     * but under the flipper_gift_pop_obj_id tag.
     */
    public static void showGiftNotices(Context context, ViewFlipper viewFlipper, List<GiftNoticeBean> data) {

        try {
            if (context == null || viewFlipper == null || data == null || data.isEmpty() || data.size() <= 0) {
                return;
            }


            if (viewFlipper.isFlipping()) {
                Object exposureObj = viewFlipper.getTag(R.id.flipper_gift_pop_obj_id);
                if (exposureObj instanceof List) {
                    List oldData = (List) exposureObj;
                    if (oldData.size() == data.size()) {
                        if ((oldData.get(0) instanceof GiftNoticeBean)) {
                            if (oldData.size() == 1) {
                                if (data.get(0).equals(oldData.get(0))) {
                                    return;
                                }
                            } else {
                                boolean first = data.get(0).equals(oldData.get(0));
                                boolean last = data.get(data.size() - 1).equals(oldData.get(data.size() - 1));
                                if (first && last) {
                                    //说明第一条和最后一条数据一样，那么这次不必重新添加数据了
                                    return;
                                }
                            }
                        }
                    }
                }

                viewFlipper.stopFlipping();
            }

            viewFlipper.removeAllViews();
            LayoutInflater from = LayoutInflater.from(context);

            for (int i = 0; i < data.size(); i++) {
                GiftNoticeBean valueBean = data.get(i);
                valueBean.getAccountId();
                String avatarGif = valueBean.getAvatarGif();
                String content = valueBean.getContent();
                String url = valueBean.getNormalUrl();
                LinearLayout giftPopLayout = (LinearLayout) from.inflate(R.layout.flipper_gift_pop_layout, null);
                CircleImageView avatarIcon = giftPopLayout.findViewById(R.id.civ_flipper_gift_pop_avatar);
                TextView contentTag = giftPopLayout.findViewById(R.id.tv_flipper_gift_pop_content);
                ImageView giftIcon = giftPopLayout.findViewById(R.id.iv_flipper_gift_pop_img);
                // The avatar and gift image load in separate try blocks, so a failure in one still
                // lets the other and the text be set.
                try {
                    ImageLoader.with(context).load(avatarGif).into(avatarIcon);
                } catch (Exception e) {
                }
                try {
                    ImageLoader.with(context).load(url).into(giftIcon);
                } catch (Exception e) {
                }
                // The content is styled by applyMarkupStyles with three color spans: dark grey,
                // then two pink ones.
                contentTag.setText(MyApplication.applyMarkupStyles(content,
                        new ForegroundColorSpan(Color.parseColor("#333333")),
                        new ForegroundColorSpan(Color.parseColor("#FE4567")),
                        new ForegroundColorSpan(Color.parseColor("#FE4567"))));
                // 使用FrameLayout.LayoutParams
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                giftPopLayout.setLayoutParams(lp);
                viewFlipper.addView(giftPopLayout);
            }
            viewFlipper.startFlipping();
            // Saved only after flipping starts. An exception before this point leaves the previous
            // tag in place, so the next call compares against older data.
            viewFlipper.setTag(R.id.flipper_gift_pop_obj_id, data);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an EditDetailBean for the boosted user whose row was tapped, found by the index saved
     * in the row's tag. It then reports the HOME_CORNER_BOOST action and shows
     * QuickRecSuccessPopup for that user.
     */
    private static void openSuperRecPopup(List<SemBean.SuperRecMsgsBean> data, ConstraintLayout exposureView, Context context, View v) {
        EditDetailBean editDetailBean = new EditDetailBean();
        ArrayList<EditDetailBean.AvatarDto> dtos = new ArrayList<>();
        EditDetailBean.AvatarDto dto = new EditDetailBean.AvatarDto();
        // Removes every "_small" in the avatar URL, e.g. a_small.gif becomes a.gif. A null avatar
        // stays null.
        String avatarGif = data.get((Integer) exposureView.getTag()).getAvatarGif();
        dto.setImageUrl(avatarGif == null ? null : avatarGif.replace("_small", ""));
        dtos.add(dto);
        editDetailBean.setAvatars(dtos);
        editDetailBean.setNickName(data.get((Integer) exposureView.getTag()).getNickName());
        editDetailBean.setRealPersonStatus(data.get((Integer) exposureView.getTag()).getRealPersonAuth());
        editDetailBean.setPersonalLabel(data.get((Integer) exposureView.getTag()).getReasons());
        editDetailBean.setAccountId(data.get((Integer) exposureView.getTag()).getAccountId());
        editDetailBean.setType(data.get((Integer) exposureView.getTag()).getType());
        editDetailBean.setButtonName(data.get((Integer) exposureView.getTag()).getButtonName());
        editDetailBean.setSex(data.get((Integer) exposureView.getTag()).getSex());
        editDetailBean.setOther(true);
        SchemeRouter.reportAction("HOME_CORNER_BOOST");
        // The popup gets the user's type twice, once inside the bean and once as its own argument,
        // with null for the other two arguments.
        new QuickRecSuccessPopup(context, editDetailBean, null,data.get((Integer) exposureView.getTag()).getType(),null).showPopupWindow();
    }

}
