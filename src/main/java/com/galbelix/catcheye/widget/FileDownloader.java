/*
 * Downloads one remote file into a directory under a given name and reports byte progress and the
 * finished path to a DownloadListener. download first sends an HTTP HEAD request on an RxJava io
 * thread to learn the server's Content-Length. It then hands that size, on the main thread, to
 * downloadFile. downloadFile either reports an existing local file of the same size as done, or
 * deletes it and enqueues an okdownload DownloadTask. The filePath field is shared by downloadFile
 * and the task callbacks: it is set when a download is prepared and cleared when the task ends.
 */
package com.galbelix.catcheye.widget;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 文件下载
 */
public class FileDownloader {
    private static String TAG = "FileDownLoadUtils-->";
    /**
     * Read when each callback fires, not captured earlier, so setListener may follow download as
     * long as it comes before the task reports; null mutes every callback.
     */
    private FileDownloader.DownloadListener listener;
    /**
     * Path of the current download, built as dirPath plus separator plus name; it is set by
     * downloadFile, cleared at taskEnd, and passed to onDownloadComplete.
     */
    private String filePath;

    public FileDownloader() {
    }

    /**
     * Children of a directory are handled first, so the directory is empty by the time it is
     * deleted. Directories themselves are deleted only when rootFolder is true, and that flag is
     * passed unchanged to every level. Plain files are deleted unless filter is non-null and
     * rejects them, and each outcome is printed to standard output.
     */
    public static void deleteFiles(File file, FilenameFilter filter, boolean rootFolder) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (File f : files) {
                deleteFiles(f, filter, rootFolder);
            }

            if (rootFolder) {
                System.out.println((new StringBuilder()).append("目录").append("【").append(file.getAbsolutePath()).append("】").append("删除").append(file.delete() ? "成功" : "失败").toString());
            }
        } else if (!file.isFile()) {
            System.out.println("文件不存在");
        } else {
            String tab = rootFolder ? "\t" : "";
            if (filter != null && !filter.accept(file.getParentFile(), file.getName())) {
                System.out.println((new StringBuilder()).append(tab).append("+ 文件【").append(file.getAbsolutePath()).append("】").append("不满足匹配规则").append("，").append("不删除").toString());
            } else {
                System.out.println((new StringBuilder()).append(tab).append("- 文件【").append(file.getAbsolutePath()).append("】").append("删除").append(file.delete() ? "成功" : "失败").toString());
            }

        }
    }

    /**
     * Returns everything after the last slash, so "dir/sub/c.apk" gives "c.apk" and a trailing
     * slash gives an empty string; a url with no slash yields null.
     */
    public static String getFileNameFromUrl(String url) {
        int startIndex = url.lastIndexOf("/");
        int endIndex = url.length();
        return startIndex != -1 && endIndex != -1 ? url.substring(startIndex + 1, endIndex) : null;
    }

    /**
     * onlineSize is the byte count from getContentLength, used only to decide whether an existing
     * file is already complete.
     */
    private void downloadFile(long onlineSize,String urls, String dirPath, String name) {
        DownloadListener1 taskListener = new DownloadListener1() {

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                // Reports currentOffset, the byte position the task starts from, as the first
                // progress value.
                Log.e(TAG, (new StringBuilder())
                        .append("taskName: ")
                        .append(task.getFilename())
                        .append("   connected   blockCount: ")
                        .append(blockCount)
                        .append("   currentOffset: ")
                        .append(currentOffset)
                        .append("   totalLength: ")
                        .append(totalLength).toString());
                if (listener != null) {
                    listener.onProgress(currentOffset);
                }
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

                Log.e(TAG, (new StringBuilder())
                        .append("taskName: ")
                        .append(task.getFilename())
                        .append("  fetchProgress:     ")
                        .append(blockIndex)
                        .append("   increaseBytes: ")
                        .append(increaseBytes).toString());


            }

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {


                Log.e(TAG, (new StringBuilder())
                        .append("taskName: ")
                        .append(task.getFilename())
                        .append("   taskStart").toString());
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // setMinIntervalMillisCallbackProcess(30) below limits this to one call per 30 ms,
                // and onProgress gets the absolute downloaded byte count, not a percentage.
                Log.e(TAG, (new StringBuilder())
                        .append("taskName: ")
                        .append(task.getFilename())
                        .append("   progress   currentOffset: ")
                        .append(currentOffset)
                        .append("   totalLength: ")
                        .append(totalLength).toString());
                if (listener != null) {
                    listener.onProgress(currentOffset);
                }
            }


            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                Log.e(TAG, (new StringBuilder())
                        .append("taskName: ")
                        .append(task.getFilename())
                        .append("   retry").toString());
            }


            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                          @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                Log.e(TAG, "taskEnd + cause:" + cause + "    " + cause.name());
                switch (cause) {
                    case COMPLETED:
                        if (!(TextUtils.isEmpty(filePath)) && null != listener) {
                            listener.onDownloadComplete(filePath);
                        }
                        break;
                    case CANCELED:
                    case ERROR:
                        // On CANCELED or ERROR the same four arguments start a fresh downloadFile,
                        // which deletes a partial file whose length differs from onlineSize and
                        // enqueues a new task. The early return skips the reset below, so the path
                        // just set by that new call survives.
                        task.cancel();
                        // 失败或取消后重新下载
                        if (null != urls && null != dirPath && null != name) {
                            startDownloadTask(onlineSize, urls, dirPath, name);
                            return;
                         }
                        break;
                    case FILE_BUSY:
                    case SAME_TASK_BUSY:
                    case PRE_ALLOCATE_FAILED:
                        // These causes end the attempt with no retry and no listener call.
                        task.cancel();
                        break;
                    default:
                        break;
                }

                filePath = null;
            }
        };

        Log.e(TAG, "onlineSize: " + onlineSize);
        // Built before the existence check because both the skip path and the COMPLETED callback
        // report this exact string.
        filePath = (new StringBuilder())
                .append(dirPath)
                .append(File.separator)
                .append(name).toString();
        File file = new File(filePath);
        Log.e(TAG, (new StringBuilder()).append("deletePath: ").append(file.getAbsolutePath()).toString());
        if (file.exists()) {
            Log.e(TAG, (new StringBuilder()).append("old.length: ").append(file.length()).toString());
            // 本地文件与线上大小一致则视为已下载完成
            if (file.length() == onlineSize) {
                if (listener != null && !(TextUtils.isEmpty(filePath))) {
                    listener.onDownloadComplete(filePath);
                }
                filePath = null;
                return;
            } else {
                file.delete();
            }
        }

        File dirPathFile = new File(dirPath);

        String startUrl = "url : " + urls + "\ndir: " + dirPath + "\nfileName: " + name;
        Log.e(TAG, startUrl);
        // setPassIfAlreadyCompleted(false) makes okdownload transfer the file even if it judges it
        // finished, so only the size check above skips a download.
        DownloadTask task = new DownloadTask.Builder(urls, dirPathFile)
                .setFilename(name)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .setPriority(10)
                .build();

        // enqueue returns at once; results arrive later through taskListener.
        task.enqueue(taskListener);

    }

    /**
     * Returns this for chaining. The size lookup runs on Schedulers.io() because getContentLength
     * blocks on network I/O, and observeOn moves onNext to the main thread before the download
     * starts.
     */
    public FileDownloader download(String downloadUrl, String saveDirPath, String newName) {
        Observable
                .create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                        // The emitter emits one value and never completes. If getContentLength
                        // throws, for example on a non-numeric header, the error reaches onError
                        // below, which does nothing, so no download starts.
                        WeakReference<String> urls = new WeakReference<>(downloadUrl);
                        if (urls.get() != null) {
                            long contentLength = getContentLength(urls.get());
                            emitter.onNext(contentLength);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        Log.e("TAG", "PAG-downLoad(进度)=: " + aLong);

                        // Any null argument stops here, before any file work.
                        if (downloadUrl == null || saveDirPath == null || newName == null)
                            return;
                        startDownloadTask(aLong, downloadUrl, saveDirPath, newName);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return this;
    }


    /**
     * Sends a blocking HEAD request through a new OkHttpClient via Firebase Performance's execute,
     * so it must run off the main thread. Returns 0 on an IOException, an unsuccessful status or a
     * missing header; try-with-resources closes the response.
     */
    public static long getContentLength(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).head().build();
        long contentLength = 0;
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            if (response.isSuccessful()) {
                String contentLengthHeader = response.header("Content-Length");
                if (contentLengthHeader != null) {
                    contentLength = Long.parseLong(contentLengthHeader);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }


    private void startDownloadTask(long onlineSize, String url, String path, String name) {
        downloadFile(onlineSize,url, path, name);
    }

    public FileDownloader setListener(FileDownloader.DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DownloadListener {
        void onDownloadComplete(String filePath);

        void onProgress(long progress);
    }
}
