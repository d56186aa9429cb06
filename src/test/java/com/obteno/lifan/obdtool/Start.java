/*
 * Launches the app the way the system does, through Vehicle.launch, then prints the first screen's
 * class name and every visible, non-empty text in its view tree.
 */
package com.obteno.lifan.obdtool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the system does and prints what its first screen shows (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity activity = Vehicle.launch();
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning before the child loop skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews, so their labels and contents print too, marked
        // when disabled.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + (view.isEnabled() ? "" : ", disabled") + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
