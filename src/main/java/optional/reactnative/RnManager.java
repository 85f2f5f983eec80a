/*
 * Keeps, in a lazily created shared instance, the Host given by init, and answers questions about
 * context, authority and provider through it. Every method that reads the host dereferences it, so
 * init has to run before any of them. RNService.init makes that call, and a later init replaces
 * the host for every caller.
 */
package optional.reactnative;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the host that the module's start hands in; the module reaches the surrounding SDK only
 * through it.
 */
public class RnManager {
    private static RnManager instance;

    private Host host;

    public static RnManager getInstance() {
        if (instance == null) {
            instance = new RnManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier host; every later call reads this one.
     */
    public void init(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    /**
     * Throws NullPointerException before init, because the host field is still null.
     */
    public Context getAppContext() {
        return host.getAppContext();
    }

    public boolean isDeveloperSupportEnabled() {
        return BuildInfo.DEBUG;
    }

    /**
     * The app package name serves as the prefix and the host's app id as the suffix; with app id
     * 1001, PhotoPickerTest expects an authority ending in 1001.
     */
    public String getAuthorityPrefix() {
        return getAppContext().getPackageName();
    }

    public String getProviderSuffix() {
        return host.getAppId();
    }

    /**
     * What the module asks of the SDK that hosts it.
     */
    public interface Host {
        void monitorCommonLog(JSONObject log);

        void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra);

        Context getAppContext();

        String getServerDeviceId();

        String getTeaServerDeviceId();

        boolean isCnFlavor();

        boolean isSandBox();

        boolean isBoe();

        Context getHostContext();

        boolean isEnabled();

        String getSdkVersion();

        String getVersionName();

        boolean openWebView(Context context, String url, String orientation, boolean appendRoleInfo);

        void reportException(Exception exc, HashMap hashMap);

        void onShareActivityResult(int requestCode, int resultCode, Intent intent);

        boolean isSupported(List<String> list);

        void onMessage(String str);

        String encrypt(String text);

        Application getApplication();

        <T> T createService(Class<T> cls);

        void sendLog(String str, JSONObject jSONObject);

        String getAppId();

        String getClipboardText();

        void clearClipboard();

        void saveValue(String key, String value);

        String readValue(String key);

        void setHostState(int state);

        int getHostState();

        void reportError(Exception exc, Bundle bundle);

        boolean isResultEnabled();

        String getExtraInfo();
    }
}
