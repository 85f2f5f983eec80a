// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonitorManager {
    public static final MonitorManager INSTANCE = new MonitorManager();

    public final List<Object[]> received = new ArrayList<>();

    public void monitorCommonLog(String logType, JSONObject log) {
        received.add(new Object[]{logType, log});
    }
}
