/*
 * Shows the sub folders of one MainFolder, read from <main title>/settings.json in the assets and
 * sorted. The main folder's own language code is applied before the layout is inflated. Tapping a
 * sub folder opens HtmlFilesActivity with both the sub folder and the main folder, since that
 * screen needs both to locate its files.
 */
package com.taltato.englisha.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.adapters.SubFoldersAdapter;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.MainFolder;
import com.taltato.englisha.models.SubFolder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class SubFoldersActivity extends AppCompatActivity
{

    /**
     * Key shared with HtmlFilesActivity, which reads the MainFolder under it too.
     */
    public static final String MAIN_FOLDER_EXTRA = "main_folder_extra";

    private MainFolder mainFolder;
    private SubFoldersAdapter subFoldersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be read first: its language drives setLanguageCode, and its title drives
        // getSubFolders and the screen title.
        mainFolder = getIntent().getParcelableExtra(MAIN_FOLDER_EXTRA);
        Utils.setLanguageCode(mainFolder.getLanguage());
        Utils.setLanguage(SubFoldersActivity.this);

        setContentView(R.layout.activity_sub_folders);

        SetUpAds setUpAds = new SetUpAds(SubFoldersActivity.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));

        RecyclerView subFoldersListView = findViewById(R.id.sub_folders_listView);
        subFoldersListView.setAdapter(subFoldersAdapter = new SubFoldersAdapter(getSubFolders(), new SubFoldersAdapter.SubFolderClickListener()
        {
            @Override
            public void onSubFolderClick(int position)
            {
                Intent htmlFilesIntent = new Intent(SubFoldersActivity.this, HtmlFilesActivity.class);
                // putExtra returns the Intent, so both extras are chained onto the same Intent.
                htmlFilesIntent.putExtra(HtmlFilesActivity.SUB_FOLDER_EXTRA, subFoldersAdapter.getSubFolders().get(position)).putExtra(MAIN_FOLDER_EXTRA, mainFolder);
                SubFoldersActivity.this.startActivity(htmlFilesIntent);
            }
        }));
        setTitle(mainFolder.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up goes straight through the superclass back handling.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return false;
    }

    private ArrayList<SubFolder> getSubFolders()
    {
        Type type = new TypeToken<ArrayList<SubFolder>>()
        {
        }.getType();
        // Example: a main folder titled "Grammar" loads Grammar/settings.json, sorted by
        // SubFolder's natural order.
        ArrayList<SubFolder> subFolders = new Gson().fromJson(Utils.getJsonFileFromAssets(SubFoldersActivity.this, mainFolder.getTitle() + File.separator + "settings.json"), type);
        Collections.sort(subFolders);
        return subFolders;
    }

}
