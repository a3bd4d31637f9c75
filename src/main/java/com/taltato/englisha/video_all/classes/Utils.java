/*
 * Static helpers shared by the video screens: an ExoPlayer disk cache, DownloadManager access with
 * lookups by title, switching the app locale, and reading a raw resource as text. The cache, the
 * DownloadManager and the last built Configuration are static fields that live for the whole
 * process; the first two are made on first use. The download lookups filter by status and scan the
 * returned cursor, comparing COLUMN_TITLE with the given title. The title passed to downloadFile
 * is therefore the key that isFilePending, isFileDownloading and removeDownloadFromNotification
 * search for later. updateConfiguration applies whatever setupLanguage stored last, so
 * setupLanguage has to run first.
 */
package com.taltato.englisha.video_all.classes;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.taltato.englisha.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class Utils {
    /**
     * Made on the first getSimpleCache call using that call's Context; later calls ignore their
     * Context. ExoPlayer allows only one SimpleCache per folder, so reusing this instance avoids a
     * second one.
     */
    private static SimpleCache simpleCache;
    private static DownloadManager downloadManager;
    private static Configuration configuration;

    public static SimpleCache getSimpleCache(Context context){
        if(simpleCache==null){
            // The budget is 512 × 1024 × 1024 = 536,870,912 bytes, which fits in an int; once it
            // is exceeded, the entries used least recently are evicted.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(512*1024*1024);
            File cacheDir = context.getExternalCacheDir();
            simpleCache = new SimpleCache(cacheDir, evictor);
        }
        return simpleCache;
    }
    /**
     * Matches on COLUMN_TITLE, which downloadFile sets from its title argument. A download the
     * system paused, e.g. to wait for a network, counts too. Pending or finished downloads are not
     * counted.
     */
    public static boolean isFileDownloading(Context context,String videoTitle)
    {
        // The status constants are bit flags, so OR-ing them matches a download in either status.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        Cursor cursor = getDownloadManager(context).query(query);

        // An empty result returns false; on a match the cursor is closed before the early return.
        if(cursor.moveToFirst()){
            while(!cursor.isAfterLast()){
                if(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)).equals(videoTitle)) {
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Removes every running download with this title, not just the first. DownloadManager.remove
     * stops the download, drops its entry and its notification, and deletes any partial file.
     * Pending or paused entries with the same title are left alone.
     */
    public static void removeDownloadFromNotification(Context context,String videoTitle){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = getDownloadManager(context).query(query);

        if(cursor.moveToFirst()){
            while(!cursor.isAfterLast()){
                if(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)).equals(videoTitle)) {
                    long downloadID = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    getDownloadManager(context).remove(downloadID);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Uses the same scan as isFileDownloading, but only for downloads that are queued and not yet
     * started.
     */
    public static boolean isFilePending(Context context,String videoTitle)
    {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING);
        Cursor cursor = getDownloadManager(context).query(query);

        if(cursor.moveToFirst()){
            while(!cursor.isAfterLast()){
                if(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)).equals(videoTitle)) {
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Keeps the built configuration in a static field so updateConfiguration can apply it again
     * later.
     */
    public static void setupLanguage(String language,Context context){
        // Locale.setDefault changes the default for the whole process, so formatting that depends
        // on the locale changes too, not just resources.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale differs from it.
        configuration = new Configuration(resources.getConfiguration());
        // setLocale exists only from API 17; older versions set the public field directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            configuration.setLocale(locale);
        else
            configuration.locale=locale;
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    /**
     * Reapplies the stored configuration to another Context's resources; it relies on
     * setupLanguage having run earlier in this process.
     */
    public static void updateConfiguration(Context context){
        Resources resources = context.getResources();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    /**
     * The file goes to the public Downloads folder under destinationFolder, named title plus
     * fileFormat exactly as given, so fileFormat must include the dot: folder "Videos", title
     * "lesson1", format ".mp4" gives Download/Videos/lesson1.mp4. The title also becomes
     * COLUMN_TITLE for later lookups, and the notification stays visible after the download
     * completes.
     */
    public static void downloadFile(Context context, String destinationFolder, Uri fileUri, String title, String fileFormat, String description) {

        DownloadManager.Request request = new DownloadManager.Request(fileUri)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(title)
                .setDescription(description)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationFolder + File.separator + title+fileFormat)
                .setMimeType("video/*");

        // The returned download ID is not kept; later lookups find the download by its title.
        Utils.getDownloadManager(context).enqueue(request);
    }

    /**
     * The service from the first Context is kept and reused for every later call.
     */
    public static DownloadManager getDownloadManager(Context context){
        if(downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager;
    }

    /**
     * Reads the raw resource with the platform default charset, which is UTF-8 on Android.
     */
    public static String getFilesJsonFile(Context context) throws IOException {
        InputStream is = context.getResources().openRawResource(R.raw.files);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        String currentLine;
        // readLine strips line terminators and the lines are joined directly, so "{\n\"a\":1\n}"
        // becomes "{\"a\":1}", which is still the same JSON.
        while((currentLine=bufferedReader.readLine())!=null)
            stringBuilder.append(currentLine);
        bufferedReader.close();
        return stringBuilder.toString();
    }
}
