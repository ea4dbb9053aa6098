/*
 * Confirmation screen that shows the network name passed in through startAction and closes itself
 * after two seconds, or earlier through the back arrow. A background thread sleeps and then posts
 * onBackPressed to the UI thread. There the run flag, cleared in onDestroy, stops it from acting
 * on a destroyed screen.
 */
package com.xy.feilian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;

public class ConnectSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static because startAction sets it before the activity exists; each later startAction call
     * overwrites it.
     */
    private static String WifiName;
    @BindView(R.id.imv_back)
    ImageView backImv;
    @BindView(R.id.tev_wifiName)
    TextView wifiNameTev;
    private Thread thread;
    boolean run;

    public static void startAction(String wifi, Activity activity) {
        WifiName = wifi;
        Intent intent = new Intent(activity, ConnectSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        run = true;
        backImv.setOnClickListener(this);
        wifiNameTev.setText(WifiName);
        thread = new Thread(() -> {
            try {
                Thread.sleep(2000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!run) {
                            return;
                        }
                        onBackPressed();
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_success;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends a sleep still in progress through the caught InterruptedException; if
        // the post has already happened, setting run to false makes it return early.
        thread.interrupt();
        run = false;
    }
}
