/*
 * Runs the app under Robolectric as a plain program: it seeds the stored settings from system
 * properties, starts MainActivity and prints the text each screen shows. If the click property
 * names a view id, that view is clicked on home and the screen it starts is printed too.
 */
package com.pod009.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import storage.PreferencesHolder;

/** Not a test: starts the app and prints its screens (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // With no properties set, the session and notice are empty, winners are off, Delhi is
        // active unless delhi_active is exactly "false", and winners minutes is ten.
        new PreferencesHolder(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString("session_id", System.getProperty("session_id", ""))
                .putString("mobile_no", System.getProperty("mobile_no", ""))
                .putString("marque_notice", System.getProperty("marque_notice", ""))
                .putBoolean("show_winners", Boolean.getBoolean("show_winners"))
                .putBoolean("delhi_active", !"false".equals(System.getProperty("delhi_active")))
                .putInt("winners_show_minutes", Integer.getInteger("winners_show_minutes", 10)).commit();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(home);
        String click = System.getProperty("click");
        if (click != null) {
            // The id is looked up by resource name, such as card_delhi.
            home.findViewById(home.getResources().getIdentifier(click, "id", home.getPackageName())).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // The screen is built with the started intent, so its extras reach the new screen.
            print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get());
        }
    }

    private static void print(Activity screen) throws InterruptedException {
        // 300 rounds of 10 ms give about three seconds, real and on the looper clock, for replies
        // and retries before printing.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        System.out.println("== " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // Only shown, non-empty text views print, in depth-first order through the view tree.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
