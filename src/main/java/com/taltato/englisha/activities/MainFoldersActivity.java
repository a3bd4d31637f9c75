/*
 * Entry screen: parses settings.json from the assets into a sorted list of main folders. Tapping a
 * folder opens SubFoldersActivity with the chosen MainFolder as a parcelable extra. A separate
 * view opens the Html_how video screen, and the bottom navigation's favorites item opens
 * FavoritesActivity. onStart reselects the sections item, so the bar shows sections again whenever
 * the user returns.
 */
package com.taltato.englisha.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.adapters.MainFoldersAdapter;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.MainFolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class MainFoldersActivity extends AppCompatActivity
{

    /**
     * Kept as a field so onStart can reset its selection.
     */
    private BottomNavigationView mainBottomNavigationView;
    private MainFoldersAdapter mainFoldersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The language code comes from the device's system locale and is applied before the layout
        // is inflated.
        Utils.setLanguageCode(Resources.getSystem().getConfiguration().locale.getLanguage());
        Utils.setLanguage(MainFoldersActivity.this);

        setContentView(R.layout.activity_main_folders);
        SetUpAds setUpAds = new SetUpAds(MainFoldersActivity.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));
        findViewById(R.id.html_how).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent html = new Intent(MainFoldersActivity.this,Html_how.class);
                startActivity(html);
            }
        });
        RecyclerView mainFoldersListView = findViewById(R.id.main_folders_listView);
        mainFoldersListView.setAdapter(mainFoldersAdapter = new MainFoldersAdapter(getMainFolders(), new MainFoldersAdapter.MainFolderClickListener()
        {
            @Override
            public void onMainFolderClick(int position)
            {
                Intent subFoldersIntent = new Intent(MainFoldersActivity.this, SubFoldersActivity.class);
                // Reads the item at the tapped position from the adapter's own list.
                subFoldersIntent.putExtra(SubFoldersActivity.MAIN_FOLDER_EXTRA, mainFoldersAdapter.getMainFolders().get(position));
                MainFoldersActivity.this.startActivity(subFoldersIntent);
            }
        }));

        mainBottomNavigationView = findViewById(R.id.main_bottom_navigation);
        mainBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                // Only the favorites item starts an activity. Any other item, including sections,
                // simply becomes selected because the listener returns true.
                if (item.getItemId() == R.id.favorites_menuItem)
                {
                    // show fav
                    Intent favoritesIntent = new Intent(MainFoldersActivity.this, FavoritesActivity.class);
                    MainFoldersActivity.this.startActivity(favoritesIntent);
                }
                return true;
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Undoes the favorites highlight left after coming back. This also calls the listener,
        // which does nothing for the sections item.
        mainBottomNavigationView.setSelectedItemId(R.id.sections_menuItem);
    }

    private ArrayList<MainFolder> getMainFolders()
    {
        Type type = new TypeToken<ArrayList<MainFolder>>()
        {
        }.getType();
        // Gson needs the TypeToken to produce MainFolder objects instead of generic maps; the list
        // is then sorted by MainFolder's natural order.
        ArrayList<MainFolder> mainFolders = new Gson().fromJson(Utils.getJsonFileFromAssets(MainFoldersActivity.this, "settings.json"), type);
        Collections.sort(mainFolders);
        return mainFolders;
    }
}
