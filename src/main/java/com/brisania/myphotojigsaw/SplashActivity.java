/*
 * Runs the startup screen: it initialises the StartApp SDK, loads an ad, shows a progress bar and
 * starts an imgAsync task that loads every picture category. When that task finishes it opens
 * MainActivity and shows the preloaded ad.
 */
package com.brisania.myphotojigsaw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends Activity {
    TextView status;
    ProgressBar pbar;

    /**
     * Created as a field so the same instance is loaded here and later shown by imgAsync once
     * loading ends.
     */
    StartAppAd startAppAd = new StartAppAd(SplashActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        startAppAd.loadAd();
        setContentView(R.layout.activity_splash);
        pbar = findViewById(R.id.load);

        Intent intent=new Intent(SplashActivity.this,MainActivity.class);
        // The splash-mode constructor of imgAsync is used, so the task loads all categories and
        // then opens MainActivity with this intent.
        new imgAsync(SplashActivity.this, intent, pbar, status,startAppAd).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
