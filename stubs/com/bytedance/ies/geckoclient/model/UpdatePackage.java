// Stand-in for the hot-update client: only what GeckoEventListener uses.
package com.bytedance.ies.geckoclient.model;

public class UpdatePackage {
    private final String channel;

    public UpdatePackage(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
