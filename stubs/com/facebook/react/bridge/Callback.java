// Stand-in for React Native: only what this module calls.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
