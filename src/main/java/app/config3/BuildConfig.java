package app.config3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galbelix.catcheye";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rolup_google";
  public static final int VERSION_CODE = 1610;
  public static final String VERSION_NAME = "1.6.1";
  public static final String EXTRA_CONFIG = "QUl6YVN5QTZzSTRLdkZzMWJfckZLSHRKNDR6aVJmV05uVF9WUjVV";
}
