package app.config2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.nirvana.tools.base";
    @Deprecated
    public static final String APPLICATION_ID = "com.nirvana.tools.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 201;
    public static final String VERSION_NAME = "2.0.1";
}
