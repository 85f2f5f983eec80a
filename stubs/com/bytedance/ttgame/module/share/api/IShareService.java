// Stand-in for the game SDK: only what this module calls.
package com.bytedance.ttgame.module.share.api;

import android.content.Intent;

public interface IShareService {
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent intent);
}
