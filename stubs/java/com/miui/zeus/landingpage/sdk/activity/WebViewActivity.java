// Stand-in for the MiMo ad SDK's landing page activity (the app only tests for it with instanceof).
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
