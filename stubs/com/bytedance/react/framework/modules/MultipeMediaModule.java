// Stand-in for the game SDK's MultipeMediaModule React Native module.
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class MultipeMediaModule implements NativeModule {

    public MultipeMediaModule(ReactApplicationContext reactContext) {
    }

    public String getName() {
        return "MultipeMediaModule";
    }
}
