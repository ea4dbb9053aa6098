package com.xy.feilian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.xy.feilian.bean.Member;
import com.xy.feilian.http.HttpCall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Shared by the tests and the start command: the stub servers, members on them, and waiting. */
public final class TestSupport {
    /**
     * One server per JVM, shared by every test class; synchronized keeps two tests from starting
     * it twice.
     */
    private static HttpServer server;

    /** Starts the stub servers once and points the app's server settings at them. */
    public static synchronized void startStubServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
            StubServer.pointAppHere(server);
        }
    }

    public static String newPhone() {
        // %08d zero-pads, so the number always has 11 digits; for example 42 gives 13900000042.
        // The random part lets repeated runs register different members.
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    /** Asks the stub server for a code for phone and returns it, as the SMS would. */
    public static String code(String phone) throws IOException {
        String sent = HttpCall.getCall2().getVerify(phone).execute().body().getResult();
        // The code is the last 6 characters of the verify reply's result, so that result must end
        // with it.
        return sent.substring(sent.length() - 6);
    }

    /** Registers a member on the stub server and returns its phone number. */
    public static String registered(String password) throws IOException {
        String phone = newPhone();
        HttpCall.getCall2().register(new Member(password, phone), code(phone)).execute();
        return phone;
    }

    /** A new member, logged in and stored in ATGApplication as LoginActivity stores it. */
    public static Member loggedIn() throws IOException {
        // The same password is used for register and login.
        String phone = registered("secret1");
        Member member = HttpCall.getCall2().userLogin(phone, "secret1").execute().body().getResult();
        ((ATGApplication) RuntimeEnvironment.getApplication()).setMember(member);
        return member;
    }

    /** Runs the main looper until condition holds, for replies that arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Posted callbacks are run before each check, so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The latest toast is included because failures are often shown only as a toast.
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until Retrofit posts the reply's callback to the idle main looper, then runs it. */
    public static void waitForReply() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // An idle looper means the reply's callback has not been posted yet. Once it has,
        // everything posted so far is run once.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the reply");
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the activity that activity asked for last, as Android would. */
    public static <T extends Activity> T next(Activity activity, Class<T> type) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once, in order.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // The activity is built with the captured intent so that its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
