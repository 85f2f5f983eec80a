// Stand-in for React Native: only what this module calls.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.util.List;

/**
 * Runs the part of React Native's start that needs no JS: the context and each package's native
 * modules. The bundle is only named by its source url.
 */
public class ReactInstanceManager {
    private final ReactInstanceManagerBuilder builder;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.builder = builder;
        lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /**
     * This runs synchronously and loads no JS, unlike React Native, which builds the context on a
     * background thread.
     */
    public void createReactContextInBackground() {
        ReactApplicationContext reactContext = new ReactApplicationContext(builder.application);
        for (ReactPackage reactPackage : builder.packages) {
            reactContext.getNativeModules().addAll(reactPackage.createNativeModules(reactContext));
        }
        currentReactContext = reactContext;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    public String getSourceUrl() {
        return builder.sourceUrl;
    }

    public List<ReactPackage> getPackages() {
        // Returns the builder's live list; React Native returns a copy that also starts with its
        // own core package.
        return builder.packages;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void destroy() {
        currentReactContext = null;
    }
}
