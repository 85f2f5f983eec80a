/*
 * build wraps an event name and its parameter map as JSON; send passes both unchanged to the
 * host's sendLog, so RnManager must already hold a host.
 */
package optional.reactnative;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Events that reach the host's log.
 */
public class EventLogger {

    public static Event build(String name, HashMap params) {
        return new Event(name, new JSONObject(params));
    }

    public static void send(Event event) {
        RnManager.getInstance().getHost().sendLog(event.name, event.params);
    }

    public static class Event {
        final String name;
        final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }
}
