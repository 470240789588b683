/*
 * Shows a centered notice line for a shock (vibration) message. The text depends on the message
 * direction and, for received messages, on the sender's sex value from ShockAttachment.
 * bindContentView sets that text and styling, then wires the click and long-click handlers. The
 * bubble backgrounds are 0 because the item is laid out in the middle rather than to a side.
 */
package app.chat.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.ShockAttachment;

public class ShockViewHolder extends MsgViewHolderBase {

    public TextView shockTextView;

    public ShockViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return com.netease.nim.uikit.R.layout.nim_message_item_shock;
    }

    @Override
    public void inflateContentView() {
        shockTextView = (TextView) findViewById(com.netease.nim.uikit.R.id.nim_message_item_text_body_shock);
    }

    /**
     * A sex value of 1 picks the "he" string, and any other value, including 0, picks the "she"
     * string. A sent message always uses the sender's own wording. If the attachment is not a
     * ShockAttachment, the text from a previous bind stays in place.
     */
    private void layoutDirection() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ShockAttachment) {
            ShockAttachment shockAttachment = (ShockAttachment) attachment;
            int sex = shockAttachment.getSex();
            if (isReceivedMessage()) {
                if (sex == 1) {
                    shockTextView.setText(context.getString(R.string.he_send_a_shock));
                } else {
                    shockTextView.setText(context.getString(R.string.she_send_a_shock));
                }
            } else {
                shockTextView.setText(R.string.you_send_vibration);
            }
            shockTextView.setBackground(context.getDrawable(R.drawable.bg_tips_shape_corner200));
            shockTextView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        shockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        shockTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shockTextView.setOnLongClickListener(longClickListener);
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
     * Returning true reports the long press as handled.
     */
    @Override
    public boolean onItemLongClick() {
        return true;
    }

    /**
     * Returns the message's content field, not the label generated for the view.
     */
    public String getDisplayText() {
        return message.getContent();
    }
}
