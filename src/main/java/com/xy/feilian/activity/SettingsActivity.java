/*
 * Settings screen: shows the activity_settings layout, sets a fixed title and goes back to the
 * previous screen when the back icon is tapped.
 */
package com.xy.feilian.activity;

import android.widget.TextView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tev_title)).setText("设置");
        findViewById(R.id.imv_back).setOnClickListener(v -> onBackPressed());
    }
}
