// Stand-in for the game SDK: only what this module calls.
package gsdk.main;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageUtils {
    private static final String NAME = "gsdk_storage";

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return preferences(context).getString(key, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
