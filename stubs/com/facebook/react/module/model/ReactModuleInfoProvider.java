// Stand-in for React Native: only what this module calls.
package com.facebook.react.module.model;

/**
 * Empty here; React Native's interface declares getReactModuleInfos.
 */
public interface ReactModuleInfoProvider {
}
