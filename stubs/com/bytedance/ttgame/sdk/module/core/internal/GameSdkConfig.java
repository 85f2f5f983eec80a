// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.sdk.module.core.internal;

public class GameSdkConfig {
    public static String roleId;
    public static String serverID;

    public String appId;
    public boolean mIsSandBox;
    public boolean mIsBoe;
}
