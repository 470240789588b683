/*
 * Fetches images through ImageLoader on the io scheduler and reports the results on the Android
 * main thread to an ImageLoadCallback. The many public entry points fill in a default size of
 * 540x960, or map each item to a URL string with the caller's trans function. They then funnel
 * into three pipelines: downloadUrls, downloadBitmapsConcat and preloadUrls. In each pipeline,
 * every item blocks on ImageLoader for up to timeoutSeconds, and a per-item onErrorReturn turns a
 * failure into a substitute value. toList then gathers the items so the listener receives one list
 * in input order. Each subscriber adds itself to the shared cache when it starts and removes
 * itself when it finishes, which lets clearAll cancel whatever is still pending.
 */
package app.download

import android.graphics.Bitmap
import android.util.Log
import io.reactivex.rxjava3.schedulers.Schedulers
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Function
import imageloader.ImageLoader
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object DownLoader {
        /**
         * Bounds each blocking get() call; a slower load throws TimeoutException, which the
         * per-item fallback then absorbs.
         */
        private const val timeoutSeconds = 10L

        /**
         * Shared by all three pipelines, so clearAll cancels string, bitmap and preload requests
         * alike.
         */
        private var cache :CompositeDisposable = CompositeDisposable()

        @JvmStatic
        fun clearAll() {
            Log.e("TAG","downLoad clearAll: ${cache.size()}")
            // clear() disposes every tracked observer, so their listeners are never called, and it
            // leaves the composite usable for later subscriptions.
            cache .clear()
        }

        @JvmStatic
        fun<T> downloadTransformed(item:T, trans: (T) -> String, width:Int, height:Int, listener: ImageLoadCallback<String>) {
            // trans runs on the caller's thread, before any scheduling happens.
            val url = trans(item)
            downloadUrl(url,width, height,listener)
        }
        @JvmStatic
        fun<T> downloadTransformedDefault(item:T, trans: (T) -> String, listener: ImageLoadCallback<String>) {
            downloadTransformed(item,trans,540,960,listener)
        }

        @JvmStatic
        fun downloadUrl(url:String, width:Int, height:Int, listener: ImageLoadCallback<String>?) {
            downloadUrls(listOf(url),width, height,listener)
        }
        @JvmStatic
        fun downloadUrlDefault(url:String, listener: ImageLoadCallback<String>?) {
            downloadUrls(listOf(url),540,960,listener)
        }

        @JvmStatic
        fun downloadUrls(urls:List<String>, width:Int, height:Int, listener: ImageLoadCallback<String>?) {
            Log.e("TAG","downLoad: ${Gson().toJson(urls)}")
            // concatMapEager subscribes to all inner loads at once, so they run in parallel on io
            // threads, but it still emits the results in the order of the urls list.
            Observable.fromIterable(urls)
                    .concatMapEager{ url: String ->
                        Log.e("TAG","before downLoad load: $url")
                        // subscribeOn moves the blocking map onto an io thread; without it the
                        // get() call would block the thread that calls downloadUrls.
                        Observable.just(url)
                                .subscribeOn(Schedulers.io())
                                .map(UrlLoader(url,width, height))
                                .onErrorReturn(UrlErrorFallback(url))
                    }
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: DisposableObserver<List<String>>(){

                        override fun onStart() {
                            super.onStart()
                            // onStart runs at subscription, before any item arrives, so the
                            // request can be cancelled by clearAll from the start.
                            cache.add(this)
                        }

                        // This is reached only when a failure escapes the per-item fallbacks; the
                        // listener still gets the original urls, so callers always hear back
                        // unless they cancel.
                        override fun onError(e: Throwable) {
                            cache.delete(this)
                            listener?.onLoaded(urls)
                        }

                        // delete only removes the observer from the composite and does not dispose
                        // it, because the stream has already terminated.
                        override fun onComplete() { cache.delete(this) }

                        override fun onNext(t: List<String>) {
                            Log.e("TAG","downLoad onNext: $t")
                            // Because failed items fall back to their own URL, t always equals the
                            // input list, for example [a, b] when b times out. The listener learns
                            // that loading finished, not which loads succeeded.
                            listener?.onLoaded(t)
                        }

                    })
        }
        @JvmStatic
        fun downloadUrlsDefault(urls:List<String>, listener: ImageLoadCallback<String>?) {
            downloadUrls(urls,540,960,listener)
        }

        /**
         * Ignores its input and uses the url it was built with, which is the same value because
         * each inner stream is Observable.just(url).
         */
        private class UrlLoader(
                private val url:String,
                private val width:Int,
                private val height:Int) : Function<String, String> {
            override fun apply(it: String): String {
                Log.e("TAG","downLoad load: $url")
                // The loaded result is discarded; the call only warms ImageLoader's cache, and a
                // failure or timeout throws.
                ImageLoader.with(Utils.getApp())
                        .load(url)
                        .submit(width, height)
                        .get(DownLoader.timeoutSeconds, TimeUnit.SECONDS)
                Log.e("TAG","downLoad suc: $url")
                return url
            }
        }
        /**
         * Logs the failure and returns the URL, so the item stays in the result list.
         */
        private class UrlErrorFallback(private val url:String) : Function<Throwable, String> {
            override fun apply(it: Throwable): String {
                Log.e("TAG","downLoad error: $url, $it")
                return url
            }
        }
        /* 加载bitmap */
        @JvmStatic
        fun<T> downloadBitmap(item:T,
                              trans: (T) -> String,
                              width:Int, height:Int,
                              bitmap: Bitmap?,
                              listener: ImageLoadCallback<Bitmap>?) {
            // Wraps the single item so it goes through the sequential bitmap pipeline.
            downloadBitmapsMapped(listOf(item),trans,width,height,bitmap,listener)
        }

        @JvmStatic
        fun<T> downloadBitmapDefault(item:T, trans: (T) -> String, listener: ImageLoadCallback<Bitmap>?) {
            downloadBitmap( item, trans, 540,960, null, listener)
        }

        @JvmStatic
        fun downloadUrlBitmap(url:String, width:Int, height:Int,
                              bitmap: Bitmap?,listener: ImageLoadCallback<Bitmap>?) {
            downloadBitmapsConcat(listOf(url),width, height,bitmap, listener)
        }

        @JvmStatic
        fun downloadUrlBitmapWithFallback(url:String, bitmap: Bitmap?,listener: ImageLoadCallback<Bitmap>?) {
            // The given bitmap replaces the image if the load fails; a null bitmap means the
            // default placeholder is used.
            downloadUrlBitmap(url, 540,960,bitmap,listener)
        }

        @JvmStatic
        fun downloadUrlBitmapDefault(url:String, listener: ImageLoadCallback<Bitmap>?) {
            downloadUrlBitmap(url, 540,960,null,listener)
        }

        @JvmStatic
        fun downloadBitmapsConcat(urls:List<String>, width:Int, height:Int,
                                  bitmap: Bitmap?, listener: ImageLoadCallback<Bitmap>?) {
            Log.e("TAG","downLoadBitmapConcat: $urls")
            // concatMap subscribes to one inner load at a time, so the bitmaps download one after
            // another rather than in parallel.
            Observable.fromIterable(urls)
                    .concatMap{ url: String ->
                        Observable.just(url)
                                .subscribeOn(Schedulers.io())
                                .map(BitmapLoader(url, width, height))
                                .onErrorReturn(BitmapErrorFallback(bitmap))
                    }
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: DisposableObserver<List<Bitmap>>() {


                        override fun onStart() {
                            super.onStart()
                            cache.add(this)
                        }

                        // Unlike the string pipelines, the listener is not called here, so the
                        // caller gets no list when the stream fails.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            Log.e("TAG","onError: $e")
                            cache.delete(this)
                        }

                        override fun onComplete() { cache.delete(this) }

                        // t has one bitmap per URL, in order; for [u1, u2] with u2 failing and
                        // bitmap null, t is [image of u1, placeholder].
                        override fun onNext(t: List<Bitmap>) {
                            Log.e("TAG","onNext: $t")

                            listener?.onLoaded(t)
                        }

                    })

        }
        @JvmStatic
        fun<T> downloadBitmapsTransformed(urls:List<T>, trans: (T) -> String, listener: ImageLoadCallback<Bitmap>?) {
            downloadBitmapsMapped(urls,trans,540,960,null, listener)
        }
        @JvmStatic
        fun downloadBitmapsDefault(urls:List<String>, listener: ImageLoadCallback<Bitmap>?) {
            downloadBitmapsConcat(urls,540,960,null, listener)
        }

        /**
         * Blocks on the io thread until ImageLoader decodes the URL into a Bitmap at width x
         * height.
         */
        private class BitmapLoader(private val url:String,
                                   private val width:Int,
                                   private val height:Int) : Function<String, Bitmap> {
            override fun apply(it: String): Bitmap {
                return ImageLoader.with(Utils.getApp())
                        .asBitmap()
                        .load(url)
                        .submit(width, height)
                        .get(timeoutSeconds, TimeUnit.SECONDS)
            }
        }
        // Falls back to the given bitmap, or to the default placeholder when none is given.
        private class BitmapErrorFallback(private val bitmap: Bitmap?) : Function<Throwable, Bitmap> {
            override fun apply(it: Throwable): Bitmap {
                var res = bitmap
                // The placeholder is always requested at 300x300, whatever size the caller asked
                // for, and it blocks under the same timeout. If this load throws, the error
                // reaches the outer onError.
                if(res == null) res = ImageLoader.with(Utils.getApp())
                        .asBitmap()
                        .load(com.galbelix.catcheye.R.mipmap.ic_photo_default_light)
                        .submit(300,300)
                        .get(timeoutSeconds, TimeUnit.SECONDS)
                Log.e("TAG","downLoadBitmapConcat error: $res")
                return res!!
            }
        }

        @JvmStatic
        fun<T> downloadBitmapsMapped(urls:List<T>, trans:(T) -> String,
                                     width: Int, height: Int,
                                       bitmap: Bitmap?,
                                       listener: ImageLoadCallback<Bitmap>?) {
            // Every item is mapped to a URL on the caller's thread before the stream starts.
            downloadBitmapsConcat(urls.map { trans(it) } , width, height, bitmap, listener)
        }
        /**
         * 加载url
         * */
        @JvmStatic
        fun<T> downloadStrings(item:T,
                              trans:(T) -> String,
                              width: Int, height: Int,
                              listener: ImageLoadCallback<String>?) {
            // Unlike downloadTransformed, this goes through the preload pipeline, so the request
            // runs sequentially and without logging.
            preloadTransformed(listOf(item) , trans, width, height, listener)
        }

        @JvmStatic
        fun<T> downloadStringsDefault(item:T,
                                trans:(T) -> String,
                                listener: ImageLoadCallback<String>?) {
            downloadStrings(item,trans,540,960,listener)
        }

        @JvmStatic
        fun preloadUrl(url:String,listener: ImageLoadCallback<String>?) {
            preloadUrls(listOf(url), 540, 960, listener)
        }

        @JvmStatic
        fun preloadUrls(urls:List<String>, width:Int, height:Int, listener: ImageLoadCallback<String>?) {
            // Works like downloadUrls, except that concatMap loads one URL at a time, and failures
            // are silently replaced by the URL itself.
            Observable.fromIterable(urls)
                    .concatMap{ url: String ->
                        Observable.just(url)
                                .subscribeOn(Schedulers.io())
                                .map(UrlPreloader(url, width, height))
                                .onErrorReturn(UrlPreloadFallback(url))
                    }
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: DisposableObserver<List<String>>(){

                        override fun onStart() {
                            super.onStart()
                            cache.add(this)
                        }

                        override fun onError(e: Throwable) {
                            cache.delete(this)
                            // The listener receives the input urls, so it still gets a list when
                            // the stream fails.
                            listener?.onLoaded(urls)
                        }

                        override fun onComplete() { cache.delete(this) }
                        override fun onNext(t: List<String>) {
                            listener?.onLoaded(t)
                        }
                    })
        }

        @JvmStatic
        fun preloadUrlsDefault(urls:List<String>, listener: ImageLoadCallback<String>?) {
            preloadUrls(urls,540,960,listener)
        }

        /**
         * Warms ImageLoader's cache for url and discards the result; a failure or timeout throws
         * into UrlPreloadFallback.
         */
        private class UrlPreloader(private val url: String, private val width: Int, private val height: Int) : Function<String, String> {
            override fun apply(it: String): String {
                ImageLoader.with(Utils.getApp())
                        .load(url)
                        .submit(width, height)
                        .get(timeoutSeconds, TimeUnit.SECONDS)
                return url
            }
        }
        /**
         * Keeps the failed URL in the list so the listener's result matches the input length.
         */
        private class UrlPreloadFallback(private val url:String) : Function<Throwable, String> {
            override fun apply(it: Throwable): String {
               return url
            }
        }

        @JvmStatic
        fun<T> preloadTransformed(urls:List<T>,
                            trans:(T) -> String,
                            width: Int, height: Int,
                            listener: ImageLoadCallback<String>?) {
            // Every entry of urls is mapped through trans on the caller's thread.
            preloadUrls(urls.map { trans(it) }, width, height, listener)
        }

        @JvmStatic
        fun<T> preloadTransformedDefault(urls:List<T>,
                                  trans:(T) -> String,
                                  listener: ImageLoadCallback<String>?) {
            preloadTransformed(urls,trans,540,960,listener)
        }


        /**
         * 加载transformed url list
         * */
        @JvmStatic
        fun<T> downloadTransformedList(t:List<T>,
                                       trans: (T) -> String,
                                       width: Int, height: Int,
                                       listener:ImageLoadCallback<String>) {
            // Each list element is mapped to its URL here, then loaded in parallel through
            // downloadUrls.
            downloadUrls(t.map { trans(it) }, width, height,listener)
        }
        @JvmStatic
        fun<T> downloadTransformedListDefault(t:List<T>,
                                       trans: (T) -> String,
                                       listener:ImageLoadCallback<String>) {
            downloadTransformedList(t,trans,540,960,listener)
        }
}
