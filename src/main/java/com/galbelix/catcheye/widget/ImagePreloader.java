/*
 * Warms Glide's disk cache for one or many image URLs on RxJava io threads, then calls back on the
 * main thread when loading ends. The shared instance from getInstance tracks every in-flight
 * subscription in one CompositeDisposable: each observer adds itself in onStart and removes itself
 * on its terminal event. dispose() cancels whatever is still pending, so no callback follows.
 * preloadAll and preload report success even when a load fails, while preloadAllWithListener can
 * report onLoadFailed.
 */
package com.galbelix.catcheye.widget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import io.reactivex.rxjava3.annotations.NonNull;

public class ImagePreloader {
    private static ImagePreloader instance;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Double-checked locking so concurrent first calls share a single instance.
     */
    public static ImagePreloader getInstance() {
        if (instance == null) {
            synchronized (ImagePreloader.class) {
                if (instance == null) {
                    instance = new ImagePreloader();
                }
            }
        }
        return instance;
    }

    /**
     * clear disposes every tracked observer but leaves the container usable for later preloads.
     */
    public void dispose() {
        disposables.clear();
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * A null or destroyed activity returns without ever calling back. The activity is checked only
     * here and used for runOnUiThread, while Glide loads through the application context. An empty
     * list calls back via runOnUiThread, which runs at once when already on the main thread.
     */
    public void preloadAll(Activity activity, List<String> urls, SuccessCallback callback) {
        if (activity == null || activity.isDestroyed()) return;

        if (urls == null || urls.size() == 0) {
            activity.runOnUiThread(() -> notifySuccess(callback));
            return;
        }

        // flatMap gives each URL its own io subscription, so images load concurrently, and
        // submit().get() blocks that worker until Glide has the image. onErrorReturn turns a
        // failed URL into its own value, so one bad image never fails the batch. toList then emits
        // once when all are done: three URLs with one failure still yield a list of three.
        Observable.fromIterable(urls).subscribeOn(Schedulers.io()).flatMap(url ->
                Observable.just(url).subscribeOn(Schedulers.io()).map(u -> {
                    Glide.with(Utils.getApp()).load(u).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get();
                    return u;
                }).onErrorReturn(e -> url)
        ).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                disposables.add(this);
            }

            @Override
            public void onNext(@NonNull List<String> strings) {
                // delete drops this finished observer from the container without disposing it
                // again.
                disposables.delete(this);
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                disposables.delete(this);
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void preload(Activity activity, String url, SuccessCallback callback) {
        if (activity == null || activity.isDestroyed()) return;

        // Unlike the list variants, an empty url calls back synchronously on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Without onErrorReturn a failed load reaches onError, which still reports success.
        Observable.just(url).subscribeOn(Schedulers.io()).map(u -> {
            Glide.with(Utils.getApp()).load(u).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get();
            return u;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<String>() {
            @Override
            public void onStart() {
                super.onStart();
                disposables.add(this);
            }

            @Override
            public void onNext(@NonNull String string) {
                disposables.delete(this);
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                disposables.delete(this);
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void notifySuccess(SuccessCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public interface PreloadCallback {
        void onSuccess();
        void onLoadFailed();
    }

    public void preloadAllWithListener(Activity activity, List<String> urls, PreloadCallback callback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (urls == null || urls.size() == 0) {
            activity.runOnUiThread(() -> notifyListenerSuccess(callback));
            return;
        }

        Observable.fromIterable(urls).subscribeOn(Schedulers.io()).flatMap(url ->
                Observable.just(url).subscribeOn(Schedulers.io()).map(u -> {
                    Glide.with(Utils.getApp()).load(u).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get();
                    return u;
                }).onErrorReturn(e -> url)
        ).toList().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                disposables.add(this);
            }

            @Override
            public void onNext(@NonNull List<String> strings) {
                disposables.delete(this);
                ImagePreloader.notifyListenerSuccess(callback);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                // Per-URL failures are absorbed by onErrorReturn, so this runs only for an error
                // outside the inner loads.
                disposables.delete(this);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void notifyListenerSuccess(PreloadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
