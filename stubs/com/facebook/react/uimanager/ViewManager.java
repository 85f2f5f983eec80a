// Stand-in for React Native: only what this module calls.
package com.facebook.react.uimanager;

/**
 * A plain empty class; React Native's ViewManager is abstract and generic.
 */
public class ViewManager {
}
