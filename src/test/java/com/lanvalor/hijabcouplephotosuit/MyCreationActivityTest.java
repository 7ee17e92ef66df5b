/*
 * Robolectric tests that run MyCreationActivity over real files in a folder under
 * target/external-storage, then read its grid, its static creationPaths list and the intents it
 * starts. Each test saves files with save(), opens the screen with open() so the folder is scanned
 * during creation, and checks either which files are listed or what a tap or menu item starts.
 * emptyStorage must run first so files from earlier tests don't show up. ShareFlowTest reuses
 * emptyStorage and save.
 */
package com.lanvalor.hijabcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Absolute, so the File paths the tests build equal the paths the activity lists.
     */
    private static final File STORAGE = new File("target/external-storage").getAbsoluteFile();
    private static final File FOLDER = new File(STORAGE, AppConstants.folderName);

    /**
     * FileProvider keeps the roots it first saw for good, so every test uses one external storage
     * folder, with no app folder in it to begin with.
     */
    @Before
    public void emptyStorage() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // listFiles gives null when the folder is absent, as on the first run, which the loop
        // condition allows for.
        File[] files = FOLDER.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        // delete() removes only an empty folder, so the files are deleted first.
        FOLDER.delete();
    }

    /** Saves a file in the app folder: a real picture, or, with a size, that many bytes. */
    static File save(String name, int... size) throws Exception {
        // mkdirs is needed because emptyStorage removed the folder; once the folder exists it does
        // nothing.
        FOLDER.mkdirs();
        File file = new File(FOLDER, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // With a size, the file is size[0] zero bytes, just a length and no picture, used to
            // probe the size rule: 1024 bytes is left out and 1025 is listed. Any further size
            // arguments are ignored.
            out.write(size.length == 0 ? Files.readAllBytes(Paths.get("src/main/res/drawable/share.png")) : new byte[size[0]]);
        }
        return file;
    }

    private static MyCreationActivity open() {
        // setup() runs creation through resume, so the folder scan and the grid are done when this
        // returns; visible() lets the grid lay out child views the tests can count and click.
        return Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
    }

    private static RecyclerView grid(MyCreationActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_mycreation);
    }

    /** Opens My Creation over two pictures and taps that view of the item at that position. */
    private static MyCreationActivity tap(int position, int viewId) throws Exception {
        // Which file lands at which position depends on the activity's listing order, so tests
        // look the position up in creationPaths instead of assuming a name.
        save("first.png");
        save("second.png");
        MyCreationActivity activity = open();
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so this
        // relies on both pictures fitting on screen.
        grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        return activity;
    }

    private static Intent next(MyCreationActivity activity) {
        // Each call removes the intent it returns, so a later call cannot see the same one again;
        // null when none remains.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsThePicturesOverOneKilobyte() throws Exception {
        // Two real pictures and one file of exactly 1024 bytes, which must not get a cell.
        File first = save("first.png"), second = save("second.jpg");
        save("tiny.jpg", 1024);

        RecyclerView grid = grid(open());

        // getChildCount counts laid-out item views, so two children means the 1024-byte file made
        // no cell.
        assertEquals(2, grid.getChildCount());
        // Compared as sets because these tests don't pin down the listing order.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(MyCreationActivity.creationPaths));
    }

    @Test
    public void listingRules() throws Exception {
        // Nothing is saved yet and the folder does not exist, yet the screen must still open with
        // zero items.
        assertEquals(0, grid(open()).getAdapter().getItemCount());

        // Expected: UPPER.JPG (1025 bytes, one over the limit, with an upper-case extension) and
        // photo.jpeg; backup.jpg.bak, notes.txt and the 1024-byte small.png are each left out by a
        // different rule.
        File upper = save("UPPER.JPG", 1025), jpeg = save("photo.jpeg", 2000);
        save("backup.jpg.bak", 2000);
        save("notes.txt", 2000);
        save("small.png", 1024);
        // creationPaths is static, so the assertion reads the list this second screen built.
        open();

        assertEquals(new HashSet<>(Arrays.asList(upper.getPath(), jpeg.getPath())), new HashSet<>(MyCreationActivity.creationPaths));
    }

    @Test
    public void shareControlSharesThatPicture() throws Exception {
        // Share control of position 1; the expected Uri is built from creationPaths.get(1),
        // whichever file that is.
        MyCreationActivity activity = tap(1, R.id.img_share);

        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // getUriForFile throws unless the authority matches a declared provider and the file lies
        // under a path that provider exposes.
        Uri expected = FileProvider.getUriForFile(activity, "com.lanvalor.hijabcouplephotosuit.provider",
                new File(MyCreationActivity.creationPaths.get(1)));
        assertEquals("content", expected.getScheme());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The picture share's text joins folderName and storeLink, unlike the menu's app share,
        // which uses shareMessage.
        assertEquals(AppConstants.folderName + " Create By : " + AppConstants.storeLink,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAPictureOpensItsPreview() throws Exception {
        MyCreationActivity activity = tap(0, R.id.img_creation);

        // The preview reads selectedUri, so it must hold the tapped picture's path, parsed as a
        // Uri, before the preview starts.
        assertEquals(Uri.parse(MyCreationActivity.creationPaths.get(0)), AppConstants.selectedUri);
        assertEquals(Creation_Preview_Activity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSharesTheAppAndOpensLinks() {
        MyCreationActivity activity = open();

        // Each menu click is read with next() before the following one, so each intent checked
        // belongs to that item.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppConstants.shareMessage + " " + AppConstants.storeLink, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.moreapp);
        Intent more = next(activity);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(AppConstants.moreAppsLink), more.getData());

        shadowOf(activity).clickMenuItem(R.id.rate_us);
        // While some activity can take it, Rate us starts a VIEW of storeLink.
        assertEquals(Uri.parse(AppConstants.storeLink), next(activity).getData());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, which drives the activity's fallback toast; the leading space is part
        // of the expected text.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeOpenTheStart() {
        MyCreationActivity activity = open();
        // Back does more than close: MainActivity must be started and this screen finished.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh screen is opened for the home case because the first one is already finishing.
        activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
