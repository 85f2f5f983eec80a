/*
 * Holds shared switches and the bundle locations. A bundle is allowed only while the module is not
 * disabled and its name is registered in PackageRegistry.
 */
package optional.reactnative;

/**
 * Switches and places that the module's jobs share.
 */
public class RnEnvironment {
    public static boolean disabled;
    public static int hostState;

    public static boolean isBundleAllowed(String name) {
        return !disabled && PackageRegistry.getInstance().getPackages().containsKey(name);
    }

    /**
     * Downloaded bundles live under the app's files folder.
     */
    public static String getBundleRoot() {
        // Dereferences the host, so RnManager.init must have run first.
        return RnManager.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String getBundleDir() {
        return "react";
    }
}
