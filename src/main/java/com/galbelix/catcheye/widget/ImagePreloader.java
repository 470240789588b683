package com.galbelix.catcheye.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.k_2;
import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import uo.e_2;

/**
 * Warms Glide for URLs and reports back once per call. Results are delivered on the scheduler
 * passed to observeOn.
 */
public class ImagePreloader {
    private static ImagePreloader instance;
    private final vo.a_2 disposables = new vo.a_2();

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

    public void dispose() {
        disposables.e();
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    public void preloadAll(Activity activity, List<String> urls, SuccessCallback callback) {
        // For a missing or destroyed activity, no callback is ever invoked.
        if (activity == null || activity.isDestroyed()) return;

        if (urls == null || urls.size() == 0) {
            // runOnUiThread runs at once if already on the UI thread, otherwise it posts.
            activity.runOnUiThread(() -> notifySuccess(callback));
            return;
        }

        // flatMap loads each URL in its own inner stream. onErrorReturn turns a failed URL into
        // its own value, so one failure does not end the batch. toList emits once after every URL
        // has been tried.
        Observable.fromIterable(urls).subscribeOn(rp.b_2.e()).flatMap(url ->
                Observable.just(url).subscribeOn(rp.b_2.e()).map(u -> {
                    Glide.with(k_2.a()).load(u).r(i3.c_2.a).y1();
                    return u;
                }).onErrorReturn(e -> url)
        ).toList().toObservable().observeOn(to.b_2.e()).subscribe(new np.d_2<List<String>>() {
            @Override
            public void a() {
                super.a();
                disposables.a(this);
            }

            @Override
            public void onNext(@e_2 List<String> strings) {
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onError(@e_2 Throwable t) {
                // Errors are still reported as success; callers cannot tell a failed load.
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void preload(Activity activity, String url, SuccessCallback callback) {
        if (activity == null || activity.isDestroyed()) return;

        // Unlike preloadAll, the empty case calls back directly on the calling thread.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // A single URL has no onErrorReturn, so a failure reaches onError, which also reports
        // success.
        Observable.just(url).subscribeOn(rp.b_2.e()).map(u -> {
            Glide.with(k_2.a()).load(u).r(i3.c_2.a).y1();
            return u;
        }).observeOn(to.b_2.e()).subscribe(new np.d_2<String>() {
            @Override
            public void a() {
                super.a();
                disposables.a(this);
            }

            @Override
            public void onNext(@e_2 String string) {
                ImagePreloader.notifySuccess(callback);
            }

            @Override
            public void onError(@e_2 Throwable t) {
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

        Observable.fromIterable(urls).subscribeOn(rp.b_2.e()).flatMap(url ->
                Observable.just(url).subscribeOn(rp.b_2.e()).map(u -> {
                    Glide.with(k_2.a()).load(u).r(i3.c_2.a).y1();
                    return u;
                }).onErrorReturn(e -> url)
        ).toList().toObservable().observeOn(to.b_2.e()).subscribe(new np.d_2<List<String>>() {
            @Override
            public void a() {
                super.a();
                disposables.a(this);
            }

            @Override
            public void onNext(@e_2 List<String> strings) {
                ImagePreloader.notifyListenerSuccess(callback);
            }

            @Override
            public void onError(@e_2 Throwable t) {
                // Only an error in the outer chain gets here; per-URL failures were already mapped
                // to success.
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
