/*
 * Before every test, sets up SDK core data with app id 1001 and empties each record list the tests
 * read. It then runs RNService.init with a fresh Config, so each test gets a new host with no
 * earlier logs or flags. Subclasses use the app, host and rnConfig fields, and installCamera makes
 * camera intents resolvable.
 */
package optional.reactnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.ttgame.module.rn.RNService;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import gsdk.main.SdkMonitor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the game SDK's part, then starts the module as the SDK does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected final RNService.Config rnConfig = new RNService.Config();
    protected Application app;
    protected RnManager.Host host;

    @Before
    public void startModule() {
        app = RuntimeEnvironment.getApplication();
        GameSdkConfig config = new GameSdkConfig();
        config.appId = "1001";
        SdkCoreData.getInstance().init(app, config);
        // Cleared so that each test finds its own first log at index 0.
        SdkCoreData.getInstance().sentLogs.clear();
        MonitorManager.INSTANCE.received.clear();
        SdkMonitorManager.INSTANCE.received.clear();
        SdkMonitor.received.clear();
        RNService.init(rnConfig);
        host = RnManager.getInstance().getHost();
    }

    /**
     * Installs an app that answers the camera's capture intent.
     */
    static void installCamera(Application app) {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter("android.media.action.IMAGE_CAPTURE");
        // Android adds CATEGORY_DEFAULT to implicit intents passed to startActivity, so a filter
        // without it would never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }
}
