/*
 * Turns each hot-update step of a channel into one host monitorEvent under a single event name.
 * Channel and status go in category, timing goes in metric, and error details go in extra.
 */
package optional.reactnative;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Hot-update records, one host monitor event each, with the channel and status as category.
 */
public class GeckoMonitor {
    private static final String EVENT = "rn_gecko_update";

    public static void recordCheck(String channel) {
        send(channel, "check", new HashMap(), new HashMap());
    }

    public static void recordDownloadSuccess(String channel, long duration) {
        HashMap metric = new HashMap();
        metric.put("duration", duration);
        send(channel, "download_success", metric, new HashMap());
    }

    public static void recordFailure(String channel, int errorCode, String message) {
        HashMap extra = new HashMap();
        extra.put("error_code", errorCode);
        extra.put("error_msg", message);
        send(channel, "failure", new HashMap(), extra);
    }

    /**
     * Needs RnManager to hold a host; a check record carries empty metric and extra objects rather
     * than absent ones.
     */
    private static void send(String channel, String status, HashMap metric, HashMap extra) {
        HashMap category = new HashMap();
        category.put("channel", channel);
        category.put("status", status);
        RnManager.getInstance().getHost().monitorEvent(EVENT, new JSONObject(category), new JSONObject(metric), new JSONObject(extra));
    }
}
