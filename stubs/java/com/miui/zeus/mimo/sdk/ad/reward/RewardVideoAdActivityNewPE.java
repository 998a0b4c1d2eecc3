// Stand-in for the MiMo ad SDK's reward video activity (the app only tests for it with instanceof).
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNewPE extends Activity {
}
