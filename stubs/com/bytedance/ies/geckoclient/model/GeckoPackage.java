// Stand-in for the hot-update client: only what GeckoEventListener uses.
package com.bytedance.ies.geckoclient.model;

public class GeckoPackage {
    private final String channel;
    private final int errorCode;

    public GeckoPackage(String channel, int errorCode) {
        this.channel = channel;
        this.errorCode = errorCode;
    }

    public String getChannel() {
        return channel;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
