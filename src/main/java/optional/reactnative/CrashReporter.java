/*
 * Turns an exception and optional extra entries into one JSON log and passes it to the host's
 * monitorCommonLog.
 */
package optional.reactnative;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an exception, with the given entries, as one log to the host's monitors.
 */
public class CrashReporter {

    public static void report(Exception exception, HashMap map) {
        // A null map gives a log with only the exception keys; map keys named exception, message
        // or stack are overwritten below.
        JSONObject log = map == null ? new JSONObject() : new JSONObject(map);
        try {
            log.put("exception", exception.getClass().getName());
            log.put("message", exception.getMessage());
            log.put("stack", Log.getStackTraceString(exception));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needs RnManager to hold a host; the log is sent even when a put above failed.
        RnManager.getInstance().getHost().monitorCommonLog(log);
    }
}
