/*
 * Reads a bundle's info.json, either from assets or from the downloaded folder, and keeps only its
 * version string.
 */
package optional.reactnative;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The info.json that stands beside a bundle, in assets or in the downloaded folder.
 */
public class BundleInfo {
    public String version;

    /**
     * Throws when info.json is missing, unreadable or has no version.
     */
    public static BundleInfo load(Context context, String name, boolean fromAssets) throws IOException, JSONException {
        InputStream in = fromAssets
                ? context.getAssets().open(BundleCache.assetFolder(name) + File.separator + "info.json")
                : new FileInputStream(new File(BundleCache.downloadedFolder(name), "info.json"));
        // The "\\A" delimiter makes next() return the whole text; closing the scanner also closes
        // the stream opened above.
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            BundleInfo info = new BundleInfo();
            // getString throws JSONException when the key is absent; {"version": "3.1.0"} gives
            // "3.1.0".
            info.version = new JSONObject(scanner.useDelimiter("\\A").next()).getString("version");
            return info;
        }
    }
}
