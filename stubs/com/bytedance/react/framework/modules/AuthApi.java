// Stand-in for the game SDK's AuthApi React Native module.
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class AuthApi implements NativeModule {

    public AuthApi(ReactApplicationContext reactContext) {
    }

    public String getName() {
        return "AuthApi";
    }
}
