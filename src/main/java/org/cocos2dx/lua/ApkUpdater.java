/*
 * Downloads, tracks and installs an updated APK of the running app through the system
 * DownloadManager, keyed on the update URL. A URL is reduced by normalizeUrl to one key, which
 * findTask matches against every DownloadManager row and which apkFileName turns into a fixed file
 * name in apkDir. startDownloadNewApk enqueues or reuses a task, and getNewApkRate polls it as a
 * percentage. installNewApk hands that same file to the system installer only once it exists and
 * carries this app's package name and certificates. The only shared mutable state is the pair of
 * static fields used to debounce repeated install calls.
 */
package org.cocos2dx.lua;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ApkUpdater {
    private static final String TAG = "ApkUpdater";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * Passed to FileProvider.getUriForFile; the exception thrown when no provider is configured
     * for this authority is caught and logged in installNewApk.
     */
    private static final String PROVIDER_AUTHORITY = "org.cocos2dx.lua.fileprovider";
    /**
     * Repeated installNewApk calls for the same URL within 1.5 seconds are dropped, so 1000 ms
     * after the last accepted call is ignored and 1600 ms is not.
     */
    private static final long INSTALL_DEBOUNCE_MS = 1500L;

    /**
     * Last accepted install URL and time; static and unsynchronized, so they are shared by all
     * callers for the life of the process.
     */
    private static String sLastInstallUrl = "";
    private static long sLastInstallTime = 0L;

    /**
     * Snapshot of one DownloadManager row, filled by findTask; status holds DownloadManager
     * STATUS_* values, and total stays 0 when the size column is absent.
     */
    private static final class TaskInfo {
        long id;
        int status;
        long downloaded;
        long total;
    }

    /**
     * Returns the installed version code, or 0 when there is no context or the package lookup
     * throws.
     */
    public static int getAppVersionCode() {
        Log.i(TAG, "getAppVersionCode begin");
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "getAppVersionCode: context is null");
            return 0;
        }
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int ret;
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits;
            // older releases read the int field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ret = (int) pInfo.getLongVersionCode();
            } else {
                ret = pInfo.versionCode;
            }
            Log.i(TAG, "getAppVersionCode ret=" + ret);
            return ret;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionCode failed", e);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "getAppVersionCode failed", e);
            return 0;
        }
    }

    public static void startDownloadNewApk(final String url) {
        Log.i(TAG, "startDownloadNewApk begin url=" + url);
        if (!isHttpUrl(url)) {
            Log.w(TAG, "startDownloadNewApk: invalid url " + url);
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "startDownloadNewApk: context is null");
            return;
        }
        DownloadManager manager = getDownloadManager(ctx);
        if (manager == null) {
            Log.w(TAG, "startDownloadNewApk: DownloadManager unavailable");
            return;
        }

        // Only the normalized form is used to look up tasks; the raw url is still what gets
        // downloaded and what apkFile hashes, after normalizing it internally.
        String targetUrl = normalizeUrl(url);
        try {
            TaskInfo task = findTask(ctx, targetUrl);
            if (task != null) {
                // A pending, running or paused task already covers this URL, so enqueuing again
                // would only create a second download of the same file.
                boolean activeTask = task.status == DownloadManager.STATUS_PENDING
                        || task.status == DownloadManager.STATUS_RUNNING
                        || task.status == DownloadManager.STATUS_PAUSED;
                // A successful task is reused only if its file is still present and non-empty; if
                // the file was deleted, the task is treated as stale.
                boolean completeTask = task.status == DownloadManager.STATUS_SUCCESSFUL
                        && isApkFileValid(apkFile(ctx, url));
                if (activeTask || completeTask) {
                    Log.i(TAG, "startDownloadNewApk: reuse task id=" + task.id + " status=" + task.status);
                    return;
                }
                // Any other matching task, such as a failed one or a successful one with no file,
                // is removed first so findTask does not keep ranking it. A failure here is only
                // logged and the new download still goes ahead.
                try {
                    manager.remove(task.id);
                } catch (Exception e) {
                    Log.w(TAG, "startDownloadNewApk: remove stale task failed", e);
                }
            }

            File file = apkFile(ctx, url);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Log.w(TAG, "startDownloadNewApk: mkdirs failed " + parent.getAbsolutePath());
            }
            // Deletes a leftover file of the same name before enqueuing, so later validity checks
            // see only the new download.
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "startDownloadNewApk: delete stale file failed " + file.getAbsolutePath());
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("Tank");
            request.setDescription("Downloading new version");
            request.setMimeType(APK_MIME);
            // No system notification is shown, so progress is visible only through getNewApkRate.
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_HIDDEN);
            // Metered networks are allowed but roaming is not; a roaming device leaves the task
            // waiting rather than failing at once.
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(false);
            // Only the hashed file name is passed here; DownloadManager resolves the directory
            // itself as the app's external Downloads files directory.
            request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, file.getName());

            long id = manager.enqueue(request);
            Log.i(TAG, "startDownloadNewApk: enqueue url=" + url + " id=" + id);
        } catch (Exception e) {
            Log.e(TAG, "startDownloadNewApk failed url=" + url, e);
        }
    }

    /**
     * Returns 100 for a finished download whose file exists, -1 for a failed task, 1 to 99 while
     * in progress, and 0 when the URL is invalid, no task matches, the size is unknown or a query
     * throws.
     */
    public static int getNewApkRate(String url) {
        if (!isHttpUrl(url)) {
            Log.w(TAG, "getNewApkRate: invalid url " + url);
            return 0;
        }
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "getNewApkRate: context is null");
            return 0;
        }

        int ret = 0;
        try {
            TaskInfo task = findTask(ctx, normalizeUrl(url));
            if (task != null) {
                switch (task.status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        File file = apkFile(ctx, url);
                        // A successful task whose file has been removed reports 0, which is the
                        // same value as "not started".
                        ret = isApkFileValid(file) ? 100 : 0;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        ret = -1;
                        break;
                    default:
                        // DownloadManager reports an unknown total as -1, and this guard leaves
                        // the result at 0 in that case instead of dividing by it.
                        if (task.total > 0L) {
                            // Integer percentage clamped into 1..99. For example, 512 of 2048
                            // bytes gives 25, 5 of 1000 gives 0 and is raised to 1, and 1999 of
                            // 2000 gives 99. Only the successful branch can report 100.
                            int value = (int) ((task.downloaded * 100L) / task.total);
                            if (value < 1) {
                                value = 1;
                            } else if (value > 99) {
                                value = 99;
                            }
                            ret = value;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getNewApkRate failed", e);
        }
        Log.i(TAG, "getNewApkRate ret=" + ret);
        return ret;
    }

    /**
     * Checks run in this order: URL form, file present, package and signature match, debounce,
     * then on Android 8+ the install-unknown-apps permission. The installer is launched only when
     * all of them pass.
     */
    public static void installNewApk(final String url) {
        Log.i(TAG, "installNewApk begin url=" + url);
        if (!isHttpUrl(url)) {
            Log.w(TAG, "installNewApk: invalid url " + url);
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        final File apk = apkFile(ctx, url);
        if (!isApkFileValid(apk)) {
            Log.w(TAG, "installNewApk: apk not ready " + apk.getAbsolutePath());
            return;
        }
        // Refuses an archive whose package name or signing certificates differ from the installed
        // app, so the installer is only shown an update to this same app.
        if (!hasMatchingSignature(ctx, apk)) {
            Log.w(TAG, "installNewApk: apk package or signature mismatch " + apk.getAbsolutePath());
            return;
        }

        long now = System.currentTimeMillis();
        // The debounce check comes after the file and signature checks, so rejected calls do not
        // start the window. A call that ends by opening the permission settings does start it.
        if (url.equals(sLastInstallUrl) && (now - sLastInstallTime) < INSTALL_DEBOUNCE_MS) {
            Log.d(TAG, "installNewApk: debounce, ignore");
            return;
        }
        sLastInstallUrl = url;
        sLastInstallTime = now;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean allowed = true;
            // Defaults to allowed, so if canRequestPackageInstalls throws, the code goes straight
            // on to launching the installer.
            try {
                allowed = ctx.getPackageManager().canRequestPackageInstalls();
            } catch (Exception e) {
                // Assume allowed when the check fails.
            }
            if (!allowed) {
                Log.w(TAG, "installNewApk: no permission to install unknown apps, open settings");
                // Without the permission, the system settings page for this app is opened and the
                // method returns without installing. The caller has to call installNewApk again
                // after the user grants it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + ctx.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, "installNewApk: open unknown-app-sources settings failed", e);
                        }
                    }
                });
                return;
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes a content URI rather than a file path, which is required for sharing
                    // the APK with the installer on Android 7 and later.
                    Uri uri = FileProvider.getUriForFile(ctx, PROVIDER_AUTHORITY, apk);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, APK_MIME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Gives the installer temporary read access to the content URI; without it the
                    // installer cannot open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ctx.startActivity(intent);
                    Log.i(TAG, "installNewApk: start installer " + apk.getAbsolutePath());
                } catch (Exception e) {
                    Log.e(TAG, "installNewApk failed", e);
                }
            }
        });
    }

    /**
     * Removes the matching task from DownloadManager, if any, and deletes the file. The file is
     * deleted even when DownloadManager is unavailable or no task is found.
     */
    public static void cancelDownloadNewApk(String url) {
        if (!isHttpUrl(url)) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        try {
            DownloadManager manager = getDownloadManager(ctx);
            String targetUrl = normalizeUrl(url);
            if (manager != null) {
                TaskInfo task = findTask(ctx, targetUrl);
                if (task != null) {
                    manager.remove(task.id);
                }
            }
            File file = apkFile(ctx, url);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cancelDownloadNewApk: delete file failed " + file.getAbsolutePath());
            }
            Log.i(TAG, "cancelDownloadNewApk: " + url);
        } catch (Exception e) {
            Log.e(TAG, "cancelDownloadNewApk failed", e);
        }
    }

    // Deletes every downloaded update apk in the download directory.
    public static void clearDownloadedApk() {
        // Deletes only names with the "tank_update_" prefix and ".apk" suffix, the pattern
        // apkFileName produces, so other files in the directory are kept.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        try {
            File dir = apkDir(ctx);
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String name = f.getName();
                    if (name != null && name.startsWith("tank_update_") && name.endsWith(".apk")) {
                        if (!f.delete()) {
                            Log.w(TAG, "clearDownloadedApk: delete failed " + f.getAbsolutePath());
                        }
                    }
                }
            }
            Log.i(TAG, "clearDownloadedApk done");
        } catch (Exception e) {
            Log.e(TAG, "clearDownloadedApk failed", e);
        }
    }

    public static boolean isWifiConnected() {
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // True only when an active network exists, is connected, and is of Wi-Fi type; a lack
            // of network information or any exception gives false.
            return info != null
                    && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            Log.e(TAG, "isWifiConnected failed", e);
            return false;
        }
    }

    /**
     * Prefers the context returned by AppActivity.getContext and falls back to the static
     * AppActivity.appContext. Public methods treat a null from both as a silent no-op or a zero
     * result.
     */
    private static Context getContext() {
        Context ctx = AppActivity.getContext();
        return ctx != null ? ctx : AppActivity.appContext;
    }

    private static DownloadManager getDownloadManager(Context ctx) {
        try {
            return (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        } catch (Exception e) {
            Log.e(TAG, "getDownloadManager failed", e);
            return null;
        }
    }

    /**
     * Posts to AppActivity.mHandler when it is set; otherwise the runnable runs synchronously on
     * the calling thread, whichever thread that is.
     */
    private static void runOnUiThread(Runnable r) {
        Handler handler = AppActivity.mHandler;
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    // Returns the matching task with the highest-ranked status
    // (active, then successful, then any other), else null.
    private static TaskInfo findTask(Context ctx, String normalizedUrl) {
        DownloadManager manager = getDownloadManager(ctx);
        if (manager == null) {
            return null;
        }

        TaskInfo result = null;
        int resultRank = -1;
        Cursor cursor = null;
        try {
            // Queries every download the app owns without a filter, because matching is done on
            // normalized URLs in the loop below.
            cursor = manager.query(new DownloadManager.Query());
            if (cursor == null) {
                return null;
            }

            int idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

            while (cursor.moveToNext()) {
                String taskUrl = uriIndex >= 0 ? cursor.getString(uriIndex) : null;
                if (taskUrl == null || !normalizeUrl(taskUrl).equals(normalizedUrl)) {
                    continue;
                }

                TaskInfo task = new TaskInfo();
                task.id = idIndex >= 0 ? cursor.getLong(idIndex) : -1L;
                // A missing status column is treated as a failed task, which takes the lowest
                // rank.
                task.status = statusIndex >= 0 ? cursor.getInt(statusIndex) : DownloadManager.STATUS_FAILED;
                task.downloaded = downloadedIndex >= 0 ? cursor.getLong(downloadedIndex) : 0L;
                task.total = totalIndex >= 0 ? cursor.getLong(totalIndex) : 0L;

                int rank;
                switch (task.status) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PAUSED:
                        rank = 3;
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        rank = 2;
                        break;
                    default:
                        rank = 1;
                        break;
                }

                // Replaces the current pick only when the new rank is strictly higher, so among
                // equal-ranked rows the first in cursor order wins. For example, rows failed,
                // running and paused yield the running one.
                if (rank > resultRank) {
                    result = task;
                    resultRank = rank;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Uses the app's external Downloads files directory; when getExternalFilesDir returns null,
     * for instance with storage unavailable, it falls back to a "download" folder under internal
     * files.
     */
    private static File apkDir(Context ctx) {
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(ctx.getFilesDir(), "download");
    }

    private static File apkFile(Context ctx, String url) {
        return new File(apkDir(ctx), apkFileName(url));
    }

    /**
     * The file name depends only on the normalized URL's String hashCode, written as unsigned hex.
     * URLs that normalize the same therefore share one file, and a negative hash still gives eight
     * hex digits.
     */
    private static String apkFileName(String url) {
        return "tank_update_" + Integer.toHexString(normalizeUrl(url).hashCode()) + ".apk";
    }

    /**
     * Builds the matching key from the lower-cased scheme and host, the port, and the path,
     * dropping the query and fragment. Two URLs differing only in host case or query string
     * therefore map to the same task and file.
     */
    private static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            // A string without both scheme and host, or one that fails to parse, falls back to the
            // trimmed input; null becomes the empty string.
            if (scheme == null || host == null) {
                return url.trim();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(scheme.toLowerCase());
            sb.append("://");
            sb.append(host.toLowerCase());
            // getPort returns -1 when no port is written, so an implicit port and an explicit
            // default port give different keys.
            if (uri.getPort() > 0) {
                sb.append(':');
                sb.append(uri.getPort());
            }
            if (path != null) {
                sb.append(path);
            }
            return sb.toString();
        } catch (Exception e) {
            return url.trim();
        }
    }

    private static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Treats the download as ready when the path is an existing regular file longer than zero
     * bytes.
     */
    private static boolean isApkFileValid(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0L;
    }

    // Checks that the apk has this app's package name and is signed with the same certificates.
    @SuppressWarnings("deprecation")
    private static boolean hasMatchingSignature(Context ctx, File apk) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // GET_SIGNATURES is deprecated, hence the suppression. A null result means the file
            // could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !ctx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An empty or missing certificate list on either side counts as a mismatch rather than
            // as two equal empty sets.
            if (archiveSigs == null || archiveSigs.length == 0
                    || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            // Compares the certificates as sets, so their order and any duplicates do not affect
            // the result.
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            Log.e(TAG, "hasMatchingSignature failed", e);
            return false;
        }
    }
}
