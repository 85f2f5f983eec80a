// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps each log and event it is sent, as {logType, log} and {name, category, metric, extra}.
 */
public class SdkMonitorManager {
    public static final SdkMonitorManager INSTANCE = new SdkMonitorManager();

    public final List<Object[]> received = new ArrayList<>();

    public void monitorCommonLog(String logType, JSONObject log) {
        received.add(new Object[]{logType, log});
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        received.add(new Object[]{name, category, metric, extra});
    }
}
