/*
 * Drives GameDetailsActivity under Robolectric against the shared local server. Each test starts
 * the screen and waits until the downloaded package has been handed to the installer. It then
 * checks one of several things: the file's MD5 against the server's copy, the clean-up after a
 * package-added broadcast, the calendar button with and without calendar permissions, or a direct
 * download that ends in a 404. DownloadManager's package map, keyed by package name, links each
 * download to the file path the assertions read. The @Before step empties the download directory,
 * and toastText is shared with other test classes.
 */
package com.rensarix.duoyou.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.rensarix.duoyou.AppTestCase;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.download.DownloadManager;
import com.rensarix.duoyou.game.helper.download.DownloadTask;
import com.rensarix.duoyou.game.helper.download.OnDownloadCallback;
import com.rensarix.duoyou.game.helper.download.PathUtils;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.game.ui.activity.GameDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.FilesApi;

/** The game's details screen: download from the local server, install, clean-up, calendar. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest extends AppTestCase {

    /**
     * File name on the server; FilesApi.md5 looks up its digest by this name for comparison with
     * the downloaded copy.
     */
    private static final String APK = "jiuzhouxianjianzhuan_v1.6_12161924.apk";
    /**
     * Key in DownloadManager's package map and the package named in the PACKAGE_ADDED data URI.
     */
    private static final String PKG = "com.duoyou.jiuzhouxianjianzhuan";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearDownloads() {
        // Emptied before each test so that the file checked afterwards can only come from this
        // test's own download.
        FileUtils.deleteAllInDir(PathUtils.getDownloadFilePath(app));
    }

    /** The text of the last toast (blankj ToastUtils shows its own view). */
    static String toastText() {
        // Pending main-looper tasks run first, so a toast that was posted rather than shown at
        // once is counted as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws NullPointerException when no toast has been shown at all, because getLatestToast
        // then yields null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the screen and waits until the downloaded package went to the installer. */
    private GameDetailsActivity downloadGame() {
        // No click is made: setup() takes the activity through create, start, resume and visible,
        // and the download and install follow from that alone.
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class).setup().get();
        // The installer intent is only peeked, not consumed, so a caller can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void detailsScreenDownloadsChecksAndInstallsTheGame() {
        GameDetailsActivity activity = downloadGame();

        assertEquals("100", ((TextView) activity.findViewById(R.id.game_details)).getText().toString());
        // The map gives the local path the download was written to; a missing entry would make new
        // File throw NullPointerException.
        File apk = new File(DownloadManager.getInstance().getPackageMap().get(PKG));
        // The local digest is lowercased so that the hex letter case of the two digests cannot
        // decide the comparison.
        assertEquals(FilesApi.md5(SERVER.content(), APK), FileUtils.getFileMD5ToString(apk).toLowerCase());
        // Consumes the intent that downloadGame only peeked at; its MIME type marks it as a
        // package-install request.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void installBroadcastDeletesTheDownloadedPackage() {
        downloadGame();
        File apk = new File(DownloadManager.getInstance().getPackageMap().get(PKG));
        assertTrue(apk.isFile());

        // The package:<PKG> data is what tells the receiver which download to delete.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
        // Robolectric files manifest receivers by action alone and its sendBroadcast then misses
        // the package: data, so the intent is handed to the registered receiver as the system would
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            receiver.onReceive(app, added);
        }
        // One delivered broadcast must delete the file, show the toast and drop the map entry.
        assertFalse(apk.exists());
        assertEquals("安装包已删除", toastText());
        assertFalse(DownloadManager.getInstance().getPackageMap().containsKey(PKG));
    }

    /** The system calendar, as far as CalendarProviderManager uses it. */
    public static class CalendarStandIn extends ContentProvider {
        /**
         * Static so the test can read rows that the provider instance inserted. The list is never
         * cleared, so rows from earlier tests stay in it.
         */
        static final List<ContentValues> EVENTS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns an empty cursor with the requested columns, so any lookup finds no
         * rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are recorded; any other insert still gets a URI back.
            if (uri.getPath().startsWith("/events")) {
                EVENTS.add(values);
            }
            // The returned id is the recorded-event count plus one. After the first event is
            // recorded it is 2, so the caller always gets a positive id, recorded or not.
            return ContentUris.withAppendedId(uri, EVENTS.size() + 1);
        }
    }

    @Test
    public void calendarButtonAddsTheEvent() {
        // Registered before the activity starts so that the calendar authority resolves to this
        // provider when the button is tapped.
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        // Both read and write are granted; calendarWithoutPermissionSaysSo grants neither and
        // expects a different toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        GameDetailsActivity activity = downloadGame();

        activity.findViewById(R.id.game_details_calendarEvent).performClick();
        assertEquals("插入成功", toastText());
        // Only the newest event is checked, since EVENTS still holds rows from earlier tests.
        assertEquals("马上吃饭", CalendarStandIn.EVENTS.get(CalendarStandIn.EVENTS.size() - 1).getAsString(CalendarContract.Events.TITLE));
    }

    // ---- rules and error paths ----

    @Test
    public void calendarWithoutPermissionSaysSo() {
        GameDetailsActivity activity = downloadGame();
        activity.findViewById(R.id.game_details_calendarEvent).performClick();
        assertEquals("没有权限", toastText());
    }

    @Test
    public void fileTheServerLacksIsReportedAsFailure() {
        // A one-element array lets the anonymous callback store the code while the local stays
        // effectively final.
        String[] failure = new String[1];
        // The server has no such file, so the request fails with HTTP 404, which is reported as
        // the code string "404".
        DownloadTask task = DownloadTask.builder(AppConfig.getHostUrl() + "files/none.apk", "com.example.none");
        DownloadManager.getInstance().startDownload(app, task, new OnDownloadCallback() {
            @Override
            public void onFailure(String code, String msg) {
                failure[0] = code;
            }
        });
        waitFor(() -> failure[0] != null);
        assertEquals("404", failure[0]);
        // After the failure the task's status must read 3.
        assertEquals(3, task.getDownloadStatus());
    }
}
