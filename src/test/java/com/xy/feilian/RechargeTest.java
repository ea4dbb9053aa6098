/*
 * Drives RechargeActivity under Robolectric against the local test server, with a newly registered
 * member logged in before each test. Tests click the plan and payment-method views and the submit
 * button, then run the main looper until the reply has produced a toast or an alert dialog. The
 * Alipay test expects to end on the failure alert. Bank orders must start PayActivity for result
 * with a 19-digit tn, and the tests then feed results back by hand to check each message.
 */
package com.xy.feilian;

import static com.xy.feilian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unionpay.uppay.PayActivity;
import com.xy.feilian.activity.RechargeActivity;
import com.xy.feilian.bean.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Instant;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Built in setUp after login, so the screen starts with the logged-in member;
     * vipStatusFollowsDueTime replaces it with one built after the stored member is swapped.
     */
    private RechargeActivity recharge;

    @Before
    public void setUp() throws Exception {
        // The server must be running before loggedIn, which registers and logs in over HTTP and
        // stores the member in ATGApplication.
        startStubServer();
        loggedIn();
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
    }

    /**
     * Gives the message of the newest alert dialog only while it is showing, else null, so waitFor
     * keeps polling until an alert is up; String.valueOf turns the CharSequence into a String for
     * equals.
     */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private void submit() {
        recharge.findViewById(R.id.tev_pay_submit).performClick();
    }

    @Test
    public void vipStatusFollowsDueTime() {
        assertEquals("未开通", ((TextView) recharge.findViewById(R.id.tev_isVIP)).getText().toString());

        // Thirty days ahead in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, which is
        // larger than the int maximum, hence the long literal 30L.
        long due = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // The due time is given as a quoted string of epoch milliseconds, the form the app reads
        // it in from the server reply.
        Member vip = new Gson().fromJson("{\"memberName\":\"vip\",\"vipDueTime\":\"" + due + "\"}", Member.class);
        ((ATGApplication) RuntimeEnvironment.getApplication()).setMember(vip);
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The expected text uses the due instant's calendar day in the JVM's default zone, so the
        // check does not depend on where the test runs.
        String date = Instant.ofEpochMilli(due).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        assertEquals("VIP在" + date + "前有效", ((TextView) recharge.findViewById(R.id.tev_isVIP)).getText().toString());
    }

    @Test
    public void alipayPaysServerSignedOrderAndShowsUnpaid() {
        // Tapping the yearly plan must deselect the seasonal one, and Alipay is asserted as the
        // method selected without any tap.
        recharge.findViewById(R.id.imv_year).performClick();
        assertTrue(recharge.findViewById(R.id.imv_year).isSelected());
        assertFalse(recharge.findViewById(R.id.imv_season).isSelected());
        assertTrue(recharge.findViewById(R.id.imv_alipay).isSelected());
        submit();
        // Each wait spins the main looper until the reply, posted from another thread, has shown
        // the 成功 toast and then the failure alert.
        waitForToast("成功");
        waitFor(() -> "支付失败。".equals(alertMessage()));
    }

    @Test
    public void bankPaysTnThroughUnionPayAndShowsItsResult() throws Exception {
        // Choosing the bank row must move the selection from the Alipay icon to the bank icon.
        recharge.findViewById(R.id.linl_bank).performClick();
        assertTrue(recharge.findViewById(R.id.imv_bank).isSelected());
        assertFalse(recharge.findViewById(R.id.imv_alipay).isSelected());
        submit();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        Intent toPay = shadowOf(recharge).peekNextStartedActivityForResult().intent;
        // The tn handed to the payment screen must be exactly 19 digits.
        assertTrue(toPay.getStringExtra("tn").matches("\\d{19}"));

        // next launches PayActivity from that intent; its onCreate sets RESULT_OK with pay_result
        // fail and finishes, and that result is passed back to the recharge screen.
        PayActivity pay = next(recharge, PayActivity.class);
        shadowOf(recharge).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("支付失败！", alertMessage());
        // The two remaining pay_result values are fed by hand, and each alert checked afterwards
        // must show the message for that value.
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功！", alertMessage());
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("用户取消了支付", alertMessage());
    }

    @Test
    public void bankWithoutTnShowsError() {
        String tnServer = System.getProperty("feilian.tn");
        // Points the tn setting at port 1 on the loopback host, so fetching the tn fails; finally
        // restores the old value so later tests in the same JVM still reach the server.
        System.setProperty("feilian.tn", "http://127.0.0.1:1");
        try {
            recharge.findViewById(R.id.linl_bank).performClick();
            submit();
            waitFor(() -> "网络连接失败,请重试!".equals(alertMessage()));
            // No payment screen may be started when no tn came back.
            assertNull(shadowOf(recharge).peekNextStartedActivityForResult());
        } finally {
            System.setProperty("feilian.tn", tnServer);
        }
    }
}
