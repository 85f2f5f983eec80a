// Stand-in for the game SDK's RouteModule React Native module.
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class RouteModule implements NativeModule {

    public RouteModule(ReactApplicationContext reactContext) {
    }

    public String getName() {
        return "RouteModule";
    }
}
