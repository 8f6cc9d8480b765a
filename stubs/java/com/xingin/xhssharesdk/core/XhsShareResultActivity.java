// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// The SDK's own screen that XHS returns to after a note share: it hands the answer
// (XhsShareSdk.EXTRA_* keys) to XhsShareSdk and closes. Exported, so XHS can start it.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XhsShareResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XhsShareSdk.handleShareResult(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XhsShareSdk.handleShareResult(intent);
        finish();
    }
}
