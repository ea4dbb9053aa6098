package com.xy.feilian;

import static com.xy.feilian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xy.feilian.activity.ConnectSuccessActivity;
import com.xy.feilian.activity.MainActivity;
import com.xy.feilian.bean.Member;
import com.xy.feilian.fragment.HomeFragment;
import com.xy.feilian.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String SSID = "EXAMPLE_WAP01_2.4G";
    private Member member;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startStubServer();
        member = loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Taps "一键上网"; the device, played by the Wi-Fi shadow, then reports the network joined. */
    private ConnectSuccessActivity connect() throws Exception {
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(SSID);
        shadowOf(wifi()).setConnectionInfo(joined);
        main.findViewById(R.id.tev_btn_connect).performClick();
        shadowOf(main.getMainLooper()).idle();
        return next(main, ConnectSuccessActivity.class);
    }

    @Test
    public void tabsSwapFragmentsAndIcons() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.imv_home).isSelected());

        main.findViewById(R.id.linl_user).performClick();
        shadowOf(main.getMainLooper()).idle();
        UserFragment user = (UserFragment) main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getName());
        assertTrue(user.isVisible());
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.imv_user).isSelected());
        assertFalse(main.findViewById(R.id.imv_home).isSelected());

        main.findViewById(R.id.linl_home).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(user.isHidden());
        assertTrue(main.findViewById(R.id.imv_home).isSelected());
    }

    @Test
    public void homeShowsMemberAndTitledPager() {
        assertEquals(member.getMemberName(), text(R.id.tev_username));
        assertEquals("一键上网", text(R.id.tev_btn_connect));
        assertEquals(main.getString(R.string.string_to_press_login), text(R.id.tev_network_status));
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals("航空公司", pager.getAdapter().getPageTitle(0));
        assertEquals("合作伙伴", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void connectJoinsWifiAndShowsSuccess() throws Exception {
        ConnectSuccessActivity success = connect();

        WifiConfiguration added = wifi().getConfiguredNetworks().get(0);
        assertEquals("\"" + SSID + "\"", added.SSID);
        assertEquals(added.networkId, (int) shadowOf(wifi()).getLastEnabledNetwork().first);
        assertTrue(main.findViewById(R.id.imv_connection_status).isSelected());
        assertEquals("断开连接", text(R.id.tev_btn_connect));
        assertEquals(SSID, text(R.id.tev_connection));
        assertEquals(SSID, ((TextView) success.findViewById(R.id.tev_wifiName)).getText().toString());
        waitFor(success::isFinishing);
    }

    @Test
    public void disconnectAsksFirstAndLogsOutOnConfirm() throws Exception {
        connect();
        main.findViewById(R.id.tev_btn_connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tev_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("断开连接", text(R.id.tev_btn_connect));

        main.findViewById(R.id.tev_btn_connect).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tev_submit).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> text(R.id.tev_btn_connect).equals("一键上网"));
        assertFalse(main.findViewById(R.id.imv_connection_status).isSelected());
    }
}
