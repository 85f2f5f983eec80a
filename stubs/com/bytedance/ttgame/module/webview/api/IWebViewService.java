// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;

public interface IWebViewService {
    void showWebView(Context context, String title, String url, Bundle extras);
}
