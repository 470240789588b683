// Stand-in for PhotoView's tap callback (com.github.chrisbanes:PhotoView), which no registry here
// serves.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the photo; x and y are the tap's position relative to the drawable, 0 to 1.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
