// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.framework.module.applog;

import java.util.UUID;

/**
 * The device id that the SDK's log server would register; here one is made for the process.
 */
public class AppLogContext {
    private static final AppLogContext instance = new AppLogContext();

    private final String serverDeviceId = UUID.randomUUID().toString();

    public static AppLogContext getInstance() {
        return instance;
    }

    public String getServerDeviceId() {
        return serverDeviceId;
    }
}
