/*
 * Exercises the user screens under Robolectric with a member newly registered and logged in on the
 * local test server before each test. Tests click views, then use next to launch whichever
 * activity was requested, and waitFor or waitForToast to run the main looper until server replies
 * land. Saves and uploads are checked through the member stored in ATGApplication. The uploaded
 * head picture is fetched back over HTTP and compared byte for byte with the cropped file.
 */
package com.xy.feilian;

import static com.xy.feilian.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wildma.pictureselector.PictureSelectActivity;
import com.xy.feilian.activity.AboutActivity;
import com.xy.feilian.activity.MainActivity;
import com.xy.feilian.activity.PersonalActivity;
import com.xy.feilian.activity.RechargeActivity;
import com.xy.feilian.activity.SettingsActivity;
import com.xy.feilian.activity.TermsActivity;
import com.xy.feilian.bean.Member;
import com.xy.feilian.fragment.UserFragment;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * The member loggedIn stored; tests compare screen text against its name and phone number.
     */
    private Member member;

    @Before
    public void setUp() throws Exception {
        startStubServer();
        member = loggedIn();
    }

    /**
     * Reads the member the application holds at call time, which save and upload replies replace,
     * so tests see their effect.
     */
    private static Member stored(Activity activity) {
        return ((ATGApplication) activity.getApplication()).getMember();
    }

    @Test
    public void userTabShowsMemberAndOpensEachScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linl_user).performClick();
        // Idling the main looper lets the user tab's fragment work run before its views are looked
        // up.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(member.getMemberName(), ((TextView) main.findViewById(R.id.tev_userId)).getText().toString());
        View user = main.getSupportFragmentManager().findFragmentByTag(UserFragment.class.getName()).getView();
        // The head image on the user fragment must have a border width of 7.
        assertEquals(7, ((CircleImageView) user.findViewById(R.id.imv_head)).getBorderWidth());

        main.findViewById(R.id.linl_personal).performClick();
        // Each click must start exactly the named activity; next takes that intent off the queue,
        // fails on any other, and sets the activity up.
        next(main, PersonalActivity.class);
        main.findViewById(R.id.linl_about).performClick();
        next(main, AboutActivity.class);
        main.findViewById(R.id.linl_recharge).performClick();
        next(main, RechargeActivity.class);
        main.findViewById(R.id.linl_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tev_title)).getText().toString());
        // The back icon must finish the settings screen.
        settings.findViewById(R.id.imv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void saveSendsProfileAndStoresReturnedMember() {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(member.getPhoneNumber(), ((TextView) personal.findViewById(R.id.tev_phoneNum)).getText().toString());
        personal.findViewById(R.id.linl_sex).performClick();
        // Checking the female radio button must both close the sex dialog and write 女 into the sex
        // field.
        ShadowDialog.getLatestDialog().<RadioButton>findViewById(R.id.rb_female).setChecked(true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("女", ((TextView) personal.findViewById(R.id.tev_sex)).getText().toString());
        type(personal, R.id.edt_membername, "小飞");
        type(personal, R.id.tev_bankCard, "6222020200112233446");

        // An address with no dot after the @ is refused with a toast, so the next save sends only
        // fields that pass the checks.
        type(personal, R.id.edt_mail, "fei@example");
        personal.findViewById(R.id.tev_save).performClick();
        assertEquals("邮件格式错误，请输入正确的邮件地址", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.edt_mail, "fei@example.com");
        personal.findViewById(R.id.tev_save).performClick();
        // Save is done once the 保存成功 toast shows; by then the application holds the returned
        // member with every edited field.
        waitForToast("保存成功");
        Member saved = stored(personal);
        assertEquals("小飞", saved.getMemberName());
        assertEquals("女", saved.getSex());
        assertEquals("fei@example.com", saved.getMailAddress());
        assertEquals("6222020200112233446", saved.getBankCard());

        // A card number with the wrong check digit is refused with its own toast.
        type(personal, R.id.tev_bankCard, "6222020200112233445");
        personal.findViewById(R.id.tev_save).performClick();
        assertEquals("银行卡号格式错误，请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveReplyAfterLeavingIsStillStored() throws Exception {
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = controller.get();
        type(personal, R.id.tev_bankCard, "6222020200112233446");
        type(personal, R.id.edt_mail, "fei@example.com");
        personal.findViewById(R.id.tev_save).performClick();
        // Destroying the activity right after the click shows that the reply still updates the
        // application's member; the wait reads it through the destroyed activity's application.
        controller.pause().stop().destroy();
        waitFor(() -> "fei@example.com".equals(stored(personal).getMailAddress()));
    }

    @Test
    public void pickedHeadIsUploadedAndServed() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.imv_head).performClick();
        // peek leaves the intent queued, so next can still launch the selector; the intent is kept
        // to hand the selector's result back later.
        Intent toSelector = shadowOf(personal).peekNextStartedActivityForResult().intent;
        PictureSelectActivity selector = next(personal, PictureSelectActivity.class);

        File picked = new File(personal.getCacheDir(), "picked.png");
        // A 400 × 300 PNG in the cache folder is the image the system picker returns in this test.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        Intent toPicker = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toPicker.getAction());
        // Feeding RESULT_OK with the file's URI runs the selector's result handling, which must
        // finish it.
        shadowOf(selector).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(selector.isFinishing());

        // The selector's result intent goes back to the personal screen, which must upload the
        // image and show the 上传成功 toast.
        shadowOf(personal).receiveResult(toSelector, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        waitForToast("上传成功");
        String headUrl = stored(personal).getHeadUrl();
        assertNotNull(headUrl);
        // The picture_result path is the file the selector wrote, cropped when the personal screen
        // asked for cutting; the server must serve exactly those bytes at the server URL joined
        // with the member's head URL.
        String cut = shadowOf(selector).getResultIntent().<com.wildma.pictureselector.PictureBean>getParcelableExtra("picture_result").getPath();
        try (InputStream served = new URL(HttpCall.getServerUrl() + headUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cut).toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aboutLinksOpenTheirDocument() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView agreement = about.findViewById(R.id.tev_agreement);
        Spanned text = (Spanned) agreement.getText();
        // links[1] is the second clickable span in the agreement text; it must open TermsActivity
        // with type 2 and show that type's title and content strings.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(agreement);
        TermsActivity terms = next(about, TermsActivity.class);
        assertEquals("2", terms.getIntent().getStringExtra("type"));
        assertEquals(about.getString(R.string.string_key2), ((TextView) terms.findViewById(R.id.tev_title)).getText().toString());
        assertEquals(about.getString(R.string.terms_content_2), ((TextView) terms.findViewById(R.id.tev_content)).getText().toString());
    }
}
