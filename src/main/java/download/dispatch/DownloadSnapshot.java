package download.dispatch;

/**
 * Byte counts are long, so files past the int limit of about 2 GB still report exact sizes.
 */
public interface DownloadSnapshot {

    /** @return The download id. */
    int getId();

    byte getStatus();

    boolean isRunning();

    boolean isPaused();

    boolean isLargeFile();

    String getTargetPath();

    /** @return The downloading file name. */
    String getFileName();

    int getProgressPercent();

    long getTotalBytes();

    long getSoFarBytes();

    Throwable getError();

    int getErrorCode();

    int getRetryCount();
}
