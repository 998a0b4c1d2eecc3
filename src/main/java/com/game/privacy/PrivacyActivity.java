package com.game.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.game.BallBlast.R;
import com.pelnetec.ads.ResourceIds2;

/** The privacy screen (theme PrivacyThemeDialog): the privacy text and a back button. */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(ResourceIds2.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
