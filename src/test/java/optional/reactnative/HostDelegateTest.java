/*
 * Calls the Host that RNService.init installed and checks what reaches the SDK's storage, logs,
 * monitors, web view service and clipboard. HostTestBase gives each test a fresh host, app id 1001
 * and emptied record lists.
 */
package optional.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class HostDelegateTest extends HostTestBase {

    /**
     * An empty interface is enough, since createService only has to return an instance of it.
     */
    interface StatusApi {
    }

    @Test
    public void bridgeReachesSdkStorageEncryptionAndNetwork() {
        host.saveValue("last_bundle", "shop");
        assertEquals("shop", host.readValue("last_bundle"));
        // Empty text stays empty, while "hello" must come back changed and non-empty.
        assertEquals("", host.encrypt(""));
        assertNotEquals("", host.encrypt("hello"));
        assertNotEquals("hello", host.encrypt("hello"));
        // createService needs an IRetrofitService registered with ModuleManager first.
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new IRetrofitService() {
        });
        assertTrue(host.createService(StatusApi.class) instanceof StatusApi);
    }

    @Test
    public void reportErrorSendsCodeMessageAndSceneDefaults() throws Exception {
        Bundle scene = new Bundle();
        scene.putString("type", "2");
        scene.putString("inGameID", "g7");
        // Expected log: name error_message, the RnException's own code -3001, its message,
        // scene_type from "type" and ingame_id from "inGameID".
        host.reportError(new RnException("-3001", "bundle failed"), scene);
        // A plain exception gets code -2001, and a scene without keys gives scene_type "0" and an
        // empty ingame_id.
        host.reportError(new IllegalStateException("broken"), new Bundle());
        // A null exception and a null scene still send a log, with code -9999 and an empty
        // message, which is why its expected text has two spaces.
        host.reportError(null, null);
        List<String> logs = new ArrayList<>();
        for (Object[] log : SdkCoreData.getInstance().sentLogs) {
            JSONObject params = (JSONObject) log[1];
            logs.add(log[0] + " " + params.get("error_code") + " " + params.get("error_msg") + " "
                    + params.get("scene_type") + " " + params.get("ingame_id"));
        }
        assertEquals(Arrays.asList("error_message -3001 bundle failed 2 g7", "error_message -2001 broken 0 ",
                "error_message -9999  0 "), logs);
    }

    @Test
    public void reportExceptionAddsAidAndReachesBothMonitors() throws Exception {
        HashMap map = new HashMap();
        map.put("bundle", "shop");
        host.reportException(new IllegalArgumentException("bad props"), map);
        // get(0)[1] is the log of the first call MonitorManager received; AID comes from the app
        // id set in HostTestBase.
        JSONObject log = (JSONObject) MonitorManager.INSTANCE.received.get(0)[1];
        assertEquals(Arrays.asList("1001", "shop", "java.lang.IllegalArgumentException", "bad props"),
                Arrays.asList(log.get("AID"), log.get("bundle"), log.get("exception"), log.get("message")));
        assertTrue(log.getString("stack").contains("HostDelegateTest"));
        // JSONObject does not override equals, so this passes only when both monitors got the very
        // same log object.
        assertEquals(log, SdkMonitorManager.INSTANCE.received.get(0)[1]);
    }

    @Test
    public void openWebViewSendsOrientationCodeAndRoleQuery() {
        Activity activity = new Activity();
        String url = "http://localhost/help";
        // With no IWebViewService registered, openWebView returns false.
        assertFalse(host.openWebView(activity, url, "", false));
        List<String> shown = new ArrayList<>();
        ModuleManager.INSTANCE.registerService(IWebViewService.class, (context, title, link, extras) ->
                shown.add(link + " " + extras.getInt("orientation")));
        GameSdkConfig.roleId = "role-7";
        GameSdkConfig.serverID = "server-2";
        // A null context returns false even once the service exists.
        assertFalse(host.openWebView(null, url, "", false));
        // Orientation maps "sensorLandscape" to 1, "sensorPortrait" to 2 and null to 0;
        // appendRoleInfo true adds role_id and server_id from GameSdkConfig as the query.
        assertTrue(host.openWebView(activity, url, "sensorLandscape", false));
        host.openWebView(activity, url, "sensorPortrait", true);
        host.openWebView(activity, url, null, false);
        assertEquals(Arrays.asList(url + " 1", url + "?role_id=role-7&server_id=server-2 2", url + " 0"), shown);
    }

    @Test
    public void clipboardIsReadAndClearedOnlyWhenInviteOn() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "INVITE-42"));
        // invite_on starts false, so the clip is neither read nor cleared.
        assertEquals("", host.getClipboardText());
        host.clearClipboard();
        assertTrue(clipboard.hasPrimaryClip());
        // The flag set after init still counts, because RNService keeps this same Config object
        // rather than a copy.
        rnConfig.invite_on = true;
        assertEquals("INVITE-42", host.getClipboardText());
        host.clearClipboard();
        assertFalse(clipboard.hasPrimaryClip());
    }
}
