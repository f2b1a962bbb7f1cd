/*
 * Builds the launcher activity with Robolectric, prints the visible texts of its window, clicks
 * the confirm button of a dialog if one is showing, then builds the activity the launcher asked to
 * start, waits about 1.5 seconds and prints that screen too. The two print overloads feed texts, a
 * depth-first walk of the view tree that writes one line per visible TextView: its text, or its
 * hint in brackets when the text is empty. Nothing is asserted, and the null checks on the dialog
 * and the started intent let the run end quietly when neither appears.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app at its launcher (README, "start the app"), accepts the consent and
 * prints the texts of each screen it reaches.
 */
public class ShowLauncher extends AppTestCase {

    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity);
        // getLatestDialog gives null when no dialog was created, and isShowing skips one that has
        // already been dismissed.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("dialog", consent.getWindow().getDecorView());
            consent.findViewById(R.id.tv_message_confirm).performClick();
        }
        // Read only after the consent click, so a start triggered by the confirm button is also
        // seen; only this one next intent is followed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            // The deadline is fixed once, before waiting, so the condition turns true about 1500
            // ms after this line and the new screen has that long to load.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
            print(screen);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit intent whose component names a class on the test classpath; a
            // missing class is rethrown unchecked, so the run stops there.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        texts(root);
    }

    private static void texts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // length counts the characters of the current text; an empty field falls back to its
            // hint, and a field with neither prints nothing.
            if (text.length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        // A class cannot extend both TextView and ViewGroup, so each node is either printed or
        // recursed into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
