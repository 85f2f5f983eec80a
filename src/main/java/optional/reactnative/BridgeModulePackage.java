/*
 * Registers five native modules with a React Native instance, each behind its own Provider, so a
 * module is built only when the bridge asks for it. getNativeModules returns the specs, and every
 * Provider captures the context passed to that call. createViewManagers contributes no views, and
 * module metadata is found by reflection over this package. The bundle loader adds this package to
 * each instance manager it builds.
 */
package optional.reactnative;

import com.bytedance.react.framework.modules.AuthApi;
import com.bytedance.react.framework.modules.DownloadManagerModule;
import com.bytedance.react.framework.modules.MultipeMediaModule;
import com.bytedance.react.framework.modules.RNSoundModule;
import com.bytedance.react.framework.modules.RouteModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Provider;

public class BridgeModulePackage extends LazyReactPackage {
    /**
     * The array fixes the order of the specs. Each anonymous Provider closes over the
     * reactApplicationContext argument, so every module it creates is bound to the context given
     * to this call.
     */
    protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        return Arrays.asList(new ModuleSpec[]{ModuleSpec.nativeModuleSpec(AuthApi.class, new Provider<NativeModule>() {
            public NativeModule get() {
                // get hands straight to createModule, so each call makes a new module instance
                // instead of returning a stored one.
                return createModule();
            }

            public NativeModule createModule() {
                return new AuthApi(reactApplicationContext);
            }
        }), ModuleSpec.nativeModuleSpec(RouteModule.class, new Provider<NativeModule>() {
            public NativeModule get() {
                return createModule();
            }

            public NativeModule createModule() {
                return new RouteModule(reactApplicationContext);
            }
        }), ModuleSpec.nativeModuleSpec(MultipeMediaModule.class, new Provider<NativeModule>() {
            public NativeModule get() {
                return createModule();
            }

            public NativeModule createModule() {
                return new MultipeMediaModule(reactApplicationContext);
            }
        }), ModuleSpec.nativeModuleSpec(DownloadManagerModule.class, new Provider<NativeModule>() {
            public NativeModule get() {
                return createModule();
            }

            public NativeModule createModule() {
                return new DownloadManagerModule(reactApplicationContext);
            }
        }), ModuleSpec.nativeModuleSpec(RNSoundModule.class, new Provider<NativeModule>() {
            public NativeModule get() {
                return createModule();
            }

            public NativeModule createModule() {
                return new RNSoundModule(reactApplicationContext);
            }
        })});
    }

    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactApplicationContext) {
        // The package contributes native modules only, so an empty list is returned here.
        return Collections.emptyList();
    }

    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Module info is read reflectively from this package rather than declared by hand, so it
        // follows whatever getNativeModules registers.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
