/*
 * Finds the launcher activity through the package manager instead of naming MainActivity, so it
 * checks the manifest declaration as well as the start button. The class is loaded by name from
 * the launch intent and built with that intent; its button must start MyCreationActivity, which is
 * then built to show that it opens.
 */
package com.lanvalor.hijabcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher opens, and its button opens My Creation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMyCreation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null here would mean no activity declares MAIN/LAUNCHER, and the next line would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        activity.findViewById(R.id.btn_my_creation).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MyCreationActivity.class, next).setup();
    }
}
