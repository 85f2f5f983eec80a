// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's core data, set by the host at its start. Logs are kept as {name, params}.
 */
public class SdkCoreData {
    private static final SdkCoreData instance = new SdkCoreData();

    public final List<Object[]> sentLogs = new ArrayList<>();
    private Context appContext;
    private GameSdkConfig config;

    public static SdkCoreData getInstance() {
        return instance;
    }

    public void init(Context appContext, GameSdkConfig config) {
        this.appContext = appContext;
        this.config = config;
    }

    public Context getAppContext() {
        return appContext;
    }

    public GameSdkConfig getConfig() {
        return config;
    }

    public void sendLog(String name, JSONObject params) {
        sentLogs.add(new Object[]{name, params});
    }
}
