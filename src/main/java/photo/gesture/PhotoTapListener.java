package photo.gesture;

import android.widget.ImageView;

/**
 * 图片点击接口。
 */
public interface PhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param view ImageView the user tapped.
     * @param x    x position of the tap.
     * @param y    y position of the tap.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
