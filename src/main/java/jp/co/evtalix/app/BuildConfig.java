package jp.co.evtalix.app;

/**
 * The build's constants, as Android's build would generate them: this is the release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.evtalix.app";
  public static final String BUILD_TYPE = "release";
}
