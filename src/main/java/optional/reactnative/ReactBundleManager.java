/*
 * Builds and caches one React Native instance manager per bundle name. loadBundle resolves the
 * bundle source, preferring a downloaded copy over the one in assets. It builds a manager with the
 * SDK packages plus an optional custom package, starts creating its context in the background, and
 * stores it with launch options and a sandbox flag. takeReactInstanceManager hands a cached
 * manager out once by removing it, and destroyBundle tears one down. The cache is a static
 * concurrent map shared by all callers.
 */
package optional.reactnative;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ReactBundleManager {
    private static ReactBundleManager instance;
    private static ConcurrentHashMap<String, BundleCache.Entry> instances = new ConcurrentHashMap<>();

    public static ReactBundleManager getInstance() {
        if (instance == null) {
            instance = new ReactBundleManager();
        }
        return instance;
    }

    public boolean loadBundle(String bundleName, Activity activity, boolean isSandbox) {
        String bundlePath;
        ReactInstanceManagerBuilder builder;
        // A name already in the map counts as loaded.
        if (instances.containsKey(bundleName)) {
            // This returns true even if isSandbox differs from the cached entry. That mismatch is
            // dealt with only when the manager is taken.
            return true;
        }
        // A bundle that is not allowed is refused before any file is checked.
        if (!RnEnvironment.isBundleAllowed(bundleName)) {
            return false;
        }
        // Prefer a downloaded bundle, otherwise fall back to the one shipped in assets.
        boolean fromAssets = !BundleCache.hasDownloadedBundle(bundleName);
        if (fromAssets) {
            if (!BundleCache.hasAssetBundle(RnManager.getInstance().getAppContext(), bundleName)) {
                return false;
            }
            // Example: "shop" resolves to react/shop/shop.bundle inside assets. A downloaded copy
            // resolves to root/dir/shop/shop.bundle.
            bundlePath = "react" + File.separator + bundleName + File.separator + bundleName + ".bundle";
        } else {
            bundlePath = RnEnvironment.getBundleRoot() + File.separator + RnEnvironment.getBundleDir() + File.separator + bundleName + File.separator + bundleName + ".bundle";
        }
        if (!TextUtils.isEmpty(bundlePath)) {
            if (!fromAssets) {
                // A downloaded bundle is loaded by file path and an asset bundle by asset name.
                // Both builders get the same package set.
                builder = ReactInstanceManager.builder()
                        .setApplication(activity.getApplication())
                        .setJSBundleFile(bundlePath)
                        .setJSMainModulePath("index")
                        .addPackage(new SdkReactPackage())
                        .addPackage(new SdkExtensionPackage())
                        .addPackage(new MainReactPackage())
                        .addPackage(new BridgeModulePackage());
                if (ReactPackageProvider.getInstance().getCustomPackage() != null) {
                    builder.addPackage(ReactPackageProvider.getInstance().getCustomPackage());
                }
            } else {
                builder = ReactInstanceManager.builder()
                        .setApplication(activity.getApplication())
                        .setBundleAssetName(bundlePath)
                        .setJSMainModulePath("index")
                        .addPackage(new SdkReactPackage())
                        .addPackage(new SdkExtensionPackage())
                        .addPackage(new MainReactPackage())
                        .addPackage(new BridgeModulePackage());
                if (ReactPackageProvider.getInstance().getCustomPackage() != null) {
                    builder.addPackage(ReactPackageProvider.getInstance().getCustomPackage());
                }
            }
            // moduleName and appName are both the bundle name. moduleVersion falls back to "0.0"
            // when bundle info is missing or fails to load.
            HashMap launchProps = new HashMap<>();
            launchProps.put("moduleName", bundleName);
            launchProps.put("appName", bundleName);
            BundleInfo bundleInfo = null;
            try {
                bundleInfo = BundleInfo.load(activity, bundleName, fromAssets);
            } catch (Exception unused) {}
            launchProps.put("moduleVersion", (bundleInfo != null ? bundleInfo.version : "0.0"));
            LaunchOptions launchOptions = new LaunchOptions(launchProps);
            // Developer support follows RnManager, and the manager starts in the BEFORE_RESUME
            // state.
            ReactInstanceManager manager = builder
                    .setUseDeveloperSupport(RnManager.getInstance().isDeveloperSupportEnabled())
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
            // Context creation runs asynchronously. The manager is cached at once, so a second
            // load of the same name returns true before the context is ready.
            manager.createReactContextInBackground();
            instances.put(bundleName, new BundleCache.Entry(manager, launchOptions, isSandbox));
            return true;
        }
        return false;
    }

    public static void destroyBundle(String bundleName) {
        // An unknown name is ignored. onHostDestroy runs before destroy.
        if (instances.containsKey(bundleName)) {
            BundleCache.Entry entry = instances.remove(bundleName);
            if (entry != null) {
                ReactInstanceManager reactInstanceManager = entry.manager;
                reactInstanceManager.onHostDestroy();
                reactInstanceManager.destroy();
            }
        }
    }

    /**
     * Removes the entry whatever the sandbox flag is. On a mismatch, null is returned and the
     * manager is torn down as destroyBundle does.
     */
    public ReactInstanceManager takeReactInstanceManager(String bundleName, boolean isSandbox) {
        // Example: an entry loaded with sandbox true and taken with false returns null and is
        // destroyed, so the next load builds a new manager. After a successful take, a second take
        // returns null.
        BundleCache.Entry entry = instances.remove(bundleName);
        if (entry != null) {
            if (entry.sandbox == isSandbox) {
                return entry.manager;
            }
            entry.manager.onHostDestroy();
            entry.manager.destroy();
        }
        return null;
    }
}
