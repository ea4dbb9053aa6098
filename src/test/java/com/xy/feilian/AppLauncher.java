/*
 * Prints the launcher screen as text: the decor view tree is walked depth first, printing one line
 * for each visible TextView or subclass with its class name and what it shows.
 */
package com.xy.feilian;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn test -Dtest=AppLauncher): starts the stub servers, opens the
 * manifest's launcher activity in Robolectric and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        TestSupport.startStubServer();
        Activity activity = LoginTest.launch();
        System.out.println("== " + activity.getClass().getSimpleName() + " (servers: " + System.getProperty("feilian.server") + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view ends the walk of its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the bracketed hint only for an EditText, e.g. an empty
            // field hinted Phone prints "EditText: [Phone]"; other empty views print nothing after
            // the colon.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
