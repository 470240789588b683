/*
 * Shows a centred tip row with a text and an avatar chosen by the message's direction.
 * bindContentView acts only on TipsAttachment messages. Outgoing tips use the from fields and
 * incoming tips use the to fields. The text is rendered by MoonUtil and given LinkMovementMethod
 * so clickable spans respond, and isMiddleItem returns true for every tip.
 */
package app.chat.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.nimkit.extension.TipsAttachment;
import imageloader.ImageLoader;

public class TipsViewHolder extends MsgViewHolderBase {

    private TextView contentText;

    private ImageView avatarIcon;

    private ConstraintLayout rootLayout;

    public TipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_item_tips;
    }

    @Override
    public void inflateContentView() {
        contentText = findViewById(R.id.tv_nim_tips_content);
        avatarIcon = findViewById(R.id.iv_nim_tips);
        rootLayout = findViewById(R.id.ctl_nim_tips_root);
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        // With any other attachment type, nothing is set, so a recycled row keeps the text and
        // avatar it had before.
        if (attachment instanceof TipsAttachment){
            String showText;
            String avatar;
            // Outgoing tips clear the text and avatar when fromText is empty.
            // Incoming tips use toText with no empty check.
            if (message.getDirect() == MsgDirectionEnum.Out){
                if (TextUtils.isEmpty(((TipsAttachment) attachment).getFromText())){
                    contentText.setText("");
                    avatarIcon.setImageDrawable(null);
                    // Returning here skips the MoonUtil render and the movement method below.
                    return;
                }else {
                    showText = ((TipsAttachment) attachment).getFromText();
                    avatar = ((TipsAttachment) attachment).getFromIcon();
                    // A null context only skips the avatar load; the text is still rendered below.
                    if (context != null){
                        ImageLoader.with(context).load(avatar).into(avatarIcon);
                    }

                }
            }else {
                showText = ((TipsAttachment) attachment).getToText();
                avatar = ((TipsAttachment) attachment).getToIcon();
                if (context != null){
                    ImageLoader.with(context).load(avatar).into(avatarIcon);
                }
            }
            // MoonUtil renders the chosen text, including emoji and tags, into contentText.
            MoonUtil.identifyFaceExpressionAndATags(context, contentText, showText, 0);
            // Without LinkMovementMethod, clickable spans in the rendered text would not respond
            // to taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
