// Stand-in for the NetEase IM UI kit (NIM UIKit): a picture message.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * Unlike the UIKit's own picture holder, which builds on MsgViewHolderThumbBase, this one extends
 * MsgViewHolderBase and shows no transfer progress or download.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private MsgThumbImageView imageView;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_kit_message_item_picture;
    }

    @Override
    public void inflateContentView() {
        imageView = findViewById(R.id.nim_kit_message_item_picture_image);
    }

    /** Shown at up to half the screen width, from the local file when there is one, else the url. */
    @Override
    public void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        int maxEdge = ScreenUtil.screenWidth / 2;
        int minEdge = ScreenUtil.screenWidth / 5;
        ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(attachment.getWidth(), attachment.getHeight(), maxEdge, minEdge);
        setLayoutParams(size.width, size.height, imageView);
        String source = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        imageView.loadAsPath(source, size.width, size.height, R.drawable.nim_kit_thumb_mask, attachment.getExtension());
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}
