/*
 * Static entry point for image work: each call goes to one shared backend, which is created lazily
 * as a GlideImageLoader unless setLoader installed another. Exceptions thrown during a load or
 * download call are caught and logged at debug level instead of reaching the caller, while
 * onResume and onPause let exceptions through. The convenience overloads all narrow down to the
 * seven-argument loadImage, which reorders arguments because the backend takes the URL before the
 * drawables.
 */
package app.image;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import text.TextBuilder;

public class ImageLoader {

    private static final String logTag = "b";

    private static BaseImageLoader loader;

    private ImageLoader() {}

    public static void loadImage(ImageView v, @DrawableRes int loadingDrawableRes, @DrawableRes int failDrawableRes, String imgUrl, int width, int height, BaseImageLoader.LoadCallback callback) {
        try {
            getLoader().loadImage(v, imgUrl, loadingDrawableRes, failDrawableRes, width, height, callback);
        } catch (Exception e) {
            Log.d(logTag, TextBuilder.create("显示图片失败：").append(e.getMessage()).toString());
        }
    }

    public static void loadImageSimple(ImageView v, @DrawableRes int loadingDrawableRes, String imgUrl, int w) {
        // Square load: w serves as both the width and the height.
        ImageLoader.loadImageSized(v, loadingDrawableRes, imgUrl, w, w);
    }

    public static void loadImageSized(ImageView v, @DrawableRes int loadingDrawableRes, String imgUrl, int w, int h) {
        ImageLoader.loadImageWithCallback(v, loadingDrawableRes, imgUrl, w, h, null);
    }

    public static void loadImageWithCallback(ImageView v, @DrawableRes int loadingDrawableRes, String imgUrl, int w, int h, BaseImageLoader.LoadCallback callback) {
        // The loading drawable doubles as the failure drawable here.
        ImageLoader.loadImage(v, loadingDrawableRes, loadingDrawableRes, imgUrl, w, h, callback);
    }

    public static void downloadImage(String imgUrl, BaseImageLoader.DownloadCallback callback) {
        try {
            getLoader().downloadImage(imgUrl, callback);
        } catch (Exception e) {
            Log.d(logTag, TextBuilder.create("下载图片失败：").append(e.getMessage()).toString());
        }
    }

    /**
     * Creates the default loader on first use and checks again inside the class lock, so a thread
     * that waited on the lock does not replace a loader another thread just made. A loader given
     * to setLoader earlier is kept.
     */
    private static BaseImageLoader getLoader() {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new GlideImageLoader();
                }
            }
        }
        return loader;
    }

    private static final boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void onResume(Activity activity) {
        getLoader().onResume(activity);
    }

    public static void onPause(Activity activity) {
        getLoader().onPause(activity);
    }

    public static void setLoader(BaseImageLoader loader) {
        ImageLoader.loader = loader;
    }
}
