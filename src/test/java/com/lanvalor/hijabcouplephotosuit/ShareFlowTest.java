/*
 * Robolectric tests that walk the share path end to end: My Creation selects a picture, the
 * preview shows it and hands its path on, and the share screen is built from the very intent the
 * preview started. Each screen is built from the next intent taken from the screen before, while
 * AppConstants.selectedUri and savedImagePath carry the picture between them. The tests then check
 * what the share screen's buttons and menu start.
 */
package com.lanvalor.hijabcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareFlowTest {

    private File picture;
    private Share_Image_Activity share;

    /** From My Creation: a picture is tapped, its preview shows it, and Share opens the share screen showing it. */
    @Before
    public void openShareScreenFromPreview() throws Exception {
        // emptyStorage is an instance method, so a throwaway MyCreationActivityTest runs it; this
        // also points external storage at the folder save() writes.
        new MyCreationActivityTest().emptyStorage();
        // Only one picture is saved, so position 0 is sure to be it.
        picture = MyCreationActivityTest.save("picture.png");
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        // Calling onSelect directly skips the grid click but sets selectedUri and starts the
        // preview the same way the tap does.
        creations.onSelect(0);
        Activity preview = Robolectric.buildActivity(Creation_Preview_Activity.class,
                shadowOf(creations).getNextStartedActivity()).setup().get();
        // A drawable shows setImageURI could load the picture from selectedUri.
        assertNotNull(((ImageView) preview.findViewById(R.id.img)).getDrawable());

        preview.findViewById(R.id.btn_share).performClick();

        // The path round-trips: selectedUri was parsed from the file's path, and its getPath()
        // gives that path back.
        assertEquals(picture.getPath(), AppConstants.savedImagePath);
        share = Robolectric.buildActivity(Share_Image_Activity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.img)).getDrawable());
    }

    private Uri pictureUri() {
        // Same authority as in MyCreationActivityTest; the share screen must build its Uri the
        // same way for the equality checks to hold.
        return FileProvider.getUriForFile(share, "com.lanvalor.hijabcouplephotosuit.provider", picture);
    }

    @Test
    public void sharesToAnInstalledAppAndToastsForAMissingOne() {
        // The package manager starts with no other apps; an activity with a MAIN/LAUNCHER filter
        // makes this package count as installed.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);

        // Expected: a SEND aimed at that package, typed image/jpeg, carrying the picture's content
        // Uri and the app share text.
        share.findViewById(R.id.watsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/jpeg", sent.getType());
        assertEquals(pictureUri(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppConstants.shareMessage + " " + AppConstants.storeLink, sent.getStringExtra(Intent.EXTRA_TEXT));

        // The fb button's package was never registered, so only a toast is expected and no intent.
        share.findViewById(R.id.fb).performClick();
        assertEquals("Facebook not installed", ShadowToast.getTextOfLatestToast());
        // The watsapp intent was removed by the earlier call, so null here means the fb button
        // started nothing.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void sharesToOthersBehindAWaitDialog() throws Exception {
        // The chooser is not started at once, so the dialog is checked first and the intent is
        // polled for.
        share.findViewById(R.id.share).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        Intent chooser = null;
        // Up to 100 tries 50 ms apart, five seconds in all; if nothing arrives, chooser stays null
        // and the action check below throws.
        for (int i = 0; i < 100 && chooser == null; i++, Thread.sleep(50)) {
            chooser = shadowOf(share).getNextStartedActivity();
        }
        // idle() runs the work posted to the main thread, after which the dialog must be
        // dismissed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pictureUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuSharesTheAppAndHomeOpensTheFrames() {
        // The share screen's app share must send the same text as My Creation's.
        shadowOf(share).clickMenuItem(R.id.share_app);
        assertEquals(AppConstants.shareMessage + " " + AppConstants.storeLink,
                shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Home here opens Dual_Photo_Frames_Activity, not MainActivity as on My Creation, and
        // finishes the share screen.
        shadowOf(share).clickMenuItem(android.R.id.home);
        Intent frames = shadowOf(share).getNextStartedActivity();
        assertEquals(Dual_Photo_Frames_Activity.class.getName(), frames.getComponent().getClassName());
        assertTrue(share.isFinishing());
        // Building the frames screen from that intent checks that it can be created with its
        // layout.
        Robolectric.buildActivity(Dual_Photo_Frames_Activity.class, frames).setup();
    }
}
