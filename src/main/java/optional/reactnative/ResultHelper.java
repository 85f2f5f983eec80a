/*
 * Formats results for JS callbacks as JSON text, with "{}" for an empty result, and exposes a
 * static enabled flag that stays false until set.
 */
package optional.reactnative;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Results handed back to JS callbacks, as JSON text.
 */
public class ResultHelper {
    public static boolean enabled;

    public static String of(HashMap map) {
        return new JSONObject(map).toString();
    }

    public static String empty() {
        return "{}";
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
