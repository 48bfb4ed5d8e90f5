/*
 * Shows the settings screen by inflating activity_setting; no other behaviour is attached.
 */
package com.brisania.myphotojigsaw;

import android.app.Activity;
import android.os.Bundle;

public class SettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

}
