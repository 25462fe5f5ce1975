/*
 * Walks the app forward from its launcher screen with no taps. The launcher activity is found
 * through the package manager and launched. Every activity that this screen or a later one starts
 * is then launched in turn, and its class is printed. The walk stops only after five seconds of
 * real time pass with no new screen.
 */
package com.bravavex.an408;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;

/**
 * The README's start: the backend stand-in, then the app under Robolectric from the manifest's
 * launcher activity, printing each screen that it reaches. Run with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // get(0) takes the first launcher match and throws if none is declared.
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL).get(0);
        Intent intent = main.setClassName(app(), launcher.activityInfo.name);
        Activity screen = launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // The quiet window restarts at every new screen, so a screen that moves on after a delay
        // is still followed.
        long quietUntil = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quietUntil) {
            advance(100);
            Intent started = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
            // Starts without a component are consumed by getNextStartedActivity but not launched.
            if (started != null && started.getComponent() != null) {
                screen = launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                System.out.println("screen: " + screen.getClass().getSimpleName());
                quietUntil = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(20);
        }
    }
}
