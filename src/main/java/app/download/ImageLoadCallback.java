package app.download;

import java.util.List;

/**
 * Hears when a batch of images given to {@link DownLoader} has been loaded: the list holds one
 * entry per requested image, in request order (the url, or the bitmap, or its fallback).
 */
public interface ImageLoadCallback<T> {

    void onLoaded(List<T> list);
}
