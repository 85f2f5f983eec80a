/*
 * Holds compile-time constants for a release build with debugging off. HostDelegate reads the SDK
 * and app version names from here when it reports versions.
 */
package optional.reactnative;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LOCALE_TAG = "i18n";
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.rn.impl";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.9.0-alpha47";
    public static final String SDK_VERSION_NAME = "2.9.0-alpha47";

}
