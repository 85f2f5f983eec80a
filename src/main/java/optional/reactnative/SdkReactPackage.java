/*
 * A React package that contributes nothing: both factory methods return an immutable empty list,
 * so adding it registers no native modules and no view managers.
 */
package optional.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's own React package. Its modules are not part of this module yet, so it adds none.
 */
public class SdkReactPackage implements ReactPackage {

    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
