/*
 * Robolectric tests of registering, resetting a password and the input checks made before a
 * request, driven through the real views against the stub server started before each test. The
 * helpers walk the screens as a user would: from the login screen to register or reset, a code
 * fetched with the get-code button, then a submit with the agreement ticked. Outcomes are read
 * from the latest toast and from whether the screen is finishing.
 */
package com.xy.feilian;

import static com.xy.feilian.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.xy.feilian.activity.LoginActivity;
import com.xy.feilian.activity.RegisterActivity;
import com.xy.feilian.activity.ResetPsdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        startStubServer();
    }

    /** Types the phone, taps "get code" and returns the code the server's reply shows. */
    private static String getCode(Activity screen, String phone) {
        type(screen, R.id.edt_phoneNum, phone);
        screen.findViewById(R.id.tev_verify).performClick();
        // The code arrives asynchronously, so this polls for the sent-code toast; String.valueOf
        // turns a missing toast into "null" instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        String sent = ShadowToast.getTextOfLatestToast();
        // The code is the toast's last six characters, e.g. a toast ending in 482913 yields
        // "482913".
        return sent.substring(sent.length() - 6);
    }

    /**
     * Ticks the agreement on every call because the screens refuse to submit without it;
     * passwordId differs between the register and reset screens.
     */
    private static void submit(Activity screen, String code, int passwordId, String password) {
        type(screen, R.id.edt_verify_code, code);
        type(screen, passwordId, password);
        ((CheckBox) screen.findViewById(R.id.checkbox_agreement)).setChecked(true);
        screen.findViewById(R.id.tev_submit).performClick();
    }

    private static RegisterActivity openRegister() throws Exception {
        LoginActivity login = LoginTest.launch();
        login.findViewById(R.id.tev_register).performClick();
        return next(login, RegisterActivity.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterActivity register = openRegister();
        String phone = newPhone();
        submit(register, getCode(register, phone), R.id.edt_psd_register, "abc123");
        waitForToast("注册成功，请登录");
        assertTrue(register.isFinishing());

        // The new account must be able to log in, which finishes the login screen.
        waitFor(LoginTest.logIn(phone, "abc123")::isFinishing);
    }

    @Test
    public void registerWithWrongCodeShowsServersMessage() throws Exception {
        RegisterActivity register = openRegister();
        String code = getCode(register, newPhone());
        // Picks a code that cannot equal the real one: 000000, or 111111 when the real code is
        // 000000.
        submit(register, code.equals("000000") ? "111111" : "000000", R.id.edt_psd_register, "abc123");
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerChecksInputAndTogglesPassword() throws Exception {
        RegisterActivity register = openRegister();
        EditText password = register.findViewById(R.id.edt_psd_register);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        register.findViewById(R.id.imv_view_password).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(register.findViewById(R.id.imv_view_password).isSelected());

        // With no phone typed, asking for a code is refused as a bad phone format.
        register.findViewById(R.id.tev_verify).performClick();
        waitForToast("手机号格式错误");

        // The checks run in a fixed order, and each later submit satisfies the earlier checks:
        // agreement, phone format, a six-character code, then a password of 6 to 12 characters.
        register.findViewById(R.id.tev_submit).performClick();
        assertEquals("未勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // Eleven digits, but starting with 12, which the screen rejects.
        type(register, R.id.edt_phoneNum, "12345678901");
        submit(register, "123456", R.id.edt_psd_register, "abc123");
        assertEquals("手机号格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_phoneNum, "13912345678");
        submit(register, "12345", R.id.edt_psd_register, "abc123");
        assertEquals("验证码填写错误", ShadowToast.getTextOfLatestToast());
        // abc12 (5 characters) and abcdefghijklm (13) lie just outside the accepted 6 to 12.
        submit(register, "123456", R.id.edt_psd_register, "abc12");
        assertEquals("密码格式错误，应为6到12位", ShadowToast.getTextOfLatestToast());
        submit(register, "123456", R.id.edt_psd_register, "abcdefghijklm");
        assertEquals("密码格式错误，应为6到12位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        String phone = registered("secret1");
        LoginActivity login = LoginTest.launch();
        login.findViewById(R.id.tev_forget_psd).performClick();
        ResetPsdActivity reset = next(login, ResetPsdActivity.class);

        // Seven digits are too few, so no code is requested.
        type(reset, R.id.edt_phoneNum, "1391234");
        reset.findViewById(R.id.tev_verify).performClick();
        assertEquals("手机号格式错误，请重新输入", ShadowToast.getTextOfLatestToast());

        submit(reset, getCode(reset, phone), R.id.edt_psd_reset, "newpass1");
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // The old password no longer logs in, and the new one does.
        assertFalse(LoginTest.logIn(phone, "secret1").isFinishing());
        waitFor(LoginTest.logIn(phone, "newpass1")::isFinishing);
    }

    @Test
    public void serverErrorOnSubmitShowsNetFail() throws Exception {
        RegisterActivity register = openRegister();
        LoginActivity login = LoginTest.launch();
        login.findViewById(R.id.tev_forget_psd).performClick();
        ResetPsdActivity reset = next(login, ResetPsdActivity.class);
        // Port 0 lets the system choose a free port; every request gets status 500 with no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String server = System.getProperty("feilian.server");
        // HttpCall reads this property on each call and keeps one client per address, so screens
        // opened earlier send their next request here.
        System.setProperty("feilian.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            for (Activity screen : new Activity[]{register, reset}) {
                // Cleared for each screen so the assertion reads the toast that screen showed.
                ShadowToast.reset();
                type(screen, R.id.edt_phoneNum, newPhone());
                submit(screen, "123456", screen == register ? R.id.edt_psd_register : R.id.edt_psd_reset, "abc123");
                waitForReply();
                assertEquals(screen.getString(R.string.net_fail), ShadowToast.getTextOfLatestToast());
                assertFalse(screen.isFinishing());
            }
        } finally {
            // Restored so later tests reach the stub server again.
            System.setProperty("feilian.server", server);
            failing.stop(0);
        }
    }
}
