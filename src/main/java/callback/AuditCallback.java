package callback;

/** Told when the user takes the "go" button of an image-audit popup. */
public interface AuditCallback {

    void onGoto();
}
