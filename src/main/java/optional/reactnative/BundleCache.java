/*
 * Builds the paths of a bundle's files and tells whether the bundle exists as a downloaded file or
 * as an asset. Entry pairs a prepared manager with its launch options and sandbox flag.
 */
package optional.reactnative;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

import java.io.File;
import java.io.IOException;

/**
 * Finds a bundle's files: "<name>/<name>.bundle" under the bundle folder, downloaded or in assets.
 */
public class BundleCache {

    /**
     * For the name "events" this gives "react/events", the relative folder used both inside assets
     * and under the bundle root.
     */
    static String assetFolder(String name) {
        return RnEnvironment.getBundleDir() + File.separator + name;
    }

    /**
     * Needs RnManager to hold a host, because the root comes from the app context; for "events" it
     * gives the files dir plus "/react/events".
     */
    static String downloadedFolder(String name) {
        return RnEnvironment.getBundleRoot() + File.separator + assetFolder(name);
    }

    public static boolean hasDownloadedBundle(String name) {
        return new File(downloadedFolder(name), name + ".bundle").exists();
    }

    public static boolean hasAssetBundle(Context context, String name) {
        try {
            // Opening the asset is the only existence check; the stream is closed at once and is
            // never read.
            context.getAssets().open(assetFolder(name) + File.separator + name + ".bundle").close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A prepared manager with its launch props, kept until a screen of the same sandbox mode takes it.
     */
    public static class Entry {
        public final ReactInstanceManager manager;
        public final LaunchOptions launchOptions;
        public final boolean sandbox;

        public Entry(ReactInstanceManager manager, LaunchOptions launchOptions, boolean sandbox) {
            this.manager = manager;
            this.launchOptions = launchOptions;
            this.sandbox = sandbox;
        }
    }
}
