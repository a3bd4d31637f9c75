/*
 * Shows a grid of 33 pictures; tapping one increments a persisted "gridCount" value in the default
 * shared preferences and opens Lessonworld with the tapped position as an extra. A separate button
 * opens Tei_how_001, and a banner ad is set up on creation. The position comes straight from the
 * images array order, so reordering the array changes the position sent for each picture.
 */
package com.taltato.englisha.de_oflein;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

public class De_MainActivity extends AppCompatActivity {

    /**
     * Holds only the last value written; each tap reloads it from preferences before incrementing.
     */
    int gridCount = 0;
    /**
     * Assigned after setAdapter, but only read inside tap listeners, which run after onCreate
     * finishes.
     */
    SharedPreferences prefs;
    /**
     * Array order defines the position passed to Lessonworld; the trailing comments give those
     * positions, 0 to 32.
     */
    int[] images = {
            R.drawable.family, // 0
            R.drawable.gettingtoknowothers, // 1
            R.drawable.school, // 2
            R.drawable.countriesandlanguages, // 3
            R.drawable.readingandwriting, // 4
            R.drawable.numbers, // 5
            R.drawable.dateandtime, // 6
            R.drawable.activities, // 7
            R.drawable.colors, // 8
            R.drawable.fruitsandfood, // 9
            R.drawable.seasonsandweather, // 10
            R.drawable.inthehouse, // 11
            R.drawable.appointment, // 12
            R.drawable.inthecity, // 13
            R.drawable.innature, // 14
            R.drawable.inthehotel, // 15
            R.drawable.attherestaurant, // 16
            R.drawable.attheairport, // 17
            R.drawable.transportation, // 18
            R.drawable.askingfordirections, // 19
            R.drawable.atthezoo, // 20
            R.drawable.atthedoctor, // 21
            R.drawable.atthepostoffice, // 22
            R.drawable.atthebank, // 23
            R.drawable.vacationactivities, // 24
            R.drawable.sports, // 25
            R.drawable.shopping, // 26
            R.drawable.feelings, // 27
            R.drawable.negation, // 28
            R.drawable.possessivepronouns, // 29
            R.drawable.runningerrands, // 30
            R.drawable.givingreasons, // 31
            R.drawable.adjectives, // 32
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_main);

        // Ads
        new SetUpAds(this, false).showBannerView(findViewById(R.id.adView));

        findViewById(R.id.hwo_oflein).setOnClickListener(v -> {
            Intent i = new Intent(De_MainActivity.this, Tei_how_001.class);
            startActivity(i);
        });

        GridView grid = findViewById(R.id.gridView);
        grid.setAdapter(new gridAdapter());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    class gridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per image, 33 in all.
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; cells are identified by position alone, which getItemId
            // returns unchanged.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new cell on every call and never reuses convertView, which is why the
            // ViewHolder lint warning is suppressed.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ViewHolder") View view = layoutInflater.inflate(R.layout.de_image, parent, false);
            ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageResource(images[position]);

            // Read, increment, write: a stored 4 becomes 5. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            view.setOnClickListener(v -> {

                // writing to the shared prefs for main grid count
                gridCount = prefs.getInt("gridCount", 0);
                gridCount++;
                PreferenceManager.getDefaultSharedPreferences(De_MainActivity.this).edit().putInt("gridCount", gridCount).apply();
                // writing to the shared prefs close

                // On each image tap a new activity is started
                if (position != images.length) {
                    // Tapping the third picture (position 2, the school image) sends 2 as the
                    // extra.
                    Intent intent = new Intent(De_MainActivity.this, Lessonworld.class);
                    intent.putExtra(Lessonworld.GetLessonThamer, position);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

}
