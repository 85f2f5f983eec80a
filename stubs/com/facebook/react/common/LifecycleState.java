// Stand-in for React Native: only what this module calls.
package com.facebook.react.common;

/**
 * React Native also has RESUMED, which is absent here.
 */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME
}
