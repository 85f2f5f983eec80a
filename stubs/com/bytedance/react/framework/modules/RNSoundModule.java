// Stand-in for the game SDK's RNSoundModule React Native module.
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class RNSoundModule implements NativeModule {

    public RNSoundModule(ReactApplicationContext reactContext) {
    }

    public String getName() {
        return "RNSoundModule";
    }
}
