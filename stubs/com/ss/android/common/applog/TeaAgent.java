// Stand-in for the game SDK's log agent: it reports the same device as AppLogContext.
package com.ss.android.common.applog;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;

public class TeaAgent {

    public static String getServerDeviceId() {
        return AppLogContext.getInstance().getServerDeviceId();
    }
}
