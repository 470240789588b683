/*
 * Implements the image backend with Glide. loadImage ties each request to the view's activity when
 * one is found, and to the application otherwise, so Glide can stop the request along with that
 * activity's lifecycle. downloadImage always uses the application and hands the bitmap to a
 * callback. onResume and onPause resume or pause the requests of one activity's request manager,
 * so callers pair them with that activity's own lifecycle calls.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader extends BaseImageLoader {
    @Override
    public void loadImage(ImageView v, String imgUrl, @DrawableRes int loadingDrawableRes, @DrawableRes int failDrawableRes, int width, int height, LoadCallback callback) {
        String url = resolveUrl(imgUrl);
        Activity activity;
        activity = findActivity(v);
        // The memory cache is skipped, but source and transformed results are both kept on disk.
        // The image is center-cropped to width by height and set without a fade, and the
        // placeholder shows until the result arrives.
        RequestOptions options = new RequestOptions()
                .placeholder(loadingDrawableRes)
                .error(failDrawableRes)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .override(width, height)
                .dontAnimate();
        (activity != null ? Glide.with(activity) : Glide.with(Utils.getApp())).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoaded(v, url);
                }
                // Returning false lets Glide go on and set the drawable on the view. The callback
                // fires only on success and never for failures, which show the failure drawable
                // instead.
                return false;
            }
        }).into(v);
    }


    @Override
    public void downloadImage(String imgUrl, DownloadCallback callback) {
        String url = resolveUrl(imgUrl);
        // Runs against the application rather than an activity, so pausing an activity's requests
        // through onPause does not stop this download.
        Glide.with(Utils.getApp()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onDownloaded(url, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onDownloadFailed(url);
                }
            }

            // Clearing the target, for example when the request is cancelled, is also reported to
            // the callback as a failure.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (callback != null) {
                    callback.onDownloadFailed(url);
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Glide.with(activity).resumeRequests();
    }

    @Override
    public void onPause(Activity activity) {
        Glide.with(activity).pauseRequests();
    }


}
