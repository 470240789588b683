package app.config;

/**
 * Holds the same string as BREAKPOINT_SQLITE_PACKAGE, so either constant gives identical results.
 */
public final class AppConfig {

    public static final boolean DEBUG_MODE = false;

    public static final String BREAKPOINT_SQLITE_PACKAGE = "com.liulishuo.okdownload.breakpoint.sqlite";

    @Deprecated
    public static final String BREAKPOINT_SQLITE_PACKAGE_LEGACY = 
            "com.liulishuo.okdownload.breakpoint.sqlite";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int INVALID_ID = -1;

    public static final String EMPTY_VALUE = "";

    /**
     * Folder the downloaded PAG animations are kept in (external cache + "/pag"); set by
     * MyApplication at start, "" when there is no external cache.
     */
    public static String cachedHost;

}
