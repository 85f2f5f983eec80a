/*
 * Implements the host interface that the React Native layer calls to reach the SDK. Each request
 * maps onto SDK singletons (core data and its config, module-manager services, monitors, storage)
 * or onto static state in RnEnvironment. Most methods are one-line delegations. The few with logic
 * build the web view arguments, assemble error-event maps, and gate clipboard access behind the
 * invite flag from the RN config. Several methods dereference the core config or a looked-up
 * service directly, so those must be set before the methods are called.
 */
package optional.reactnative;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.rn.RNService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.ttgame.sdk.module.utils.ClipboardUtils;
import com.ss.android.common.applog.TeaAgent;

import gsdk.main.SdkMonitor;
import gsdk.main.StorageUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostDelegate implements RnManager.Host {

    private static final String GAME_DEBUG_MONITOR = "game_debug_monitor";
    private static final String EXTRA_KEY = "extra";

    @Override
    public void monitorCommonLog(JSONObject log) {
        // The same log goes to both monitor managers under one fixed service name.
        MonitorManager.INSTANCE.monitorCommonLog(GAME_DEBUG_MONITOR, log);
        SdkMonitorManager.INSTANCE.monitorCommonLog(GAME_DEBUG_MONITOR, log);
    }

    @Override
    public void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        // The caller's extra object is nested under the "extra" key. If the put fails, the event
        // is still sent with an empty wrapper.
        JSONObject extraWrapper = new JSONObject();
        try {
            extraWrapper.put(EXTRA_KEY, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMonitor.monitorEvent(eventName, category, metric, extraWrapper);
        SdkMonitorManager.INSTANCE.monitorEvent(eventName, category, metric, extraWrapper);
    }

    @Override
    public Context getAppContext() {
        return SdkCoreData.getInstance().getAppContext();
    }

    @Override
    public String getServerDeviceId() {
        return AppLogContext.getInstance().getServerDeviceId();
    }

    @Override
    public String getTeaServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public boolean isCnFlavor() {
        return FlavorUtilKt.isCnFlavor();
    }

    @Override
    public boolean isSandBox() {
        // The config is read without a null check, unlike getAppId.
        return SdkCoreData.getInstance().getConfig().mIsSandBox;
    }

    @Override
    public boolean isBoe() {
        return SdkCoreData.getInstance().getConfig().mIsBoe;
    }

    @Override
    public Context getHostContext() {
        // The host context and the app context are the same object here.
        return SdkCoreData.getInstance().getAppContext();
    }

    @Override
    public boolean isEnabled() {
        // Enabled is the inverse of the shared static disabled flag.
        return !RnEnvironment.disabled;
    }

    @Override
    public String getSdkVersion() {
        return BuildInfo.SDK_VERSION_NAME;
    }

    @Override
    public String getVersionName() {
        return BuildInfo.VERSION_NAME;
    }

    @Override
    public boolean openWebView(Context context, String url, String orientation, boolean appendRoleInfo) {
        // Returns false without a context or a web view service. Otherwise it returns true once
        // showWebView has been called.
        if (context == null || ModuleManager.INSTANCE.getService(IWebViewService.class) == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");
        // Orientation code: 0 for empty or unknown values, 1 for "sensorLandscape", 2 for
        // "sensorPortrait". For example, "portrait" gives 0.
        int i = 0;
        if (!TextUtils.isEmpty(orientation)) {
            if (orientation.equals("sensorLandscape")) {
                i = 1;
            } else if (orientation.equals("sensorPortrait")) {
                i = 2;
            }
        }
        bundle.putInt("orientation", i);
        if (appendRoleInfo) {
            // Example: "page?a=1" becomes "page?a=1&role_id=R&server_id=S", with R and S taken
            // from the current static GameSdkConfig values.
            Uri.Builder buildUpon = Uri.parse(url).buildUpon();
            buildUpon.appendQueryParameter("role_id", GameSdkConfig.roleId);
            buildUpon.appendQueryParameter("server_id", GameSdkConfig.serverID);
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(context, "", buildUpon.build().toString(), bundle);
        } else {
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(context, "", url, bundle);
        }
        return true;
    }

    @Override
    public void reportException(Exception exc, HashMap hashMap) {
        // The app id is written into the caller's map under "AID", changing that map. A null map
        // skips this and is passed on as is.
        String appId = SdkCoreData.getInstance().getConfig().appId;
        if (hashMap != null) {
            hashMap.put("AID", appId);
        }
        CrashReporter.report(exc, hashMap);
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent intent) {
        // The share service is used without a null check.
        ModuleManager.INSTANCE.getService(IShareService.class).handleShareResultOnActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean isSupported(List<String> list) {
        // Every feature list is reported as unsupported.
        return false;
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public String encrypt(String text) {
        // Null or empty input returns "", and so does any encryption error, so callers can't tell
        // the two apart.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return AesCbcUtils.encrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Application getApplication() {
        if (SdkCoreData.getInstance().getAppContext() == null) {
            return null;
        }
        // The cast requires the stored context to be an Application object, or it throws
        // ClassCastException.
        return (Application) SdkCoreData.getInstance().getAppContext();
    }

    @Override
    public <T> T createService(Class<T> cls) {
        // Each call builds a new Retrofit client for the fixed SDK server URL and then creates the
        // given service interface on it.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(cls);
    }

    @Override
    public void sendLog(String str, JSONObject jSONObject) {
        SdkCoreData.getInstance().sendLog(str, jSONObject);
    }

    @Override
    public String getAppId() {
        // Returns null when the config is missing, where isSandBox and isBoe would throw instead.
        if (SdkCoreData.getInstance().getConfig() != null) {
            return SdkCoreData.getInstance().getConfig().appId;
        }
        return null;
    }

    @Override
    public String getClipboardText() {
        boolean inviteOn = false;
        // The clipboard is read only when core data, config and the RN config are all present and
        // invite_on is true. Otherwise "" is returned.
        if (!(SdkCoreData.getInstance() == null || SdkCoreData.getInstance().getConfig() == null || RNService.rnConfig == null)) {
            inviteOn = RNService.rnConfig.invite_on;
        }
        if (inviteOn) {
            return ClipboardUtils.INSTANCE.getText(SdkCoreData.getInstance().getAppContext());
        }
        return "";
    }

    @Override
    public void clearClipboard() {
        boolean inviteOn = false;
        // The same invite gate as getClipboardText decides whether the clipboard is cleared.
        if (!(SdkCoreData.getInstance() == null || SdkCoreData.getInstance().getConfig() == null || RNService.rnConfig == null)) {
            inviteOn = RNService.rnConfig.invite_on;
        }
        if (inviteOn) {
            ClipboardUtils.INSTANCE.clear(SdkCoreData.getInstance().getAppContext());
        }
    }

    @Override
    public void saveValue(String key, String value) {
        StorageUtils.putString(key, value, SdkCoreData.getInstance().getAppContext());
    }

    @Override
    public String readValue(String key) {
        return StorageUtils.getString(key, SdkCoreData.getInstance().getAppContext());
    }

    @Override
    public void setHostState(int state) {
        // The state lives in a static field, so every delegate instance sees the same value.
        RnEnvironment.hostState = state;
    }

    @Override
    public int getHostState() {
        return RnEnvironment.hostState;
    }

    @Override
    public void reportError(Exception exc, Bundle bundle) {
        // error_code comes from an RnException, is "-2001" for any other exception, and is "-9999"
        // with an empty message when exc is null. scene_type defaults to "0" and ingame_id to "".
        HashMap hashMap = new HashMap();
        if (exc != null) {
            if (exc instanceof RnException) {
                hashMap.put("error_code", ((RnException) exc).getErrorCode());
            } else {
                hashMap.put("error_code", "-2001");
            }
            hashMap.put("error_msg", exc.getMessage());
        } else {
            hashMap.put("error_code", "-9999");
            hashMap.put("error_msg", "");
        }
        if (bundle != null) {
            hashMap.put("scene_type", bundle.getString("type", "0"));
            hashMap.put("ingame_id", bundle.getString("inGameID", ""));
        } else {
            hashMap.put("scene_type", "0");
            hashMap.put("ingame_id", "");
        }
        EventLogger.send(EventLogger.build("error_message", hashMap));
    }

    @Override
    public boolean isResultEnabled() {
        return ResultHelper.isEnabled();
    }

    @Override
    public String getExtraInfo() {
        // Returns the four-character text "null", not a null reference.
        return "null";
    }
}
