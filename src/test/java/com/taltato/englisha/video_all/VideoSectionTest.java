/*
 * Exercises the video section under Robolectric: the language screen, MainActivity's bottom
 * navigation between the videos and downloads fragments, the video list with search, single and
 * batch downloads, and the list of saved files with play and delete. StatusDownloadManager shadows
 * DownloadManager so queries see the enqueued requests by status, and the @Before step clears
 * Utils' static services so each test starts with none. Saved files are real empty files in the
 * public Downloads directory under "English videos", the folder title, which the list, search and
 * delete checks then read back. Fragment switches and dialog results are posted to the main
 * looper, so tests idle it before asserting.
 */
package com.taltato.englisha.video_all;

import static android.os.Looper.getMainLooper;
import static com.taltato.englisha.activities.HtmlLessonsTest.row;
import static com.taltato.englisha.activities.HtmlLessonsTest.searchView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taltato.englisha.R;
import com.taltato.englisha.video_all.activities.LanguageActivity;
import com.taltato.englisha.video_all.activities.MainActivity;
import com.taltato.englisha.video_all.activities.PlayerActivity;
import com.taltato.englisha.video_all.activities.Video_how;
import com.taltato.englisha.video_all.adapters.DownloadsAdapter;
import com.taltato.englisha.video_all.adapters.VideosAdapter;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.fragments.DownloadsFragment;
import com.taltato.englisha.video_all.fragments.VideosFragment;
import com.taltato.englisha.video_all.models.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusDownloadManager.class)
public class VideoSectionTest {

    /** Utils keeps the first DownloadManager and cache it meets: each test gets its own. */
    @Before
    public void freshServices() throws Exception {
        // setAccessible lets the test write the fields whatever their visibility, and set(null,
        // null) works because both are static.
        for (String name : new String[]{"downloadManager", "simpleCache"}) {
            Field field = Utils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * mkdirs comes first because createNewFile throws when the parent folder is missing; the file
     * is named title plus ".mp4", and PlayerTest calls this too.
     */
    static File downloaded(String name) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "English videos");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    /**
     * The downloads tab and the download buttons depend on this permission, so every caller grants
     * it before building the activity.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The shadow of the application's DownloadManager; its request list holds whatever the app
     * enqueued.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles first so a pending fragment replacement is committed before the container is read.
     */
    private static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    private static MainActivity mainWithDownloads() {
        grantStorage();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.downloads_menuItem);
        shown(main);
        return main;
    }

    /**
     * Reads the fragment's action mode by field name, which must match the field exactly, for
     * example "videosActionMode".
     */
    private static ActionMode actionMode(Fragment fragment, String name) throws Exception {
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (ActionMode) field.get(fragment);
    }

    private static List<String> titles(List<Video> videos) {
        List<String> titles = new ArrayList<>();
        for (Video video : videos) titles.add(video.getTitle());
        return titles;
    }

    @Test
    public void aLanguageButtonSetsTheLocaleAndOpensTheVideos() {
        LanguageActivity language = Robolectric.setupActivity(LanguageActivity.class);
        language.findViewById(R.id.en_lang_btn3).performClick();
        // Checks both the JVM default locale and the activity's resource configuration.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", language.getResources().getConfiguration().locale.getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());

        language.findViewById(R.id.Video_how).performClick();
        assertEquals(Video_how.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDownloadsTabOpensOnlyWithTheStoragePermission() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(main) instanceof VideosFragment);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.downloads_menuItem);
        // Without the storage permission, selecting the downloads tab leaves the videos fragment
        // in place.
        assertTrue(shown(main) instanceof VideosFragment);

        assertTrue(shown(mainWithDownloads()) instanceof DownloadsFragment);
    }

    @Test
    public void videosAreGroupedByIndexSearchableAndATapOpensThePlayerOnThatVideo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        VideosAdapter adapter = (VideosAdapter) ((RecyclerView) main.findViewById(R.id.videos_list_view)).getAdapter();
        assertEquals(Arrays.asList("Lesson 1", "Lesson 2", "Lesson 3", "Lesson 4"), titles(adapter.getVideos()));
        assertEquals("https://media.example/videos/lesson1.mp4", adapter.getVideos().get(0).getPath());
        assertEquals("English videos", main.getTitle().toString());

        // Passing false filters the list without submitting, shrinking the adapter's list to the
        // one match.
        searchView(main).setQuery("Lesson 3", false);
        assertEquals(Arrays.asList("Lesson 3"), titles(adapter.getVideos()));
        row(main, R.id.videos_list_view, 0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The intent carries all four videos, not the filtered one, and index 2 is where "Lesson
        // 3" sits in that full list, so filtered row 0 is mapped back to 2.
        assertEquals(4, player.<Video>getParcelableArrayListExtra(VideosFragment.VIDEOS_LIST).size());
        assertEquals(2, player.getIntExtra(VideosFragment.SELECTED_VIDEO_INDEX, -1));
        assertEquals("English videos", player.getStringExtra(VideosFragment.FOLDER_TITLE));

        // An empty query restores all four items.
        searchView(main).setQuery("", false);
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void aDownloadIsEnqueuedIntoTheFolderAndHidesTheRowsButton() {
        grantStorage();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Row 1 is "Lesson 2"; its request must target Downloads, then the folder title, then the
        // title plus ".mp4".
        row(main, R.id.videos_list_view, 1).findViewById(R.id.download_btn).performClick();
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals("https://media.example/videos/lesson2.mp4", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/English videos/Lesson 2.mp4"));
        // Only the tapped row hides its button; row 0 keeps its own.
        assertEquals(View.GONE, row(main, R.id.videos_list_view, 1).findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.videos_list_view, 0).findViewById(R.id.download_btn).getVisibility());
    }

    @Test
    public void withoutANetworkNothingIsEnqueued() {
        grantStorage();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A null active network makes the app treat the device as offline, so the click only shows
        // the toast.
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(main, R.id.videos_list_view, 0).findViewById(R.id.download_btn).performClick();
        assertEquals(0, downloads().getRequestCount());
        assertEquals(main.getString(R.string.chexk_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBatchDownloadEnqueuesEachSelectedVideoNotYetSaved() throws Exception {
        grantStorage();
        // "Lesson 2" is already saved, so the batch must skip it.
        downloaded("Lesson 2.mp4");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The long click starts the action mode with row 0 selected, and plain clicks add rows 1
        // and 2, so the title counts 3.
        row(main, R.id.videos_list_view, 0).performLongClick();
        row(main, R.id.videos_list_view, 1).performClick();
        row(main, R.id.videos_list_view, 2).performClick();
        ActionMode mode = actionMode(shown(main), "videosActionMode");
        assertEquals("3", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.download_menuItem, 0);
        // Two requests, in list order: "Lesson 1" and "Lesson 3".
        assertEquals(2, downloads().getRequestCount());
        assertEquals("Lesson 1", shadowOf(downloads().getRequest(0)).getTitle().toString());
        assertEquals("Lesson 3", shadowOf(downloads().getRequest(1)).getTitle().toString());

        // Play sends every selected video, including the one already saved.
        mode.getMenu().performIdentifierAction(R.id.play_menuItem, 0);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList("Lesson 1", "Lesson 2", "Lesson 3"), titles(player.<Video>getParcelableArrayListExtra(VideosFragment.VIDEOS_LIST)));
    }

    @Test
    public void savedFilesAreListedSearchedPlayedAndDeletedAfterTheDialog() throws Exception {
        File first = downloaded("Lesson 1.mp4");
        downloaded("Lesson 2.mp4");
        MainActivity main = mainWithDownloads();
        DownloadsAdapter adapter = (DownloadsAdapter) ((RecyclerView) main.findViewById(R.id.downloads_list_view)).getAdapter();
        // Listing order of the files is not fixed, so the test finds rows by title instead of by
        // position.
        List<String> titles = titles(adapter.getDownloads());
        assertEquals(2, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("Lesson 1.mp4", "Lesson 2.mp4")));
        int index = titles.indexOf("Lesson 1.mp4");

        row(main, R.id.downloads_list_view, index).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // The selected index passed on is the tapped row's own position among the saved files.
        assertEquals(index, player.getIntExtra(VideosFragment.SELECTED_VIDEO_INDEX, -1));
        assertEquals(2, player.<Video>getParcelableArrayListExtra(VideosFragment.VIDEOS_LIST).size());

        searchView(main).setQuery("Lesson 2", false);
        assertEquals(Arrays.asList("Lesson 2.mp4"), titles(adapter.getDownloads()));
        searchView(main).setQuery("", false);
        // Re-reads the adapter and the index after clearing the search, so the row index matches
        // the list now shown.
        adapter = (DownloadsAdapter) ((RecyclerView) main.findViewById(R.id.downloads_list_view)).getAdapter();
        index = titles(adapter.getDownloads()).indexOf("Lesson 1.mp4");

        row(main, R.id.downloads_list_view, index).findViewById(R.id.delete_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the dialog must leave the file on disk.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(first.exists());
        row(main, R.id.downloads_list_view, index).findViewById(R.id.delete_btn).performClick();
        // Confirming deletes the file and drops it from the adapter's list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        assertEquals(Arrays.asList("Lesson 2.mp4"), titles(adapter.getDownloads()));
    }

    @Test
    public void aFileDeletedFromASearchLeavesTheListAndAFileWithoutExtensionShowsWhole() throws Exception {
        downloaded("Lesson 1.mp4");
        downloaded("Lesson 2.mp4");
        // A name with no extension must appear in its row as the whole name.
        downloaded("Notes");
        MainActivity main = mainWithDownloads();
        searchView(main).setQuery("Notes", false);
        assertEquals("Notes", ((android.widget.TextView) row(main, R.id.downloads_list_view, 0).findViewById(R.id.video_title_textView)).getText().toString());
        searchView(main).setQuery("Lesson 1", false);
        // Deletes "Lesson 1" while the list is filtered; the later search for "Lesson" shows that
        // the file is gone from the full list too.
        row(main, R.id.downloads_list_view, 0).findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        searchView(main).setQuery("Lesson", false);
        DownloadsAdapter adapter = (DownloadsAdapter) ((RecyclerView) main.findViewById(R.id.downloads_list_view)).getAdapter();
        assertEquals(Arrays.asList("Lesson 2.mp4"), titles(adapter.getDownloads()));
    }

    @Test
    public void aDownloadsFolderThatCannotBeListedShowsNoFiles() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "English videos");
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file, not a folder: it lists as null
        MainActivity main = mainWithDownloads();
        // A folder path that cannot be listed must give an empty list rather than a failure.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.downloads_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void theActionModePlaysOrDeletesTheSelectedFiles() throws Exception {
        File first = downloaded("Lesson 1.mp4");
        File second = downloaded("Lesson 2.mp4");
        MainActivity main = mainWithDownloads();
        // A long click both starts the mode and selects row 0, so play sends one video.
        row(main, R.id.downloads_list_view, 0).performLongClick();
        ActionMode mode = actionMode(shown(main), "downloadsActionMode");
        mode.getMenu().performIdentifierAction(R.id.play_menuItem, 0);
        assertEquals(1, shadowOf(main).getNextStartedActivity().<Video>getParcelableArrayListExtra(VideosFragment.VIDEOS_LIST).size());

        // The mode ended after play, so a new long click starts a fresh one, and the field is read
        // again.
        row(main, R.id.downloads_list_view, 0).performLongClick();
        row(main, R.id.downloads_list_view, 1).performClick();
        mode = actionMode(shown(main), "downloadsActionMode");
        assertEquals("2", mode.getTitle().toString());
        // Deleting from the mode also asks first, and confirming removes both selected files.
        mode.getMenu().performIdentifierAction(R.id.delete_menuItem, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());
        assertFalse(second.exists());
    }
}
