// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants {
    /**
     * The SDK's server; the system property gsdk.server.url sets it, this machine by default.
     */
    public static final String GSDK_SERVER_URL = System.getProperty("gsdk.server.url", "http://localhost:8080/");
}
