/*
 * Drives the home screen: a connect button whose label doubles as the connection state, a status
 * icon and texts, the member's name and avatar, and a two-page tab pager. Tapping the button while
 * it shows the connect label joins a fixed Wi-Fi network and switches the UI to connected; while
 * it shows the disconnect label it asks for confirmation, then sends a logout request. Both paths
 * change the views only by posting message codes to the handler. onResume reloads the member info
 * each time the page returns.
 */
package com.xy.feilian.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.xy.feilian.R;
import com.xy.feilian.activity.ConnectSuccessActivity;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.base.BaseFragment;
import com.xy.feilian.bean.LogoutBean;
import com.xy.feilian.bean.Member;
import com.xy.feilian.dialog.DisConnectDialog;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.DensityUtil;
import com.xy.feilian.util.MACUtil;
import com.xy.feilian.util.WifiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tev_btn_connect)
    TextView connectTev;
    @BindView(R.id.tev_connection)
    TextView connectionTev;
    @BindView(R.id.tev_network_status)
    TextView networkStatusTev;
    @BindView(R.id.imv_connection_status)
    ImageView connectionStatusImv;
    @BindView(R.id.tev_username)
    TextView usernameTev;
    @BindView(R.id.imv_head)
    ImageView headImv;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Pages of the tab pager in tab order; the titles array must have at least this many entries.
     */
    private ArrayList<BaseFragment> homefragments;
    private boolean isrunning;
    /**
     * Logout token, read from preferences on the first disconnect and reused afterwards.
     */
    private String token;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.home_tab)
    TabLayout homeTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Thread thread;
    /**
     * Handler message codes: connected, back to the connect prompt, and a can't-get-online state.
     */
    private static final int MESSAGE_CONNECT = 0;
    private static final int MESSAGE_CONNECT_WIFI = 1;
    private static final int MESSAGE_DICONNECT = 2;

    @Override
    protected void initView() {
        connectTev.setOnClickListener(this);
        connectionStatusImv.setSelected(false);
        // The button text is the state onClick checks, so it must match the literal compared there
        // exactly.
        connectTev.setText("一键上网");
        //设置默认连接的wifiName
        connectionTev.setText(MACUtil.getConnectWifiSsid(getContext()));
        networkStatusTev.setText(getContext().getResources().getString(R.string.string_to_press_login));
        initTabAndViewP();
    }

    private void initTabAndViewP() {
        String[] titles = getResources().getStringArray(R.array.home);
        homefragments = new ArrayList<>();

        homefragments.add(new AirlinesFragment());
        homefragments.add(new PartnersFragment());
        // A limit equal to the page count keeps both pages alive off screen, so switching tabs
        // does not recreate their views.
        viewPager.setOffscreenPageLimit(homefragments.size());
        // Returns the prebuilt fragments by position; the count comes from the list and each title
        // from the array at the same index.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return homefragments.get(position);
            }

            @Override
            public int getCount() {
                return homefragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        homeTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shown member follows the activity's current member.
        refreshUrlandUsername();
        isrunning = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != thread) {
            isrunning = false;
            thread.interrupt();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tev_btn_connect) {
            // The label picks the action: connect label connects, disconnect label confirms first;
            // any other text, such as the can't-get-online label, does nothing.
            if (connectTev.getText().toString().equals("一键上网")) {
                connect();
            } else if (connectTev.getText().toString().equals("断开连接")) {
                final DisConnectDialog disConnectDialog = new DisConnectDialog(getActivity());
                disConnectDialog.show();
                disConnectDialog.setOnSubmitListener(new DisConnectDialog.onSubmitListener() {
                    @Override
                    public void onSubmit() {
                        // Disconnect is sent before dismissing; the UI only changes later, when a
                        // successful logout reply arrives.
                        disconnect();
                        disConnectDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 刷新用户名和头像
     */
    private void refreshUrlandUsername() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The host must be a BaseActivity; with no member yet, the old name and avatar stay.
        Member member = ((BaseActivity) activity).getMember();
        if (member == null) return;
        Glide.with((Activity) activity).load(HttpCall.getServerUrl() + member.getHeadUrl()).into(headImv);
        usernameTev.setText(member.getMemberName());
    }

    /**
     * 连接飞联wifi
     */
    private void connect() {
        WifiUtils wifiUtils = WifiUtils.getInstance(getActivity());
        wifiUtils.connectWifiPws("EXAMPLE_WAP01_2.4G", "WIFI_PASSWORD");
        // Posts the connected state to the main-thread handler, which updates the views after this
        // click returns.
        handler.sendEmptyMessage(MESSAGE_CONNECT);
        ConnectSuccessActivity.startAction(MACUtil.getConnectWifiSsid(getContext()), getActivity());
    }

    /**
     * 头部上移
     */
    private void headUp() {
        // The app bar must have CoordinatorLayout params or the cast throws; with any behavior
        // other than AppBarLayout.Behavior the header stays put.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            // Only collapses from the fully expanded position, so a header already scrolled keeps
            // its offset.
            if (topAndBottomOffset == 0) {
                // Collapses the header to -273dp from its rest offset of 0.
                appBarLayoutBehavior.setTopAndBottomOffset(DensityUtil.dip2px(getActivity(), -273.0F));
            }
        }
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        // Loaded once; a missing entry gives an empty string, which is cached and sent.
        if (token == null) {
            token = getActivity().getSharedPreferences("wifidog", Context.MODE_PRIVATE).getString("token", "");
        }
        // Logout carries the client type, token, device IP and MAC; Retrofit's enqueue runs it
        // asynchronously and delivers the callback on the main thread.
        HttpCall.getCall().logout("web", token, MACUtil.GetIp(), MACUtil.getMac(getActivity())).enqueue(new retrofit2.Callback<LogoutBean>() {
            @Override
            public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                Gson gson = new Gson();
                // Only a body whose stage equals "logout" counts as success; a null body or stage,
                // or another stage, is just logged and the UI is left as it was.
                if (response.body() != null && response.body().getStage() != null && response.body().getStage().equals("logout")) {
                    Log.e("dbg", "成功" + gson.toJson(response.body()));
                    handler.sendEmptyMessage(MESSAGE_CONNECT_WIFI);
                } else {
                    Log.e("dbg", "失败" + gson.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<LogoutBean> call, Throwable t) {
                Log.e("dbg", "失败");
                // Nothing is shown once the user has left and the fragment is detached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 更新界面
     */
    Handler handler = new Handler() {
        // Each code sets the icon selection, button label, network name and status text together
        // so the four stay consistent; unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment is detached has no screen to update.
            if (getContext() == null) return;
            switch (msg.what) {
                case MESSAGE_CONNECT:
                    // Selected icon marks connected; the label becomes the disconnect text onClick
                    // looks for, then the header collapses.
                    connectionStatusImv.setSelected(true);
                    connectTev.setText("断开连接");
                    connectionTev.setText(MACUtil.getConnectWifiSsid(getContext()));
                    networkStatusTev.setText(getContext().getResources().getString(R.string.string_success));
                    headUp();
                    break;
                case MESSAGE_CONNECT_WIFI:
                    connectionStatusImv.setSelected(false);
                    connectTev.setText("一键上网");
                    connectionTev.setText(MACUtil.getConnectWifiSsid(getContext()));
                    networkStatusTev.setText(getContext().getResources().getString(R.string.string_to_press_login));
                    break;
                // This label matches neither branch in onClick, so the button does nothing until
                // another message resets it.
                case MESSAGE_DICONNECT:
                    connectionStatusImv.setSelected(false);
                    connectTev.setText("无法上网");
                    connectionTev.setText(getContext().getResources().getString(R.string.no_flw_wifi));
                    networkStatusTev.setText(getContext().getResources().getString(R.string.is_using_other_network));
                    break;
                default:
                    break;
            }
        }
    };
}
