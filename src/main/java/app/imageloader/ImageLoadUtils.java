/*
 * Static helpers that either render a view into a bitmap or start image requests through
 * ImageLoader. The chained builder calls set scaling, placeholder, error image, disk caching and
 * rounding before the result goes to an ImageView or only to the cache. Each load method checks
 * its own inputs and returns silently when they fail, so a caller gets no signal that nothing
 * started. The two preload methods share one loop; the plain one passes 0 to mean no placeholder.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import imageloader.ImageLoader;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoadUtils {

    /**
     * Draws the view at its natural size onto a new white-filled ARGB_8888 bitmap. Measure and
     * layout run here, so a view that was never attached can still be drawn.
     */
    public static Bitmap captureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        // A view that measures zero in either direction falls back to the full screen size. For
        // example, a 1080 by 1920 display gives 1080 × 1920 × 4 = 8,294,400 bytes.
        if (w <= 0 || h <= 0) {
            // 视图没有尺寸时使用屏幕尺寸
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newBitmap);
        c.drawColor(Color.WHITE);
        // Layout must come before draw, because it fixes the view's bounds to the bitmap size,
        // including the screen-size fallback.
        view.layout(0, 0, w, h);
        view.draw(c);
        return newBitmap;
    }


    public static void loadResImage(Context con, int res, ImageView targetView){
        if (targetView == null) {
            return;
        }
        // The same resource serves as image, placeholder and error image, so the view shows it
        // whatever the outcome.
        ImageLoader.with(con).load(res).centerCrop().placeholder(res).error(res).into(targetView);
    }



    /**
     * 加载圆角图片
     *
     * @param context
     * @param uri             图片链接
     * @param roundingRadius  圆角大小
     * @param placeholderRest 占位图
     * @param targetView      目标ImageView
     */
    public static void loadRoundedImage(Context context, String uri, int roundingRadius, int placeholderRest, ImageView targetView) {
        if (uri != null && uri.length() > 0) {
            // Decoding as a bitmap gives the target a Bitmap it can wrap. A null or empty uri
            // starts no request and leaves the view unchanged.
            ImageLoader.with(context).asBitmap().load(uri).placeholder(placeholderRest).error(placeholderRest).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(targetView) {
                @Override
                public void setResource(Bitmap resource) {
                    // The superclass first sets the plain bitmap, which is then replaced by a
                    // drawable rounded by roundingRadius pixels at display time.
                    super.setResource(resource);
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    roundedBitmapDrawable.setCornerRadius(roundingRadius);
                    targetView.setImageDrawable(roundedBitmapDrawable);
                }
            });
        }
    }


    /**
     * 加载圆角图片
     *
     * @param context
     * @param uri             图片链接
     * @param placeholderRest 占位图
     * @param targetView      目标ImageView
     * @param roundingRadius  圆角大小
     */
    public static void loadRoundedCornersImage(Context context, String uri, @DrawableRes int placeholderRest, ImageView targetView, int roundingRadius) {
        if (!TextUtils.isEmpty(uri) && context != null) {
            // Here rounding is a transformation inside the request, with zero margin on all four
            // corners.
            ImageLoader.with(context).load(uri).placeholder(placeholderRest).error(placeholderRest).transform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL)).into(targetView);

        }
    }


    /**
     * 加载图片，加载失败显示默认图
     *
     * @param con
     * @param uri          图片链接
     * @param res          占位图，加载失败时显示的默认图
     * @param targetView   加载显示图片的ImageView
     */
    public static void loadImageOrResource(Context con, String uri, int res, ImageView targetView) {
        if (targetView == null) {
            return;
        }
        // An empty or null uri requests the fallback resource itself, so the view still gets res
        // as image, placeholder and error image.
        RequestBuilder<?> request = uri != null && uri.length() > 0 ? ImageLoader.with(con).load(uri) : ImageLoader.with(con).load(Integer.valueOf(res));
        request.centerCrop().placeholder(res).error(res).into(targetView);
    }

    /**
     * 加载图片
     *
     * @param con
     * @param uri          图片链接
     * @param targetView   加载显示图片的ImageView
     */
    public static void loadImage(Context con, String uri, ImageView targetView) {
        if (targetView == null) {
            return;
        }
        ImageLoader.with(con).load(uri).centerCrop().into(targetView);
    }


    /**
     * 预加载图片
     *
     * @param context
     * @param res     占位图，加载失败时显示的默认图
     * @param urlList 图片链接列表
     */
    public static void preloadImagesWithPlaceholder(Context context, @DrawableRes int res, List<String> urlList) {
        if (context != null && urlList != null && !urlList.isEmpty()) {

            for (String url : urlList) {
                RequestBuilder<?> request = ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
                // A res of 0 means no placeholder or error image; preloadImages calls with that
                // value.
                if (res != 0) {
                    request = request.placeholder(res).error(res);
                }
                // preload fetches each URL into the cache with no target view, so nothing is
                // displayed.
                request.preload();
            }
        }
    }

    /**
     * 预加载图片
     *
     * @param context
     * @param urlList 图片链接列表
     */
    public static void preloadImages(Context context, List<String> urlList) {
        preloadImagesWithPlaceholder(context, 0, urlList);
    }

}
