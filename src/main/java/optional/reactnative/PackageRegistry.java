/*
 * Keeps a process-wide map of React bundles keyed by name. register ignores null or unnamed
 * bundles, and a later bundle with the same name replaces the earlier one.
 */
package optional.reactnative;

import android.text.TextUtils;

import gsdk.main.ReactBundle;

import java.util.HashMap;

public class PackageRegistry {

    private HashMap<String, ReactBundle> packages = new HashMap<>();

    private static PackageRegistry instance;

    private PackageRegistry() {
    }

    public static PackageRegistry getInstance() {
        if (instance == null) {
            instance = new PackageRegistry();
        }
        return instance;
    }

    public void register(ReactBundle reactBundle) {
        if (reactBundle != null && !TextUtils.isEmpty(reactBundle.getName()))
            packages.put(reactBundle.getName(), reactBundle);
    }

    public HashMap<String, ReactBundle> getPackages() {
        // Returns the live map, so changes made by callers change the registry itself.
        return packages;
    }
}
