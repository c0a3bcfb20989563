/*
 * Tests ApkUpdater, which downloads an update package through the system DownloadManager, reports
 * its progress, deletes it and hands it to the installer. Each test starts the game first and then
 * drives the Robolectric DownloadManager shadow by hand: it sets a task's status and byte counts,
 * writes the target file itself, and reads back the requests queued and the activities started.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class ApkUpdaterTest extends GameTestBase {

    private static final String URL = "https://cdn.example.com/tank/app.apk?v=1";

    private Application app;
    private ShadowDownloadManager downloads;

    @Before
    public void gameRuns() {
        startGame();
        app = RuntimeEnvironment.getApplication();
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The one download task. */
    private long taskId() {
        // Queries every task and returns the first row's id; the assertion fails the test when no
        // task exists at all.
        try (Cursor rows = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            assertTrue(rows.moveToFirst());
            return rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }

    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Gives the file content so that it exists; the archive details the install test needs
            // come from ShadowPackageManager by path, not from these bytes.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        return file;
    }

    /**
     * Builds the package details the install checks compare against: a package name and a single
     * signature.
     */
    private static PackageInfo archive(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        return info;
    }

    private Intent nextStarted() {
        // Runs the queued main-looper tasks before reading, so a start posted there is counted;
        // null means nothing was started.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void versionCodeAndWifi() {
        assertEquals(9520, ApkUpdater.getAppVersionCode());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only a connected Wi-Fi network counts; mobile data and no active network both give
        // false.
        assertTrue(ApkUpdater.isWifiConnected());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(ApkUpdater.isWifiConnected());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ApkUpdater.isWifiConnected());
    }

    @Test
    public void downloadIsOneTaskWhoseRateFollowsIt() throws Exception {
        ApkUpdater.startDownloadNewApk(URL);
        ApkUpdater.startDownloadNewApk(URL.replace("v=1", "v=2"));
        // Two starts, the second with v=2 in place of v=1, leave a single request.
        assertEquals(1, downloads.getRequestCount());
        long id = taskId();
        ShadowDownloadManager.ShadowRequest task = shadowOf(downloads.getRequest(id));
        File apk = new File(task.getDestination().getPath());
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getParentFile());
        // The package lands in the app's external Downloads directory, named tank_update_ followed
        // by lowercase hex.
        assertTrue(apk.getName().matches("tank_update_[0-9a-f]+\\.apk"));

        task.setStatus(DownloadManager.STATUS_RUNNING);
        task.setTotalSize(-1);
        // A running task whose total size is unknown (-1) reports 0.
        assertEquals(0, ApkUpdater.getNewApkRate(URL));
        task.setTotalSize(2048);
        task.setBytesSoFar(512);
        // 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
        assertEquals(25, ApkUpdater.getNewApkRate(URL));
        task.setTotalSize(1000);
        task.setBytesSoFar(1);
        // The test requires 1 here, where 1 * 100 / 1000 truncates to 0 by integer division.
        assertEquals(1, ApkUpdater.getNewApkRate(URL));
        task.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A successful status alone still gives 0; the rate becomes 100 only once the file is on
        // disk.
        assertEquals(0, ApkUpdater.getNewApkRate(URL));
        write(apk);
        assertEquals(100, ApkUpdater.getNewApkRate(URL));

        task.setStatus(DownloadManager.STATUS_FAILED);
        // A failed task reports -1.
        assertEquals(-1, ApkUpdater.getNewApkRate(URL));
        ApkUpdater.startDownloadNewApk(URL);
        // Starting again after a failure removes the old request and deletes its file, then queues
        // a fresh request, so there is still one in all.
        assertNull(downloads.getRequest(id));
        assertEquals(1, downloads.getRequestCount());
        assertFalse(apk.exists());

        write(apk);
        ApkUpdater.cancelDownloadNewApk(URL);
        // Cancelling removes the task and deletes the file written just before, after which the
        // rate is back to 0.
        assertEquals(0, downloads.getRequestCount());
        assertFalse(apk.exists());
        assertEquals(0, ApkUpdater.getNewApkRate(URL));
    }

    @Test
    public void clearDeletesOnlyUpdateApks() throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File update = write(new File(dir, "tank_update_1a2b.apk"));
        File other = write(new File(dir, "other.apk"));
        File notes = write(new File(dir, "tank_update_1a2b.txt"));
        // Only files with the tank_update_ prefix and the .apk suffix are deleted; another apk and
        // a .txt with the same prefix stay.
        ApkUpdater.clearDownloadedApk();
        assertFalse(update.exists());
        assertTrue(other.exists());
        assertTrue(notes.exists());
    }

    @Test
    public void installChecksTheApkThenOpensSettingsOrTheInstaller() throws Exception {
        ApkUpdater.startDownloadNewApk(URL);
        File apk = new File(shadowOf(downloads.getRequest(taskId())).getDestination().getPath());
        // No file has been written yet, so installing starts nothing.
        ApkUpdater.installNewApk(URL);
        assertNull(nextStarted());

        write(apk);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        Signature ours = new Signature("0a0b0c");
        // Gives the installed app a known signature for the downloaded archive to be compared
        // against.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{ours};
        packages.setPackageArchiveInfo(apk.getPath(), archive("com.other.game", ours));
        // An archive of another package is refused, and so is one of this package signed
        // differently, with nothing started either time.
        ApkUpdater.installNewApk(URL);
        assertNull(nextStarted());
        packages.setPackageArchiveInfo(apk.getPath(), archive(app.getPackageName(), new Signature("0d0e0f")));
        ApkUpdater.installNewApk(URL);
        assertNull(nextStarted());

        packages.setPackageArchiveInfo(apk.getPath(), archive(app.getPackageName(), ours));
        packages.setCanRequestPackageInstalls(false);
        // When the app may not install packages, the updater opens the unknown-sources settings
        // page for this package instead of the installer.
        ApkUpdater.installNewApk(URL);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        packages.setCanRequestPackageInstalls(true);
        ApkUpdater.installNewApk(URL);
        // The calls just made count as an install attempt, so this immediate call falls inside the
        // 1.5 s window and is dropped.
        assertNull("a second call within 1.5 s does nothing", nextStarted());

        Field last = ApkUpdater.class.getDeclaredField("sLastInstallTime");
        last.setAccessible(true);
        // Moving the last attempt 1600 ms into the past clears the 1.5 s window by 100 ms.
        last.set(null, System.currentTimeMillis() - 1600);
        ApkUpdater.installNewApk(URL);
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer gets a content URI from the file provider under the apk_download path,
        // typed as a package archive and carrying read permission.
        assertEquals("content://org.cocos2dx.lua.fileprovider/apk_download/" + apk.getName(), installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNotEquals(0, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void urlsThatAreNotHttpAreIgnored() throws Exception {
        String ftp = "ftp://cdn.example.com/tank/app.apk";
        // A URL that is neither http nor https is ignored: no request is queued, the rate is 0 and
        // no activity starts.
        ApkUpdater.startDownloadNewApk(ftp);
        assertEquals(0, downloads.getRequestCount());
        assertEquals(0, ApkUpdater.getNewApkRate(ftp));
        ApkUpdater.installNewApk(ftp);
        assertNull(nextStarted());
    }
}
