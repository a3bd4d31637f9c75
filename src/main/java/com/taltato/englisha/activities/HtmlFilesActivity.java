/*
 * Lists the files of one sub folder, read from that folder's files.json in the assets. The user
 * can search them by title, open one in HtmlFileViewerActivity, or toggle it in the favorites
 * database. The sub folder and its main folder arrive as extras and must be read before getFiles
 * runs. Their titles form the asset path and are stamped onto each file for the viewer. Search
 * works as in FavoritesActivity: each keystroke filters a freshly parsed list, and an empty query
 * reloads everything.
 */
package com.taltato.englisha.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.adapters.HtmlFilesAdapter;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.HtmlFile;
import com.taltato.englisha.models.MainFolder;
import com.taltato.englisha.models.SubFolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class HtmlFilesActivity extends AppCompatActivity
{

    /**
     * Key for the SubFolder extra; the MainFolder comes under
     * SubFoldersActivity.MAIN_FOLDER_EXTRA.
     */
    public static final String SUB_FOLDER_EXTRA = "sub_folder_extra";

    private SubFolder subFolder;
    private MainFolder mainFolder;
    private HtmlFilesAdapter htmlFilesAdapter;
    private ArrayList<HtmlFile> htmlFilesFilter;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Calls setLanguage without first setting a language code, unlike MainFoldersActivity and
        // SubFoldersActivity.
        Utils.setLanguage(HtmlFilesActivity.this);
        setContentView(R.layout.activity_html_files);
        SetUpAds setUpAds = new SetUpAds(HtmlFilesActivity.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));
        // Both extras must be in place before getFiles is called while building the adapter below.
        subFolder = getIntent().getParcelableExtra(SUB_FOLDER_EXTRA);
        mainFolder = getIntent().getParcelableExtra(SubFoldersActivity.MAIN_FOLDER_EXTRA);
        RecyclerView htmlFilesListView = findViewById(R.id.html_files_listView);
        htmlFilesListView.setAdapter(htmlFilesAdapter = new HtmlFilesAdapter(getFiles(), new HtmlFilesAdapter.HtmlFileClickListener()
        {
            @Override
            public void onHtmlFileClick(int position)
            {
                Intent htmlFileIntent = new Intent(HtmlFilesActivity.this, HtmlFileViewerActivity.class);
                htmlFileIntent.putExtra(HtmlFileViewerActivity.HTML_FILE_EXTRA, htmlFilesAdapter.getHtmlFiles().get(position));
                HtmlFilesActivity.this.startActivity(htmlFileIntent);
            }
        }, false));
        setTitle(subFolder.getTitle());
        getSupportActionBar().setSubtitle(mainFolder.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        htmlFilesAdapter.setFavoriteButtonClickListener(new HtmlFilesAdapter.FavoriteButtonClickListener()
        {
            @Override
            public void onFavoriteButtonClick(int position)
            {
                // A file already in favorites is removed, otherwise it is added. The row is
                // rebound with notifyItemChanged only when the database call succeeds, so its
                // favorite state redraws.
                if (Utils.getDatabaseManager(HtmlFilesActivity.this).isHtmlFileInFavorites(htmlFilesAdapter.getHtmlFiles().get(position)))
                {
                    // More than zero removed rows counts as success.
                    if (Utils.getDatabaseManager(HtmlFilesActivity.this).removeHtmlFileFromFavorites(htmlFilesAdapter.getHtmlFiles().get(position)) > 0)
                        htmlFilesAdapter.notifyItemChanged(position);
                } else
                {
                    // Any result other than -1 counts as a successful add.
                    if (Utils.getDatabaseManager(HtmlFilesActivity.this).addHtmlFileToFavorite(htmlFilesAdapter.getHtmlFiles().get(position)) != -1)
                        htmlFilesAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back with a query clears it first; the empty query fires onQueryTextChange, which
        // reloads all files.
        if (searchView.getQuery().toString().isEmpty())
            super.onBackPressed();
        else
        {
            searchView.setQuery("", false);
            searchView.onActionViewCollapsed();
        }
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
                // Filters as the user types; an empty string restores the whole folder.
                if (!s.isEmpty())
                    performSearchForText(s);
                else
                    showAllHtmlFiles();
                return true;
            }
        });
        return true;
    }

    private void showAllHtmlFiles()
    {
        // Re-reads and re-sorts the folder's JSON rather than keeping a copy.
        htmlFilesAdapter.setHtmlFiles(getFiles());
    }

    private void performSearchForText(String text)
    {
        if (htmlFilesFilter == null)
            htmlFilesFilter = new ArrayList<>();
        if (!htmlFilesFilter.isEmpty())
            htmlFilesFilter.clear();
        // Case-sensitive substring match on titles over a freshly parsed list, so results keep the
        // sorted order.
        for (HtmlFile htmlFile : getFiles())
            if (htmlFile.getTitle().contains(text))
                htmlFilesFilter.add(htmlFile);
        // The same reused list goes to the adapter each time, cleared and refilled.
        htmlFilesAdapter.setHtmlFiles(htmlFilesFilter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Leaves directly through the superclass, skipping the search-clearing Back logic.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return false;
    }

    private ArrayList<HtmlFile> getFiles()
    {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds HtmlFile objects
        // rather than maps.
        Type type = new TypeToken<ArrayList<HtmlFile>>()
        {
        }.getType();
        // Reads the asset <main title>/<sub title>/files.json, for example
        // Grammar/Verbs/files.json.
        ArrayList<HtmlFile> htmlFiles = new Gson().fromJson(Utils.getJsonFileFromAssets(HtmlFilesActivity.this, mainFolder.getTitle() + File.separator + subFolder.getTitle() + File.separator + "files.json"), type);
        // set main folder and sub folder titles
        for (HtmlFile htmlFile : htmlFiles)
        {
            // The viewer uses these titles for its subtitle and to build asset paths for
            // non-network files.
            htmlFile.setMainFolderTitle(mainFolder.getTitle());
            htmlFile.setSubFolderTitle(subFolder.getTitle());
        }
        //  sort list
        Collections.sort(htmlFiles);
        // Sorted by HtmlFile's own natural ordering before returning.
        return htmlFiles;
    }

}
