/*
 * Robolectric tests of the login screen, which is also the app's launcher: the agreement text and
 * its links, the checks made before sending, and the outcome of a right and a wrong password
 * against the stub server. launch and logIn are shared with the other test classes, which all
 * begin at this screen.
 */
package com.xy.feilian;

import static com.xy.feilian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.feilian.activity.LoginActivity;
import com.xy.feilian.activity.MainActivity;
import com.xy.feilian.activity.TermsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        startStubServer();
    }

    /** The activity the manifest names as launcher, started as the home screen starts it. */
    static LoginActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the manifest's launch intent instead of being named, so the
        // tests follow whichever activity is the launcher; the cast fails if that is not
        // LoginActivity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (LoginActivity) Robolectric.buildActivity(type, launch).setup().get();
    }

    static LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = launch();
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_psd, password);
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // Lets the main-thread work queued by the typing and ticking run before login is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tev_login).performClick();
        // Waits for the server's reply, so callers can check the outcome right away.
        waitForReply();
        return login;
    }

    @Test
    public void launcherShowsLoginWithLinkedAgreement() throws Exception {
        LoginActivity login = launch();
        assertTrue(login.findViewById(R.id.edt_account) instanceof EditText);
        assertTrue(login.findViewById(R.id.edt_psd) instanceof EditText);
        assertFalse(((CheckBox) login.findViewById(R.id.checkbox_agreement)).isChecked());
        TextView agreement = login.findViewById(R.id.tev_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text must hold exactly two links: the first over the user agreement's
        // name, the second over the privacy policy's.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(login.getString(R.string.string_key1), text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(login.getString(R.string.string_key2), text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Tapping the first link opens TermsActivity in its non-privacy case, showing the user
        // agreement.
        links[0].onClick(agreement);
        TermsActivity terms = next(login, TermsActivity.class);
        assertEquals(login.getString(R.string.string_key1), ((TextView) terms.findViewById(R.id.tev_title)).getText().toString());
        assertEquals(login.getString(R.string.terms_content_1), ((TextView) terms.findViewById(R.id.tev_content)).getText().toString());
    }

    @Test
    public void rightPasswordStoresMemberAndOpensMain() throws Exception {
        String phone = registered("secret1");
        LoginActivity login = logIn(phone, "secret1");
        // A successful login shows a toast, finishes the login screen, starts MainActivity and
        // stores the member in ATGApplication, where BaseActivity.getMember reads it.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, ((ATGApplication) login.getApplication()).getMember().getPhoneNumber());
    }

    @Test
    public void wrongPasswordStays() throws Exception {
        LoginActivity login = logIn(registered("secret1"), "secret2");
        // A refused login changes nothing: no success toast, the screen stays open, nothing is
        // started and no member is stored.
        assertFalse(ShadowToast.showedToast("成功"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(((ATGApplication) login.getApplication()).getMember());
    }

    @Test
    public void inputIsCheckedBeforeSending() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.tev_login).performClick();
        // The checks come in this order: agreement, then an empty phone, then an empty password;
        // each step fixes the previous failure so that the next check is reached.
        assertEquals("未勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.tev_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_account, "13900000000");
        login.findViewById(R.id.tev_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
