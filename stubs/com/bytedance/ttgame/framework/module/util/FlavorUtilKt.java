// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.framework.module.util;

public class FlavorUtilKt {

    /**
     * This build is the international flavor (BuildInfo.LOCALE_TAG "i18n").
     */
    public static boolean isCnFlavor() {
        return false;
    }
}
