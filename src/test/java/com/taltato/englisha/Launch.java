/*
 * Starts the app the way a device launcher would and prints what its first screen shows. It asks
 * the package manager for activities in the app's own package that answer MAIN with the LAUNCHER
 * category, and builds the first match with that same intent. It then prints the activity's class
 * and title and the text of every TextView under the content view, followed by any activity it
 * started on top.
 */
package com.taltato.englisha;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command (README): Robolectric, the host, launches the app's launcher activity as
 * Android would, and this prints what the menu shows. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> activityClass = Class.forName(launcher.activityInfo.name);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity menu = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), main).setup().get();
        System.out.println("Started " + activityClass.getName() + ": " + menu.getTitle());
        print((ViewGroup) menu.findViewById(android.R.id.content));
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        if (next != null) System.out.println("It opened " + next.getComponent().getClassName() + " on top (first start).");
    }

    /**
     * Walks depth first in child order; views that are neither a TextView nor a ViewGroup, such as
     * images, print nothing.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) System.out.println("  [" + ((TextView) child).getText() + "]");
            else if (child instanceof ViewGroup) print((ViewGroup) child);
        }
    }
}
