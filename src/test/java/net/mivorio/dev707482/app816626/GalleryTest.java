/*
 * Drives the gallery screen, built fresh before each test. It checks that thumbnails load through
 * the image cache, that the up arrow finishes the screen and that a tap opens the photo screen. A
 * long press opens a context menu that either shares a photo through the asset content provider or
 * sets it as wallpaper. The wallpaper tests follow the storage permission flow when it is granted,
 * when it is denied and when a rationale dialog comes first. They check the copy saved under
 * Pictures and the toast after the wallpaper changes.
 */
package net.mivorio.dev707482.app816626;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery's photos and thumbnails; shared URIs also carry it as the path
     * after the provider's authority.
     */
    private static final String FOLDER = "Gallery156958/gallery_816626_707482_156958/";

    private Application app;
    private Gallery156958 gallery;
    private ViewGroup grid;

    @Before
    public void openGallery() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the grid exists when
        // each test begins.
        gallery = Robolectric.buildActivity(Gallery156958.class).setup().get();
        grid = gallery.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // A child's index equals its adapter position only while every entry is laid out, which
        // the first test checks by comparing the count.
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** Long-presses the photo's entry and picks the context menu item at the given index. */
    private void contextItem(int position, int item) {
        // The long press must be handled; the menu it opens is then read as the latest
        // AlertDialog.
        assertTrue(grid.getChildAt(position).performLongClick());
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        // Runs what the chosen item posted to the main looper before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File wallpaperCopy() {
        // This is where the wallpaper action is expected to save its copy; the tests check whether
        // it exists.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tokyo Ghoul Wallpapers/wallpaper.jpg");
    }

    @Test
    public void thumbnailsFillThroughImageCache() throws Exception {
        String[] files = app.getResources().getStringArray(R.array.Gallery156958_photo_index_files);
        assertEquals(files.length, grid.getChildCount());
        // Thumbnails arrive through a loader thread, so the test polls up to 200 times at 10 ms
        // each, about 2 seconds. Each idle lets the posted callbacks run, and polling stops once
        // the last thumbnail has a drawable.
        for (int tries = 0; tries < 200 && thumbnail(files.length - 1).getDrawable() == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < files.length; i++) {
            assertNotNull(thumbnail(i).getDrawable());
            // A cleared tag shows that ThumbnailRequest matched the view's asset path and applied
            // the drawable.
            assertNull(thumbnail(i).getTag());
            // Each thumbnail asset is expected to decode at 120 pixels wide.
            assertEquals(120, thumbnail(i).getDrawable().getIntrinsicWidth());
        }
    }

    @Test
    public void upArrowLeavesTheScreen() {
        // The up arrow must show, because the gallery is not the home screen.
        assertTrue((gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the up item; it must be reported handled and finish the activity.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void tapOpensThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery156958_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position travels as index_position, which the photo screen reads to pick its
        // file.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void shareServesThePhotoThroughTheProvider() throws Exception {
        // Item 1 of the second photo's menu is share, and position 1 is photo_green.jpg.
        contextItem(1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The asset path is kept whole after the provider's authority.
        assertEquals("content://net.mivorio.dev707482.app816626.provider.FileAssetProvider/"
                + FOLDER + "photo_green.jpg", uri.toString());

        byte[] expected;
        try (InputStream in = app.getAssets().open(FOLDER + "photo_green.jpg")) {
            expected = in.readAllBytes();
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading through the provider must yield as many bytes as reading the asset directly.
            assertEquals(expected.length, in.readAllBytes().length);
        }
        // A query with no projection must report the OpenableColumns display name and size of the
        // asset.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void providerRejectsAnUnknownFile() throws Exception {
        Uri uri = Uri.parse("content://net.mivorio.dev707482.app816626.provider.FileAssetProvider/missing.jpg");
        try {
            // Opening a file that is not an asset must fail with the app's unable_to_open_file
            // message, formatted with the URI.
            app.getContentResolver().openAssetFileDescriptor(uri, "r");
            throw new AssertionError("no exception");
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // The size column is absent for an unknown file, but the name from the URI is still
            // reported.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void setAsWallpaperWithPermissionStartsTheChooserThenToasts() {
        // The phone's media scanner lists the copy's path: Robolectric's MediaStore, like that of
        // Android 11, refuses the _data column that the app's own insert would set.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wallpaper.jpg");
        // Inserting yields the entry's content URI, which the attach intent must carry.
        Uri entry = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        // The entry's path is set to where the copy is saved, so the entry matched to the copy is
        // this one.
        values.put(MediaStore.MediaColumns.DATA, wallpaperCopy().getAbsolutePath());
        app.getContentResolver().update(entry, values, null, null);

        // With the permission granted, the set-as item goes straight to saving the copy and
        // starting the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Item 0 of the first photo's menu is the set-as-wallpaper item.
        contextItem(0, 0);
        assertTrue(wallpaperCopy().exists());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // ACTION_ATTACH_DATA on the media entry offers the saved copy to the app that sets the
        // wallpaper.
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(entry, attach.getData());

        // The success toast must follow the wallpaper change broadcast once the app has made its
        // own request.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperChangedElsewhereShowsNoToast() {
        // No set-as request came first, so the broadcast must bring no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deniedPermissionDoesNothing() {
        // Without the permission, the set-as item requests WRITE_EXTERNAL_STORAGE instead of
        // saving.
        contextItem(0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains any started activity, so the null check below sees only what follows the denial.
        shadowOf(gallery).getNextStartedActivity();
        // A denial for the same request code must save nothing and start nothing.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaperCopy().exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogOkAsksForPermission() {
        // With a rationale due, the app must show an explanation dialog before requesting the
        // permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        contextItem(0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
        // No request may be made while the dialog is open.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        // Pressing OK must then make the request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
    }
}
