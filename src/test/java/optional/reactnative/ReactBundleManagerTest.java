/*
 * Checks how ReactBundleManager preloads React Native bundles and hands out the
 * ReactInstanceManager it built. Each test registers a bundle named shop, loads it with loadBundle
 * for an activity and a sandbox flag, and then claims the manager with takeReactInstanceManager,
 * which gives it out only once. Results are read from the manager's source url, package list and
 * module names, and from the cached entry, which is read by reflection. RnEnvironment.disabled and
 * the custom package are static, so the tests that set them reset them in finally blocks and later
 * tests are not affected.
 */
package optional.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import gsdk.main.ReactBundle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReactBundleManagerTest extends HostTestBase {
    private final ReactBundleManager bundles = ReactBundleManager.getInstance();
    private final PackageRegistry registry = PackageRegistry.getInstance();
    private Activity activity;

    @Before
    public void registerShop() {
        activity = Robolectric.setupActivity(Activity.class);
        // This runs before every test, so each test can load shop; registering the same name again
        // replaces the earlier bundle, as the first test shows.
        registry.register(new ReactBundle("shop"));
    }

    @Test
    public void registerIgnoresNullAndEmptyNamesAndReplacesSameName() {
        // A null bundle and an empty name must leave the count unchanged, and a second shop must
        // take the first one's slot rather than add a new one.
        int size = registry.getPackages().size();
        registry.register(null);
        registry.register(new ReactBundle(""));
        ReactBundle again = new ReactBundle("shop");
        registry.register(again);
        assertEquals(size, registry.getPackages().size());
        assertSame(again, registry.getPackages().get("shop"));
    }

    @Test
    public void startedModulePreloadsAssetBundleWithBridgeModulesForScreen() throws Exception {
        assertTrue(host instanceof HostDelegate);
        assertTrue(bundles.loadBundle("shop", activity, true));
        Map props = entry("shop").launchOptions.props;
        // Both names come from the bundle name; 1.2.0 is expected for the shipped asset bundle,
        // while a downloaded bundle without info gives 0.0 in a later test.
        assertEquals(Arrays.asList("shop", "shop", "1.2.0"), Arrays.asList(props.get("moduleName"), props.get("appName"), props.get("moduleVersion")));
        ReactInstanceManager manager = bundles.takeReactInstanceManager("shop", true);
        assertEquals("assets://react/shop/shop.bundle", manager.getSourceUrl());
        List<Object> parts = new ArrayList<>();
        for (ReactPackage reactPackage : manager.getPackages()) {
            parts.add(reactPackage.getClass());
        }
        for (NativeModule module : manager.getCurrentReactContext().getNativeModules()) {
            parts.add(module.getName());
        }
        // Order matters here: first the packages in the order they were added, then the modules
        // each package creates, in package order; MainReactPackage creates none.
        assertEquals(Arrays.asList(SdkReactPackage.class, SdkExtensionPackage.class, MainReactPackage.class, BridgeModulePackage.class,
                "AuthApi", "RouteModule", "MultipeMediaModule", "DownloadManagerModule", "RNSoundModule"), parts);
        // A second take gives null, so a manager is handed out once and leaves the cache.
        assertNull(bundles.takeReactInstanceManager("shop", true));
    }

    @Test
    public void refusesWhenDisabledUnregisteredOrWithoutBundle() {
        RnEnvironment.disabled = true;
        try {
            assertFalse(bundles.loadBundle("shop", activity, false));
        } finally {
            // Restored even if the assertion fails, or every later load would be refused.
            RnEnvironment.disabled = false;
        }
        // Not registered at all, then registered but with no bundle in assets or downloaded files.
        assertFalse(bundles.loadBundle("unregistered", activity, false));
        registry.register(new ReactBundle("missing"));
        assertFalse(bundles.loadBundle("missing", activity, false));
    }

    @Test
    public void prefersDownloadedBundleWithoutInfoAndAddsCustomPackageLast() throws Exception {
        // An empty file at the download path is enough for it to be chosen over the asset bundle.
        File bundle = new File(app.getFilesDir(), "react/shop/shop.bundle");
        bundle.getParentFile().mkdirs();
        bundle.createNewFile();
        ReactPackage custom = new MainReactPackage();
        ReactPackageProvider.getInstance().setCustomPackage(custom);
        try {
            assertTrue(bundles.loadBundle("shop", activity, false));
        } finally {
            // Cleared in finally so later tests build only the four standard packages.
            ReactPackageProvider.getInstance().setCustomPackage(null);
        }
        // No info file sits beside the downloaded bundle, so the version falls back to 0.0.
        assertEquals("0.0", entry("shop").launchOptions.props.get("moduleVersion"));
        ReactInstanceManager manager = bundles.takeReactInstanceManager("shop", false);
        assertEquals(bundle.getPath(), manager.getSourceUrl());
        // Four standard packages plus the custom one, which is added last, at index 4.
        assertEquals(5, manager.getPackages().size());
        assertSame(custom, manager.getPackages().get(4));
    }

    @Test
    public void otherSandboxFlagGivesNullAndDestroyTearsDown() throws Exception {
        assertTrue(bundles.loadBundle("shop", activity, false));
        // The bundle was loaded for sandbox false, so taking it with true gives null, and that
        // mismatched take also drops the entry, as the next null shows.
        assertNull(bundles.takeReactInstanceManager("shop", true));
        assertNull(bundles.takeReactInstanceManager("shop", false));
        assertTrue(bundles.loadBundle("shop", activity, false));
        // Read through reflection, because taking the manager would remove it from the cache.
        ReactInstanceManager manager = entry("shop").manager;
        ReactBundleManager.destroyBundle("shop");
        // onHostDestroy sets BEFORE_CREATE and destroy clears the context, so these checks show
        // that destroyBundle called both.
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
        assertNull(manager.getCurrentReactContext());
        assertNull(bundles.takeReactInstanceManager("shop", false));
    }

    @Test
    public void preloadedBundleOutlivesGarbageCollection() {
        assertTrue(bundles.loadBundle("shop", activity, true));
        // The loop runs until a weakly held object is cleared, which proves at least one
        // collection happened; it keeps spinning until then.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
        // The cache must hold the preloaded manager strongly enough to outlive that collection.
        assertNotNull(bundles.takeReactInstanceManager("shop", true));
    }

    private static BundleCache.Entry entry(String name) throws Exception {
        // The entries are kept in a private static map named instances, keyed by bundle name;
        // get(null) reads the static field, and the cast is unchecked.
        Field instances = ReactBundleManager.class.getDeclaredField("instances");
        instances.setAccessible(true);
        return ((Map<String, BundleCache.Entry>) instances.get(null)).get(name);
    }
}
