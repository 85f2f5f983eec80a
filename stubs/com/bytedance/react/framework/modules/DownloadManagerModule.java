// Stand-in for the game SDK's DownloadManagerModule React Native module.
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class DownloadManagerModule implements NativeModule {

    public DownloadManagerModule(ReactApplicationContext reactContext) {
    }

    public String getName() {
        return "DownloadManagerModule";
    }
}
