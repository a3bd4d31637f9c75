/*
 * Lists the user's favorite items from the database manager. The user can filter them by title,
 * open one in HtmlFileViewerActivity, or delete one after a yes/no confirmation. Click and remove
 * positions always index into the adapter's current list, whether it is full or filtered. Any
 * change that could leave the favorites empty calls supportInvalidateOptionsMenu.
 * onPrepareOptionsMenu then rechecks the database and toggles the search item and the empty-state
 * text.
 */
package com.taltato.englisha.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.adapters.HtmlFilesAdapter;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.HtmlFile;

import java.util.ArrayList;

public class FavoritesActivity extends AppCompatActivity
{

    /**
     * Holds whichever list is currently displayed; click and remove indexes resolve against its
     * getHtmlFiles().
     */
    private HtmlFilesAdapter favoritesAdapter;
    private ArrayList<HtmlFile> favoritesFilter;
    /**
     * Set only in onCreateOptionsMenu; onBackPressed reads it to choose between clearing the
     * search and leaving.
     */
    private SearchView searchView;

    @Override
    public void onBackPressed()
    {
        // With text in the search box, Back first clears the query instead of closing the screen;
        // a second Back then leaves.
        if (searchView.getQuery().toString().isEmpty())
            super.onBackPressed();
        else
        {
            // Setting an empty query fires onQueryTextChange with "", which restores the full list
            // through showAllFavorites; false keeps it from being submitted.
            searchView.setQuery("", false);
            searchView.onActionViewCollapsed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The code comes from the device's system locale, and language setup runs before
        // setContentView inflates the layout.
        Utils.setLanguageCode(Resources.getSystem().getConfiguration().locale.getLanguage());
        Utils.setLanguage(FavoritesActivity.this);

        setContentView(R.layout.activity_favorites);

        SetUpAds setUpAds = new SetUpAds(FavoritesActivity.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));
        RecyclerView favoritesListView = findViewById(R.id.favorites_listView);
        // Passes true where HtmlFilesActivity passes false; this screen pairs it with a remove
        // listener instead of a favorite listener.
        favoritesListView.setAdapter(favoritesAdapter = new HtmlFilesAdapter(Utils.getDatabaseManager(FavoritesActivity.this).getFavorites(), new HtmlFilesAdapter.HtmlFileClickListener()
        {
            @Override
            public void onHtmlFileClick(int position)
            {
                Intent htmlFileIntent = new Intent(FavoritesActivity.this, HtmlFileViewerActivity.class);
                // Reads the item at click time from the adapter's live list, so a tap in a
                // filtered view opens the filtered item.
                htmlFileIntent.putExtra(HtmlFileViewerActivity.HTML_FILE_EXTRA, favoritesAdapter.getHtmlFiles().get(position));
                FavoritesActivity.this.startActivity(htmlFileIntent);
            }
        }, true));
        setTitle(R.string.favorites);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        favoritesAdapter.setRemoveButtonClickListener(new HtmlFilesAdapter.RemoveButtonClickListener()
        {
            @Override
            public void onRemoveButtonClick(int favoriteIndex)
            {
                removeHtmlFileFromFavorites(favoriteIndex);
            }
        });
        // Runs onPrepareOptionsMenu so search and the empty-state text match the loaded favorites.
        supportInvalidateOptionsMenu();
    }

    private void removeHtmlFileFromFavorites(final int favoriteIndex)
    {
        // Not cancelable, so the dialog closes only through Yes or No; No has no listener and just
        // dismisses.
        new AlertDialog.Builder(FavoritesActivity.this).setCancelable(false).setMessage(R.string.are_you_sure).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // The row is dropped only when the database reports more than zero rows removed.
                // Removing from the adapter's own list before notifyItemRemoved lets RecyclerView
                // animate just that row.
                if (Utils.getDatabaseManager(FavoritesActivity.this).removeHtmlFileFromFavorites(favoritesAdapter.getHtmlFiles().get(favoriteIndex)) > 0)
                {
                    //  show the removal animation
                    favoritesAdapter.getHtmlFiles().remove(favoriteIndex);
                    favoritesAdapter.notifyItemRemoved(favoriteIndex);
                    // After the last favorite is removed, onPrepareOptionsMenu hides search and
                    // shows the empty-state text.
                    supportInvalidateOptionsMenu();
                }
            }
        }).setNegativeButton(R.string.no, null).create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Calls the superclass directly, so the Up arrow leaves even while a query is active.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem searchMenuItem = menu.findItem(R.id.search_menuItem);
        // Checks the database, not the displayed list, so a search with no matches keeps search
        // visible.
        if (Utils.getDatabaseManager(FavoritesActivity.this).getFavorites().isEmpty())
        {
            searchMenuItem.setVisible(false);
            findViewById(R.id.no_favorites_found_textView).setVisibility(View.VISIBLE);
        }
        else
        {
            searchMenuItem.setVisible(true);
            findViewById(R.id.no_favorites_found_textView).setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        searchView = (SearchView) menu.findItem(R.id.search_menuItem).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // Filters on every keystroke; clearing the text reloads all favorites.
                if (!s.isEmpty())
                    performSearchForText(s);
                else
                    showAllFavorites();
                return true;
            }
        });
        return true;
    }

    private void showAllFavorites()
    {
        // Reads a fresh list from the database rather than reusing the filtered one.
        favoritesAdapter.setHtmlFiles(Utils.getDatabaseManager(FavoritesActivity.this).getFavorites());

    }

    private void performSearchForText(String text)
    {
        if (favoritesFilter == null)
            favoritesFilter = new ArrayList<>();
        if (!favoritesFilter.isEmpty())
            favoritesFilter.clear();
        // Case-sensitive substring test: for the query "Ten", "Present Tense" matches but "present
        // tense" does not.
        for (HtmlFile htmlFile : Utils.getDatabaseManager(FavoritesActivity.this).getFavorites())
            if (htmlFile.getTitle().contains(text))
                favoritesFilter.add(htmlFile);
        // The same list instance goes to the adapter on every search, cleared and refilled.
        favoritesAdapter.setHtmlFiles(favoritesFilter);
    }
}
