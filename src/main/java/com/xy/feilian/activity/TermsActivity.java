package com.xy.feilian.activity;

import android.widget.TextView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;

/**
 * Shows one of the two documents named in the agreement texts: type "1" the user agreement
 * (string_key1), type "2" the privacy policy (string_key2).
 */
public class TermsActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    protected void initView() {
        // Any type other than "2", including a missing extra, shows the user agreement. Calling
        // equals on the literal means a null extra needs no check.
        boolean privacy = "2".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tev_title)).setText(privacy ? R.string.string_key2 : R.string.string_key1);
        ((TextView) findViewById(R.id.tev_content)).setText(privacy ? R.string.terms_content_2 : R.string.terms_content_1);
        findViewById(R.id.imv_back).setOnClickListener(v -> onBackPressed());
    }
}
