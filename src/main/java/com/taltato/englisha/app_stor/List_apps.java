package com.taltato.englisha.app_stor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

/**
 * A screen that lists apps by name; a tap opens that app's store page. Each list names its two
 * string arrays: the app names and, in the same order, their store ids.
 */
public abstract class List_apps extends AppCompatActivity {
    private final int namesArray;
    private final int idsArray;

    protected List_apps(int namesArray, int idsArray) {
        this.namesArray = namesArray;
        this.idsArray = idsArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_apps);
        new SetUpAds(this, false).showBannerView(findViewById(R.id.adView));

        final String[] ids = getResources().getStringArray(idsArray);
        ListView listView = findViewById(R.id.apps_listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(namesArray)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ids[position]);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }
}
