/*
 * Robolectric tests that walk the HTML lesson browser: main folders, then sub folders, then a
 * folder's files, then the page viewer, with favourites and search along the way. Every step
 * clicks a RecyclerView row and takes the intent the shadow recorded. That intent goes to
 * Robolectric.buildActivity for the next screen, so each screen gets exactly the extras its list
 * built. The favourites database behind Utils.getDatabaseManager is static state that all screens
 * in a test share, and most steps use the English/Basics folder with its three files.
 */
package com.taltato.englisha.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.taltato.englisha.R;
import com.taltato.englisha.adapters.HtmlFilesAdapter;
import com.taltato.englisha.adapters.MainFoldersAdapter;
import com.taltato.englisha.adapters.SubFoldersAdapter;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.HtmlFile;
import com.taltato.englisha.models.MainFolder;
import com.taltato.englisha.models.SubFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HtmlLessonsTest {

    /** The favourites database is a process-wide singleton: each test gets its own. */
    @Before
    public void freshDatabase() throws Exception {
        // Reflection reaches the private static, and null is passed as the owner because a static
        // field belongs to no instance.
        Field manager = Utils.class.getDeclaredField("databaseManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /**
     * Idles the main looper first so that posted adapter updates and layout have run. The position
     * must be laid out: findViewHolderForAdapterPosition returns null otherwise, and reading
     * itemView then throws a NullPointerException.
     */
    public static View row(Activity activity, int listId, int position) {
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the intent that the row's click recorded, or null if the click started nothing.
     */
    static Intent clickRow(Activity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idling lets the options menu be built; the search item's action view is then read from the
     * toolbar that serves as the action bar.
     */
    public static SearchView searchView(AppCompatActivity activity) {
        shadowOf(getMainLooper()).idle();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return (SearchView) bar.getMenu().findItem(R.id.search_menuItem).getActionView();
    }

    /**
     * Returns the titles in the adapter's current order, filtered if a search is active.
     */
    private static List<String> titles(HtmlFilesAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (HtmlFile file : adapter.getHtmlFiles()) titles.add(file.getTitle());
        return titles;
    }

    /**
     * Main-folder row 1 is English and its sub-folder row 0 is Basics, as the first test asserts,
     * so this opens the three-file English Basics list.
     */
    private static HtmlFilesActivity englishBasics() {
        MainFoldersActivity main = Robolectric.setupActivity(MainFoldersActivity.class);
        SubFoldersActivity sub = Robolectric.buildActivity(SubFoldersActivity.class, clickRow(main, R.id.main_folders_listView, 1)).setup().get();
        return Robolectric.buildActivity(HtmlFilesActivity.class, clickRow(sub, R.id.sub_folders_listView, 0)).setup().get();
    }

    private static Drawable favoriteIcon(Activity activity, int position) {
        return ((ImageButton) row(activity, R.id.html_files_listView, position).findViewById(R.id.favorite_btn)).getDrawable();
    }

    @Test
    public void foldersLeadThroughSubFoldersToTheViewerOfTheAssetPage() {
        MainFoldersActivity main = Robolectric.setupActivity(MainFoldersActivity.class);
        ArrayList<MainFolder> folders = ((MainFoldersAdapter) ((RecyclerView) main.findViewById(R.id.main_folders_listView)).getAdapter()).getMainFolders();
        assertEquals("Deutsch", folders.get(0).getTitle());
        assertEquals("English", folders.get(1).getTitle());

        SubFoldersActivity deutsch = Robolectric.buildActivity(SubFoldersActivity.class, clickRow(main, R.id.main_folders_listView, 0)).setup().get();
        // Opening Deutsch leaves the default locale on de, while the English screen's own
        // resources carry en.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("Deutsch", deutsch.getTitle().toString());

        Intent toEnglish = clickRow(main, R.id.main_folders_listView, 1);
        SubFoldersActivity english = Robolectric.buildActivity(SubFoldersActivity.class, toEnglish).setup().get();
        assertEquals("en", english.getResources().getConfiguration().locale.getLanguage());
        ArrayList<SubFolder> subFolders = ((SubFoldersAdapter) ((RecyclerView) english.findViewById(R.id.sub_folders_listView)).getAdapter()).getSubFolders();
        assertEquals("Basics", subFolders.get(0).getTitle());
        assertEquals("Grammar", subFolders.get(1).getTitle());

        HtmlFilesActivity files = Robolectric.buildActivity(HtmlFilesActivity.class, clickRow(english, R.id.sub_folders_listView, 0)).setup().get();
        assertEquals(java.util.Arrays.asList("Alphabet", "Greetings", "Irregular verbs"),
                titles((HtmlFilesAdapter) ((RecyclerView) files.findViewById(R.id.html_files_listView)).getAdapter()));

        // Row 0's page loads from the app assets under its main and sub folder names. The viewer
        // shows the file title, with the main and sub folder as the subtitle.
        HtmlFileViewerActivity viewer = Robolectric.buildActivity(HtmlFileViewerActivity.class, clickRow(files, R.id.html_files_listView, 0)).setup().get();
        WebView page = viewer.findViewById(R.id.html_file_view);
        assertEquals("file:///android_asset/English/Basics/alphabet.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Alphabet", viewer.getTitle().toString());
        assertEquals("English - Basics", viewer.getSupportActionBar().getSubtitle().toString());

        // Row 2 loads a remote address in place of an asset path.
        HtmlFileViewerActivity web = Robolectric.buildActivity(HtmlFileViewerActivity.class, clickRow(files, R.id.html_files_listView, 2)).setup().get();
        assertEquals("https://media.example/irregular-verbs.html", shadowOf((WebView) web.findViewById(R.id.html_file_view)).getLastLoadedUrl());
    }

    @Test
    public void mainFoldersOpenTheVideoAndTheFavorites() {
        MainFoldersActivity main = Robolectric.setupActivity(MainFoldersActivity.class);
        // The html_how view opens Html_how, and choosing the favourites item in the bottom
        // navigation opens FavoritesActivity.
        main.findViewById(R.id.html_how).performClick();
        assertEquals(Html_how.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.favorites_menuItem);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFavoriteToggleAddsAndRemovesTheRowAndRedrawsTheIcon() {
        HtmlFilesActivity files = englishBasics();
        // getCreatedFromResId tells which drawable the button holds; the border icon means the
        // file is not a favourite.
        assertEquals(R.drawable.favorite_border_icon, shadowOf(favoriteIcon(files, 1)).getCreatedFromResId());

        // Tapping Greetings stores exactly that file as the only favourite and swaps the button to
        // the filled icon.
        row(files, R.id.html_files_listView, 1).findViewById(R.id.favorite_btn).performClick();
        ArrayList<HtmlFile> favorites = Utils.getDatabaseManager(files).getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Greetings", favorites.get(0).getTitle());
        assertEquals(R.drawable.favorite_icon, shadowOf(favoriteIcon(files, 1)).getCreatedFromResId());

        // A second tap on the same row removes the favourite again and restores the border icon.
        row(files, R.id.html_files_listView, 1).findViewById(R.id.favorite_btn).performClick();
        assertTrue(Utils.getDatabaseManager(files).getFavorites().isEmpty());
        assertEquals(R.drawable.favorite_border_icon, shadowOf(favoriteIcon(files, 1)).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByACaseSensitivePartOfTheTitle() {
        HtmlFilesActivity files = englishBasics();
        HtmlFilesAdapter adapter = (HtmlFilesAdapter) ((RecyclerView) files.findViewById(R.id.html_files_listView)).getAdapter();
        SearchView search = searchView(files);
        // setQuery with submit false still fires the text listener, so the filter runs on each
        // change. The query verb matches inside Irregular verbs, while Verb matches nothing.
        search.setQuery("verb", false);
        assertEquals(java.util.Arrays.asList("Irregular verbs"), titles(adapter));
        search.setQuery("Verb", false);
        assertTrue(adapter.getHtmlFiles().isEmpty());
        // An empty query brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, adapter.getItemCount());
    }

    private static HtmlFile favorite(String title, String path) {
        // Builds the file through Gson from a JSON row with index 1, then gives it the English and
        // Basics folder titles.
        HtmlFile file = new Gson().fromJson("{\"title\":\"" + title + "\",\"index\":1,\"path\":\"" + path + "\"}", HtmlFile.class);
        file.setMainFolderTitle("English");
        file.setSubFolderTitle("Basics");
        return file;
    }

    @Test
    public void favoritesListNewestFirstAndRemoveOnYesOnly() {
        // Alphabet goes in before Greetings, so a list that shows Greetings first proves
        // newest-first order.
        Utils.getDatabaseManager(RuntimeEnvironment.getApplication()).addHtmlFileToFavorite(favorite("Alphabet", "alphabet.html"));
        Utils.getDatabaseManager(RuntimeEnvironment.getApplication()).addHtmlFileToFavorite(favorite("Greetings", "greetings.html"));
        FavoritesActivity favorites = Robolectric.setupActivity(FavoritesActivity.class);
        HtmlFilesAdapter adapter = (HtmlFilesAdapter) ((RecyclerView) favorites.findViewById(R.id.favorites_listView)).getAdapter();
        assertEquals(java.util.Arrays.asList("Greetings", "Alphabet"), titles(adapter));
        // While rows are present, the empty-message view is GONE.
        assertEquals(View.GONE, favorites.findViewById(R.id.no_favorites_found_textView).getVisibility());

        // Search filters the favourites list too; clearing it restores both rows before any
        // removal.
        searchView(favorites).setQuery("Alpha", false);
        assertEquals(java.util.Arrays.asList("Alphabet"), titles(adapter));
        searchView(favorites).setQuery("", false);

        // Answering no on the confirm dialog must leave both favourites stored.
        row(favorites, R.id.favorites_listView, 0).findViewById(R.id.remove_btn).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the dialog click posted to the main looper before the count is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, Utils.getDatabaseManager(favorites).getFavorites().size());

        // left is the count expected after each yes: 1, then 0. Row 0 is removed each time, so the
        // remaining row moves up to position 0.
        for (int left = 1; left >= 0; left--) {
            row(favorites, R.id.favorites_listView, 0).findViewById(R.id.remove_btn).performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(left, Utils.getDatabaseManager(favorites).getFavorites().size());
            assertEquals(left, adapter.getItemCount());
        }
        // One more idle runs any work still posted after the last removal before the empty state
        // is read.
        shadowOf(getMainLooper()).idle();
        // Once the list is empty, the message shows and the search item is hidden.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_favorites_found_textView).getVisibility());
        Toolbar bar = favorites.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(!bar.getMenu().findItem(R.id.search_menuItem).isVisible());
    }
}
