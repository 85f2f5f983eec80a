/*
 * Plays the game SDK's and the apps' part in one Robolectric run and prints what each job returns.
 * The jobs are module start, bundle preload and hand-over, the host bridge, an update check with
 * its download, and a camera photo followed by a gallery pick. Later steps use what earlier ones
 * set up: the host comes from RNService.init, bundles are registered before loading, and the
 * camera app is installed before openCamera.
 */
package optional.reactnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.rn.RNService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.facebook.react.ReactInstanceManager;

import gsdk.main.ReactBundle;
import gsdk.main.SdkMonitor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the hosts' part, the game SDK's and the apps', and prints what each job gives back.
 * Run it with: bash build.sh -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * An empty interface for createService to instantiate.
     */
    interface StatusApi {
    }

    @Test
    public void run() throws Exception {
        // The game SDK: its core data, config and services, then the module's start.
        Application app = RuntimeEnvironment.getApplication();
        // The tests expect app id 1001 to appear in monitor logs and in the photo provider's
        // authority.
        GameSdkConfig config = new GameSdkConfig();
        config.appId = "1001";
        // Role and server ids are what openWebView appends when asked for role info.
        GameSdkConfig.roleId = "role-7";
        GameSdkConfig.serverID = "server-2";
        SdkCoreData.getInstance().init(app, config);
        // Prints instead of showing a page, together with the orientation code the host put in
        // extras.
        ModuleManager.INSTANCE.registerService(IWebViewService.class, (context, title, url, extras) ->
                System.out.println("web view shows " + url + ", orientation " + extras.getInt("orientation")));
        // A share service that ignores the results it gets.
        ModuleManager.INSTANCE.registerService(IShareService.class, (requestCode, resultCode, intent) -> {
        });
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new IRetrofitService() {
        });
        RNService.Config rnConfig = new RNService.Config();
        // Set on so that the clipboard steps below read and clear the invite text.
        rnConfig.invite_on = true;
        RNService.init(rnConfig);
        RnManager.Host host = RnManager.getInstance().getHost();

        // Two bundles: "shop" ships in assets, "events" was downloaded.
        PackageRegistry.getInstance().register(new ReactBundle("shop"));
        PackageRegistry.getInstance().register(new ReactBundle("events"));
        // Matches BundleCache.downloadedFolder("events"): the files dir plus "react/events".
        File events = new File(app.getFilesDir(), "react/events");
        events.mkdirs();
        // The bundle file makes hasDownloadedBundle("events") true; info.json gives BundleInfo the
        // version "3.1.0".
        Files.writeString(new File(events, "events.bundle").toPath(), "AppRegistry.registerComponent('events', () => Events);");
        Files.writeString(new File(events, "info.json").toPath(), "{\"version\": \"3.1.0\"}");
        Activity activity = Robolectric.setupActivity(Activity.class);
        ReactBundleManager bundles = ReactBundleManager.getInstance();
        // "news" is never registered, so RnEnvironment.isBundleAllowed is false for it.
        System.out.println("preload shop: " + bundles.loadBundle("shop", activity, false)
                + ", events: " + bundles.loadBundle("events", activity, false)
                + ", unregistered news: " + bundles.loadBundle("news", activity, false));
        // Takes the non-sandbox manager prepared for "shop".
        ReactInstanceManager shop = bundles.takeReactInstanceManager("shop", false);
        System.out.println("shop runs " + shop.getSourceUrl() + " with " + shop.getCurrentReactContext().getNativeModules().size() + " native modules");
        // After destroyBundle, the next line shows what a screen gets for a dropped bundle.
        ReactBundleManager.destroyBundle("events");
        System.out.println("events dropped, a screen gets: " + bundles.takeReactInstanceManager("events", false));

        // The host bridge.
        host.openWebView(activity, "http://localhost/help", "sensorPortrait", true);
        Bundle scene = new Bundle();
        scene.putString("type", "2");
        // Type "2" becomes scene_type, and the RnException supplies code -3001.
        host.reportError(new RnException("-3001", "bundle failed"), scene);
        System.out.println("error log: " + Arrays.toString(SdkCoreData.getInstance().sentLogs.get(0)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "INVITE-42"));
        // Prints INVITE-42 because invite_on is set, then an empty string once cleared.
        System.out.print("clipboard: " + host.getClipboardText());
        host.clearClipboard();
        System.out.println(", after clear: '" + host.getClipboardText() + "'");
        host.saveValue("last_bundle", "shop");
        System.out.println("stored: " + host.readValue("last_bundle") + ", encrypted 'hello': " + host.encrypt("hello"));
        System.out.println("network service: " + host.createService(StatusApi.class).getClass().getSimpleName());

        // The update client reports a check with one update, then its download.
        GeckoEventListener listener = new GeckoEventListener();
        // The single update makes the listener mark the start time for "shop", and the download
        // success then records its duration; the loop prints each record's category and metric.
        listener.onCheckServerVersionSuccess(Collections.singletonList(new GeckoPackage("shop", 0)),
                Collections.singletonList(new UpdatePackage("shop")));
        listener.onDownloadPackageSuccess(1, new GeckoPackage("shop", 0));
        for (Object[] event : SdkMonitor.received) {
            System.out.println("update record: " + event[1] + " " + event[2]);
        }

        // A photo by camera, then the same one picked in the gallery; the apps' part is done here.
        PhotoPicker picker = new PhotoPicker(args -> System.out.println("photo: " + args[0]));
        // The picker callback's first argument is the result JSON text. Without an app that
        // answers the capture intent, openCamera returns false and nothing starts.
        HostTestBase.installCamera(app);
        picker.openCamera(activity, PhotoPicker.REQUEST_CAMERA, true);
        // The capture intent carries the file URI in its "output" extra; writing photo.png there
        // does what a camera app would.
        Uri output = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        try (InputStream in = getClass().getResourceAsStream("photo.png");
             OutputStream out = app.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
        }
        // Camera results carry no data intent, so the picture is read from the output URI, giving
        // its path and size (4 by 3 in PhotoPickerTest).
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_CAMERA, Activity.RESULT_OK, null);
        picker.openGallery(activity, PhotoPicker.REQUEST_GALLERY);
        // The gallery returns the same URI as the picked item, so both results describe one
        // picture.
        picker.handleActivityResult(activity, PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(output));
    }
}
