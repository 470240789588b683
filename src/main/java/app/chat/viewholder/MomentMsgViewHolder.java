/*
 * Renders a moment message as a middle item, showing its first image, its content with medal names
 * marked up in a highlight colour, and a chat-formatted creation time. Tapping the item opens a
 * medal page for the moment's topic: the viewer's own page for received messages, or the
 * recipient's page for sent ones. Nothing is bound when the attachment is not a
 * MessageMomentAttachment.
 */
package app.chat.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.nimkit.extension.MessageMomentAttachment;
import com.galbelix.catcheye.ui.medal.OtherUserMedalActivity;
import com.galbelix.catcheye.ui.mine.activity.MyMedalActivity;
import com.galbelix.catcheye.widget.RoundAngleImageFourView;

import java.util.List;

import text.StringAppender;

public class MomentMsgViewHolder extends MsgViewHolderBase {

    private ConstraintLayout container;
    private TextView contentText;
    private TextView timeText;
    private RoundAngleImageFourView headImage;


    public MomentMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Received messages open MyMedalActivity. Sent messages open OtherUserMedalActivity with the
     * recipient's name and account id as extras. Both get the attachment's topicId; the clicked
     * view is not used.
     */
    private void openMedalPage(MessageMomentAttachment attachment, View v) {
        Intent intent;
        if (isReceivedMessage()) {
            intent = new Intent(context, MyMedalActivity.class);
        } else {
            intent = new Intent(context, OtherUserMedalActivity.class);
            intent.putExtra("name", attachment.getToName());
            intent.putExtra("viewAccountId", attachment.getToAccountId());
        }
        intent.putExtra("topicId", attachment.getTopicId());
        context.startActivity(intent);
    }

    @Override
    public void bindContentView() {
        IMMessage imMessage = message;
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment instanceof MessageMomentAttachment) {
            MessageMomentAttachment momentAttachment = (MessageMomentAttachment) attachment;
            String content = momentAttachment.getContent();
            long createTime = momentAttachment.getCreateTime();
            List<String> medalName = momentAttachment.getMedalName();
            List<String> imgList = momentAttachment.getImgList();
            // Only the first image is loaded. With a null or empty list the view's image is
            // cleared.
            if (imgList != null && imgList.size() != 0) {
                Glide.with(context).load(imgList.get(0)).into(headImage);
            } else {
                Glide.with(context).clear(headImage);
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Each medal is wrapped as "<##name##>" ahead of the content; for example, ["Star"]
            // and "hi" give "<##Star##>hi". Without medals the plain content is shown.
            if (medalName != null && medalName.size() != 0) {
                for (String medal : medalName) {
                    StringAppender.append(stringBuilder, "<##", medal, "##>");
                }
                stringBuilder.append(content);
                // The string with its <## ##> markers goes to MyApplication.applyMarkupStyles
                // together with this colour span, and the result is set as the content text.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4E96F5"));
                contentText.setText(MyApplication.applyMarkupStyles(stringBuilder.toString(), foregroundColorSpan));
            } else {
                contentText.setText(content);
            }
            // createTime comes straight from the attachment and is formatted with the chat time
            // helper, with its flag argument set to true.
            String chatTimeShowString = TimeUtil.getChatTimeShowString(createTime, true);
            timeText.setText(chatTimeShowString);
            // The listener is set again on each bind and captures this bind's attachment, so a
            // reused holder opens the page for the message it now shows.
            container.setOnClickListener(v -> {
                openMedalPage(momentAttachment, v);

            });
        }

    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_message_moment_layout;
    }

    @Override
    public void inflateContentView() {
        contentText = findViewById(R.id.tv_nim_moment_content);
        headImage = findViewById(R.id.iv_nim_moment_head);
        timeText = findViewById(R.id.tv_nim_moment_time);
        container = findViewById(R.id.ct_nim_moment_container);
    }

    /**
     * Returning true makes moment messages middle items rather than left or right bubbles.
     */
    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
