/*
 * Robolectric tests of the main screen for a logged-in member: switching between the home and user
 * tabs, the home content, joining the Wi-Fi and logging out of the gateway, recreation, and a
 * gateway reply that arrives after the screen is gone. Each test starts the stub server, logs a
 * member in and builds a fresh MainActivity. Robolectric's WifiManager shadow plays the Wi-Fi, and
 * the tests set and read its state.
 */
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

import androidx.fragment.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The network the device reports after joining; the screens show it without quotes, while the
     * added configuration holds it in quotes.
     */
    private static final String SSID = "EXAMPLE_WAP01_2.4G";
    private Member member;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startStubServer();
        // Logged in before the screen is built, so the home fragment has a member to show.
        member = loggedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Taps "一键上网"; the device, played by the Wi-Fi shadow, then reports the network joined. */
    private ConnectSuccessActivity connect() throws Exception {
        // The shadow already reports the joined network before the tap, so the SSID is there when
        // the screen reads the connection.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(SSID);
        shadowOf(wifi()).setConnectionInfo(joined);
        main.findViewById(R.id.tev_btn_connect).performClick();
        // Runs the work the tap posted to the main thread before looking for the started success
        // screen.
        shadowOf(main.getMainLooper()).idle();
        return next(main, ConnectSuccessActivity.class);
    }

    @Test
    public void tabsSwapFragmentsAndIcons() {
        // Fragments are looked up by their class name, the tag they are added under.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.imv_home).isSelected());

        main.findViewById(R.id.linl_user).performClick();
        shadowOf(main.getMainLooper()).idle();
        UserFragment user = (UserFragment) main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getName());
        assertTrue(user.isVisible());
        // Switching tabs hides the other fragment instead of removing it, so the same home
        // instance comes back.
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
        // The configuration holds the SSID in quotes, and the last enabled network id must be the
        // one just added.
        assertEquals("\"" + SSID + "\"", added.SSID);
        assertEquals(added.networkId, (int) shadowOf(wifi()).getLastEnabledNetwork().first);
        assertTrue(main.findViewById(R.id.imv_connection_status).isSelected());
        // After joining, the button offers to disconnect and the status icon is selected.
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
        // Cancel only closes the dialog; the button keeps its disconnect text.
        dialog.findViewById(R.id.tev_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("断开连接", text(R.id.tev_btn_connect));

        main.findViewById(R.id.tev_btn_connect).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tev_submit).performClick();
        assertFalse(dialog.isShowing());
        // The button resets only when the gateway replies, so the test polls for its text.
        waitFor(() -> text(R.id.tev_btn_connect).equals("一键上网"));
        assertFalse(main.findViewById(R.id.imv_connection_status).isSelected());
    }

    @Test
    public void recreatedMainShowsOneHomeWithItsPages() {
        // The user tab is chosen before recreation, yet the screen must come back on the home tab.
        main.findViewById(R.id.linl_user).performClick();
        shadowOf(main.getMainLooper()).idle();
        main = controller.recreate().get();
        shadowOf(main.getMainLooper()).idle();
        // The counts catch a second HomeFragment added on top of the restored one and any extra
        // fragment shown.
        int homes = 0, shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            homes += fragment instanceof HomeFragment ? 1 : 0;
            shown += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, homes);
        assertEquals(1, shown);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.imv_home).isSelected());
        // Both pager pages are restored as child fragments of home, and each must have its view.
        assertEquals(2, home.getChildFragmentManager().getFragments().size());
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            assertNotNull(page.getView());
        }
    }

    /** The gateway's reply, a logout or a failure, arrives after the user has left the main screen. */
    @Test
    public void logoutReplyAfterLeavingIsDropped() throws Exception {
        String gateway = System.getProperty("feilian.gateway");
        int closedPort;
        // The port is bound and closed at once, so nothing listens there and the logout request
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // In the first round the stub gateway replies normally; in the second the request
            // fails.
            for (String address : new String[]{gateway, "http://127.0.0.1:" + closedPort}) {
                System.setProperty("feilian.gateway", address);
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                main = controller.get();
                connect();
                main.findViewById(R.id.tev_btn_connect).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tev_submit).performClick();
                // The screen is destroyed before the reply or failure is delivered; the test
                // passes if handling it then throws nothing.
                controller.pause().stop().destroy();
                waitForReply();
            }
        } finally {
            System.setProperty("feilian.gateway", gateway);
        }
    }
}
