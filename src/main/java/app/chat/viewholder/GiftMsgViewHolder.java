/*
 * Renders a gift message bubble. The gift picture is loaded from app assets by gift type, and the
 * name and amount texts depend on whether the message was received or sent. Received and sent
 * messages use different layouts, and isContentResMulti returns true. Tapping the bubble opens the
 * gift-sending popup for the same session, with the message fragment as its selection listener.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.base.app.MyApplication;
import com.galbelix.catcheye.nimkit.activity.NimP2PMessageActivity;
import com.galbelix.catcheye.nimkit.extension.GiftAttachment;
import com.galbelix.catcheye.nimkit.fragment.NimMessageFragment;
import com.galbelix.catcheye.ui.vip.popup.GiftPopupNew;
import com.galbelix.catcheye.ui.web.SchemeRouter;

public class GiftMsgViewHolder extends MsgViewHolderBase {

    private View baseView;

    private TextView nameText;
    private TextView amountText;
    private ImageView giftImage;

    private LinearLayout textBgLayout;
    private LinearLayout rootLayout;

    public GiftMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        IMMessage imMessage = message;
        MsgAttachment attachment = imMessage.getAttachment();
        if (attachment instanceof GiftAttachment) {
            GiftAttachment data = (GiftAttachment) attachment;
            // The asset path is built from the gift type, so type 3 gives "gift/3.png".
            giftImage.setImageBitmap(SchemeRouter.loadAssetBitmap(giftImage.getContext(), "gift/" + (data.getGiftType()) + ".png"));
            if (isReceivedMessage()) {
                nameText.setText(data.getToText());
                // Received messages show the recipient text. When the coin text is exactly "Free",
                // the amount field shows the amount value instead of that word. equals is called
                // on the coin text, so it must be non-null here.
                if (data.getFromCoinText().equals("Free")) {
                    amountText.setText(data.getAmount());
                } else {
                    amountText.setText(data.getFromCoinText());
                }
            } else {
                nameText.setText(data.getFromText());
                amountText.setText(data.getFromCoinText());
            }
        } else {
            // A non-gift attachment resets the bubble to the fallback image and empty texts, so a
            // reused holder does not keep showing an earlier gift.
            giftImage.setImageResource(R.mipmap.ic_medal_default_failed);
            nameText.setText("");
            amountText.setText("");
        }

    }

    @Override
    public int getContentResId() {
        // Received messages use the right-side gift layout and sent ones the left-side layout.
        if (isReceivedMessage()) {
            return R.layout.nim_msg_item_gift_right;
        } else {
            return R.layout.nim_msg_item_gift_left;
        }
    }

    @Override
    public void inflateContentView() {
        rootLayout = findViewById(R.id.ctl_nim_gift_root);
        textBgLayout = findViewById(R.id.ctl_nim_gift_text_bg);
        giftImage = findViewById(R.id.iv_nim_gift_img);
        nameText = findViewById(R.id.tv_nim_gift_name);
        amountText = findViewById(R.id.tv_nim_gift_amount);
    }

    @Override
    public boolean isContentResMulti() {
        return true;
    }

    @Override
    public int leftBackground() {
        return R.drawable.nim_msg_wallet_bg;
    }

    @Override
    public void onItemClick() {
        // The popup opens only inside NimP2PMessageActivity, when the fragment tagged
        // "NimMessageFragment" is a NimMessageFragment and MyApplication.isVipOnlineAudit()
        // returns false; in every other case the tap does nothing.
        if (context instanceof NimP2PMessageActivity) {
            NimP2PMessageActivity activity = (NimP2PMessageActivity) context;
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("NimMessageFragment");
            if (fragment instanceof NimMessageFragment && !MyApplication.isVipOnlineAudit()) {
                NimMessageFragment f = (NimMessageFragment) fragment;
                GiftPopupNew viewGift = new GiftPopupNew(activity, message.getSessionId());
                viewGift.setSelectionListener(f);
                viewGift.showPopupWindow();
            }
        }
    }

    @Override
    public boolean onItemLongClick() {
        return true;
    }

    /**
     * Both sides use the same wallet background, so the bubble looks the same in either direction.
     */
    @Override
    public int rightBackground() {
        return R.drawable.nim_msg_wallet_bg;
    }
}
