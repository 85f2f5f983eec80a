// Stand-in for React Native: only what this module calls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    /**
     * React Native's context has no such list; its CatalystInstance holds the modules.
     */
    private final List<NativeModule> nativeModules = new ArrayList<>();

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }
}
