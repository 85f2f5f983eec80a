// Stand-in for the game SDK: only what this module calls.
package gsdk.main;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps each event it is sent, as {name, category, metric, extra}.
 */
public class SdkMonitor {
    public static final List<Object[]> received = new ArrayList<>();

    public static void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        received.add(new Object[]{name, category, metric, extra});
    }
}
