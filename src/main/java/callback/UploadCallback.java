package callback;

/**
 * Results of uploading one picture: the link the server gave it, or the local path that failed.
 */
public interface UploadCallback {

    void onImageUploaded(String url);

    void onUploadFailed(String url);
}
