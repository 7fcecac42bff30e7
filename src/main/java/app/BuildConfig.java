package app;

/**
 * Build constants; a source file here, since this build generates no BuildConfig. The version
 * matches AndroidManifest.xml.
 */
public final class BuildConfig {
    public static final boolean IS_TEST_MODE = false;
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.8";
}
