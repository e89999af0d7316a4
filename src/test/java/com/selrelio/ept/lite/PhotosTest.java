/*
 * Exercises the day's photo screen under Robolectric with mounted external storage, user 1 and a
 * stub media store registered under the "media" authority. Each photo is a file photoN.png in a
 * per-user, per-day folder, mirrored by an ImageRecord whose siraNo is N, and the day record's
 * hasPhotos flag summarises them. The tests assert that files, rows and flag stay in step. Camera
 * and gallery results are delivered with receiveResult, and the stub provider supplies the file
 * path behind the returned content URI. Every path through the screen ends with done returning
 * day_action 30 and had_photos.
 */
package com.selrelio.ept.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.DayRecord;
import com.selrelio.ept.lite.data.ImageRecord;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.DateFormats;
import com.selrelio.ept.lite.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photos of a day: grid, camera, gallery upload, full screen, delete and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private Application app;
    private long day;
    /**
     * The folder where the screen is expected to keep the day's photo files. It is built from day
     * with DAY_FORMAT under the user's folder.
     */
    private File dayDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.initAll(app);
        // The take and upload buttons need mounted storage; one test switches it to removed after
        // the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrefsUtils.saveUser(app, 1, "Mom", "prefs_1");
        // Registers MediaStoreHost under "media", the authority of MediaStore URIs, so the
        // screen's media-store calls reach the stub.
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        // Unlike the other tests, the time of day here is noon and is not truncated. The screens
        // and the DAY_FORMAT folder name work from this value as it is.
        day = c.getTimeInMillis();
        dayDir = new File(Environment.getExternalStorageDirectory(),
                "easypregnancytracker/photos/1/" + DateFormats.DAY_FORMAT.format(new Date(day)));
    }

    /**
     * Creates the parent folders and writes a 40×30 red PNG, so the gallery has a decodable image.
     */
    static void writePng(File f) throws IOException {
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The day holds photos 1 and 2: flag, image rows and files. */
    private void givenTwoPhotos() throws IOException {
        DayRecord d = new DayRecord();
        d.date = AppHelper.dateToInt(day);
        d.userId = 1;
        d.hasPhotos = true;
        DatabaseHolder.getCalendarDb(app).insertDay(d);
        // The loop index gives both the file name and siraNo, so photo1/photo2 match rows 1 and 2.
        for (int n = 1; n <= 2; n++) {
            writePng(new File(dayDir, "photo" + n + ".png"));
            ImageRecord r = new ImageRecord();
            r.date = d.date;
            r.userId = 1;
            r.siraNo = n;
            DatabaseHolder.getImageDb(app).insert(r);
        }
    }

    private PhotosActivity open() {
        Intent intent = new Intent(app, PhotosActivity.class).putExtra("clicked_day", day);
        return Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
    }

    /**
     * Collects siraNo of every image record of the day, in the order the database returns them.
     */
    private List<Integer> rows() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object o : DatabaseHolder.getImageDb(app).findAllByDate(day)) {
            ids.add(((ImageRecord) o).siraNo);
        }
        return ids;
    }

    private boolean dayFlag() {
        return DatabaseHolder.getCalendarDb(app).getDay(day).hasPhotos;
    }

    private static Gallery gallery(PhotosActivity a) {
        return (Gallery) a.findViewById(R.id.gPhotos);
    }

    /** Long-presses a photo and picks a row of its menu (0 delete, 1 share). */
    private static void menu(PhotosActivity a, int photo, int row) {
        Gallery g = gallery(a);
        // The item view is built by hand because the long-click listener is called directly.
        View item = g.getAdapter().getView(photo, null, g);
        g.getOnItemLongClickListener().onItemLongClick(g, item, photo, photo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) dialog.findViewById(R.id.lvOptions);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    private static Intent close(PhotosActivity a) {
        a.findViewById(R.id.btnCancel).performClick();
        // Done must finish with RESULT_OK and day_action 30. The intent is returned so that
        // callers can check had_photos.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(30, result.getIntExtra("day_action", 0));
        return result;
    }

    @Test
    public void gridShowsDayPhotosAndTapOpensFullScreen() throws Exception {
        givenTwoPhotos();
        PhotosActivity a = open();
        Gallery g = gallery(a);
        assertEquals(2, g.getAdapter().getCount());
        ImageView second = (ImageView) g.getAdapter().getView(1, null, g);
        assertNotNull(second.getDrawable());
        // Passing the second view as convertView for position 0 returns the same instance, so the
        // adapter reuses views.
        assertSame(second, g.getAdapter().getView(0, second, g));

        // Tapping a photo opens the full screen with request code 32. It shows both photos with
        // the tapped one selected, and tapping the shown photo finishes it.
        g.performItemClick(second, 1, 1);
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(32, opened.requestCode);
        PhotosFullScreenActivity full = Robolectric.buildActivity(PhotosFullScreenActivity.class,
                opened.intent).setup().get();
        Gallery fg = (Gallery) full.findViewById(R.id.gFull);
        assertEquals(2, fg.getAdapter().getCount());
        assertEquals(1, fg.getSelectedItemPosition());
        View shown = fg.getAdapter().getView(1, null, fg);
        assertSame(shown, fg.getAdapter().getView(0, shown, fg));
        fg.performItemClick(fg.getSelectedView(), 1, 1);
        assertTrue(full.isFinishing());
    }

    @Test
    public void noStorageShowsMessageAndStartsNothing() {
        PhotosActivity a = open();
        // Storage is removed after the screen opened, so each button checks the state at click
        // time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        a.findViewById(R.id.btnTakePhoto).performClick();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.sd_card_should_be_mounted),
                R.id.tvToastMessage));
        // The reset makes the second assertion see only the upload button's toast.
        ShadowToast.reset();
        a.findViewById(R.id.btnUploadPhoto).performClick();
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.sd_card_should_be_mounted),
                R.id.tvToastMessage));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void takePhotoStoresFirstPhotoOfTheDay() throws Exception {
        PhotosActivity a = open();
        a.findViewById(R.id.btnTakePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is started with ACTION_IMAGE_CAPTURE and request code 31.
        assertEquals(31, camera.requestCode);
        // The camera writes the media store item that stands for the app's temp file.
        File temp = new File(MediaStoreHost.path);
        writePng(temp);
        // The camera result carries no data, so the screen has to work from its own temp file.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The temp image is moved into the day folder as photo1.png, recorded as row 1, and the
        // day is flagged.
        assertTrue(new File(dayDir, "photo1.png").exists());
        assertFalse(temp.exists());
        assertEquals(Arrays.asList(1), rows());
        assertTrue(dayFlag());
        assertEquals(1, gallery(a).getAdapter().getCount());
        Intent result = close(a);
        assertTrue(result.getBooleanExtra("had_photos", false));
        assertEquals(day, result.getLongExtra("clicked_day", 0));
    }

    /**
     * The host's media store with one image, backed by the file at path: a scanned file (the
     * platform turns the camera's file:// output into this item) or a picked one.
     */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static so the test and the provider instance share it. It is set by call() with the
         * argument the screen passes, or directly by a test.
         */
        static String path;

        /**
         * Records arg as path and returns, under EXTRA_STREAM, the same fixed item URI that the
         * upload test picks.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            path = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Returns one row with path as its only value. addRow needs exactly one column, so the
            // projection must name a single column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {path});
            return c;
        }
        /**
         * Reports PNG for any URI; the write operations below do nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void uploadStoresNextPhoto() throws Exception {
        givenTwoPhotos();
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        writePng(picked);
        // The path is set before the screen opens, so the picked URI resolves to this file.
        MediaStoreHost.path = picked.getAbsolutePath();
        PhotosActivity a = open();
        a.findViewById(R.id.btnUploadPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Upload starts ACTION_PICK with request code 43, and the chosen item's URI comes back as
        // data.
        assertEquals(43, pick.requestCode);
        Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));

        // The picked image is copied to photo3.png, the number after the existing 1 and 2, and the
        // gallery selects the new last position, 2.
        assertTrue(new File(dayDir, "photo3.png").exists());
        assertEquals(Arrays.asList(1, 2, 3), rows());
        assertEquals(3, gallery(a).getAdapter().getCount());
        assertEquals(2, gallery(a).getSelectedItemPosition());
        assertTrue(close(a).getBooleanExtra("had_photos", false));
    }

    @Test
    public void photoMenuDeletesEachPhotoOnceAndShares() throws Exception {
        givenTwoPhotos();
        PhotosActivity a = open();
        menu(a, 0, 0);
        // Deleting photo 0 removes photo1's file and row. The flag stays set because photo2
        // remains.
        assertFalse(new File(dayDir, "photo1.png").exists());
        assertEquals(Arrays.asList(2), rows());
        assertEquals(1, gallery(a).getAdapter().getCount());
        assertTrue(dayFlag());
        LinearLayout bottom = (LinearLayout) a.findViewById(R.id.bottom_menu);
        assertEquals(2, bottom.getChildCount());

        // Share on the remaining photo, now at position 0, starts a chooser wrapping ACTION_SEND.
        // Its EXTRA_STREAM points at photo2's file.
        menu(a, 0, 1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(dayDir, "photo2.png").getAbsolutePath(), new File(stream.getPath()).getAbsolutePath());

        // Deleting the last photo empties the gallery and rows and clears the flag, so done
        // returns had_photos false.
        menu(a, 0, 0);
        assertEquals(0, gallery(a).getAdapter().getCount());
        assertTrue(rows().isEmpty());
        assertFalse(dayFlag());
        assertFalse(close(a).getBooleanExtra("had_photos", true));
    }

    @Test
    public void dayScreenLongPressDeletesAllPhotosOfTheDay() throws Exception {
        givenTwoPhotos();
        Intent intent = new Intent(app, CalendarDayActivity.class).putExtra("clicked_day", day);
        CalendarDayActivity a = Robolectric.buildActivity(CalendarDayActivity.class, intent).setup().get();
        // A long press on the photos row answered yes deletes every file in the folder but not the
        // folder itself. It also removes the rows and the flag, then finishes with day_action 30
        // and had_photos false.
        a.findViewById(R.id.lyPhotos).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes).performClick();

        assertEquals(0, dayDir.list().length);
        assertTrue(rows().isEmpty());
        assertFalse(dayFlag());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(30, result.getIntExtra("day_action", 0));
        assertFalse(result.getBooleanExtra("had_photos", true));
        assertTrue(a.isFinishing());
    }
}
