/*
 * Starts the module: init keeps the given Config in a static field, then hands RnManager a new
 * HostDelegate, through which the module reaches the SDK from then on.
 */
package com.bytedance.ttgame.module.rn;

import optional.reactnative.HostDelegate;
import optional.reactnative.RnManager;

/**
 * The module's start: the game SDK calls init with the module's config.
 */
public class RNService {
    public static Config rnConfig;

    public static void init(Config config) {
        rnConfig = config;
        RnManager.getInstance().init(new HostDelegate());
    }

    public static class Config {
        /**
         * Lets the module read and clear the clipboard, for invitations.
         */
        public boolean invite_on;
    }
}
