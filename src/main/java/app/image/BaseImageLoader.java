/*
 * Defines what an image backend implements (view loading, bitmap download, pausing and resuming
 * per activity) and gives subclasses two helpers: resolveUrl normalizes addresses and findActivity
 * finds the owning activity.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import format.StringFormat;

public abstract class BaseImageLoader {

    public abstract void loadImage(ImageView v, String imgUrl, @DrawableRes int loadingDrawableRes, @DrawableRes int failDrawableRes, int width, int height, LoadCallback callback);


    public abstract void downloadImage(String imgUrl, DownloadCallback callback);

    /**
     * Walks the ContextWrapper base contexts until an Activity appears, and returns null if the
     * chain ends without one, as with an application context.
     */
    public Activity findActivity(View view) {
        Context cxt = view.getContext();
        while (cxt instanceof ContextWrapper) {
            if (cxt instanceof Activity) {
                return (Activity) cxt;
            }
            cxt = ((ContextWrapper) cxt).getBaseContext();
        }
        return null;
    }

    public String resolveUrl(String imgUrl) {
        if (imgUrl == null) {
            imgUrl = "";
        }
        if (imgUrl.startsWith("http") || imgUrl.startsWith("file")) {
            return imgUrl;
        } else {
            return StringFormat.concat("file://", imgUrl);
        }
    }

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public interface LoadCallback {
        void onLoaded(View v, String imgUrl);
    }

    public interface DownloadCallback {
        void onDownloaded(String imgUrl, Bitmap bm);

        void onDownloadFailed(String imgUrl);
    }

}
