/*
 * Renders a chat message that carries a location attachment. The base view holder inflates the
 * layout from getContentResId, inflateContentView binds the three views, and bindContentView fills
 * them from the attachment, sizing the text and thumbnail to 60% of the screen width. The
 * thumbnail is always the bundled location background drawable, scaled and rounded. Tapping the
 * item hands the attachment's coordinates and address to ShowLocationActivity. Both leftBackground
 * and rightBackground return 0, so neither side gets a bubble resource.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.galbelix.catcheye.R;
import com.galbelix.catcheye.ui.location.ShowLocationActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import imageloader.ImageLoader;
import util.DimenUtils;

public class LocationMsgViewHolder  extends MsgViewHolderBase {

    private TextView titleView;
    private TextView addressView;
    private MsgThumbImageView thumbImage;

    public LocationMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private boolean isHttpUrl(@NonNull String path){
        return path.startsWith("http");
    }

    /**
     * Loads the background drawable into thumbImage at width placeholderEdge, with a height that
     * keeps the drawable's aspect ratio. For example, an edge of 648 and an intrinsic size of 400
     * wide by 200 high gives 648 * 200 / 400 = 324, with integer truncation. When the drawable
     * reports no positive intrinsic size, the height falls back to half the edge. Corners are
     * rounded by the dp_14 dimension. Nothing loads when the context is null or its Activity is
     * destroyed, and context must be an Activity or the cast throws.
     */
    private void loadThumbnail(final int placeholderEdge) {
        if (context == null || ((Activity)context).isDestroyed()) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nim_location_bk);
        int bkHeight = drawable.getIntrinsicHeight();
        int bkWidth = drawable.getIntrinsicWidth();
        int radius = context.getResources().getDimensionPixelOffset(com.netease.nim.uikit.R.dimen.dp_14);
        if (bkHeight > 0 && bkWidth > 0) {
            int dstHeight = placeholderEdge * bkHeight / bkWidth;
            if (context == null) return;
            ImageLoader.with(context)
                    .load(R.drawable.nim_location_bk)
                    .override(placeholderEdge, dstHeight)
                    .transform(new RoundedCornersTransformation(radius, 0))
                    .into(thumbImage);
        } else {
            if (context == null) return;
            ImageLoader.with(context)
                    .load(R.drawable.nim_location_bk)
                    .override(placeholderEdge, placeholderEdge / 2)
                    .transform(new RoundedCornersTransformation(radius, 0))
                    .into(thumbImage);
        }
    }

    /**
     * Used when the attachment has no address: both text views are hidden and only the thumbnail
     * remains.
     */
    private void showPlaceholder(int placeHolderEdge) {
        titleView.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
        loadThumbnail(placeHolderEdge);
    }

    /**
     * 60% of the screen width in pixels, truncated; a 1080 wide screen gives 648. This is the
     * maximum text width and the thumbnail width.
     */
    private int getLocationDefEdge(){
        return (int)(ScreenUtil.screenWidth * 0.6);
    }

    @Override
    public void bindContentView() {
        if (context == null || ((Activity)context).isDestroyed()) {
            return;
        }
        context.getResources().getDimensionPixelOffset(com.netease.nim.uikit.R.dimen.dp_14);
        // The attachment must be a LocationAttachment or the cast throws. Its address is the only
        // displayed text, and titleView stays hidden in both branches.
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        String title = attachment.getAddress();
        int placeHolderEdge = getLocationDefEdge();
        titleView.setMaxWidth(placeHolderEdge);
        addressView.setMaxWidth(placeHolderEdge);
        if (TextUtils.isEmpty(title)) {
            showPlaceholder(placeHolderEdge);
        } else {
            titleView.setVisibility(View.GONE);
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(title);
        }
        // Received and sent messages both get a 1dp start and end margin on the thumbnail and both
        // load it. The params are written back afterwards so the new margins take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) thumbImage.getLayoutParams();
        if (isReceivedMessage()) {
            int receiveMarginRight = DimenUtils.dpToPx(context, 1.0);
            layoutParams.setMarginStart(receiveMarginRight);
            layoutParams.setMarginEnd(receiveMarginRight);
            loadThumbnail(placeHolderEdge);
        } else {
            int sendMarginRight = DimenUtils.dpToPx(context, 1.0);
            layoutParams.setMarginStart(sendMarginRight);
            layoutParams.setMarginEnd(sendMarginRight);

            loadThumbnail(placeHolderEdge);
        }
        thumbImage.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_msg_item_location;
    }

    @Override
    public void inflateContentView() {
        titleView = (TextView) findViewById(R.id.tv_nim_msg_location_name);
        addressView = (TextView) findViewById(R.id.tv_nim_msg_location_address);
        thumbImage = (MsgThumbImageView) findViewById(R.id.thiv_msg_item_location_image);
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
     * Reads the coordinates and address at tap time from the same attachment used for binding,
     * passing longitude before latitude.
     */
    @Override
    public void onItemClick() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        double longitude = attachment.getLongitude();
        double latitude = attachment.getLatitude();
        String addressDetail = attachment.getAddress();
        ShowLocationActivity.launch(context, longitude, latitude, addressDetail);
    }
}
