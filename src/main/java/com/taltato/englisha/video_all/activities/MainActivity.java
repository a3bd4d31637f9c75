/*
 * Hosts the video section, with a bottom navigation bar that swaps a videos fragment and a
 * downloads fragment in one container. onCreate calls Utils.updateConfiguration before
 * setContentView and shows a banner ad. It then runs findViews, initialize and setListeners in
 * that order. initialize needs the navigation view that findViews looks up, and the listener shows
 * the fragments that initialize creates. Both fragments are created once and reused on every tab
 * switch. The downloads tab opens only when write storage permission is held; otherwise the
 * selection is refused and the current tab stays. Every configuration change calls
 * Utils.updateConfiguration again.
 */
package com.taltato.englisha.video_all.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.fragments.DownloadsFragment;
import com.taltato.englisha.video_all.fragments.VideosFragment;

public class MainActivity extends AppCompatActivity {


    /**
     * Tags given to replace, so the fragment manager can find the shown fragment by tag.
     */
    private static final String VIDEOS_FRAGMENT = "videos_fragment";
    private static final String DOWNLOADS_FRAGMENT = "downloads_fragment";

    private VideosFragment videosFragment;
    private DownloadsFragment downloadsFragment;
    private BottomNavigationView bottomNavigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.updateConfiguration(this);

        setContentView(R.layout.videoactivity_main);


        FrameLayout adContainer = findViewById(R.id.adView);
        SetUpAds setUpAds = new SetUpAds(this, false);
        setUpAds.showBannerView(adContainer);

        findViews();
        initialize();
        setListeners();

    }

    private boolean hasStoragePermission() {
        // Before Android M (API 23), permissions are granted at install, so the runtime check
        // applies only from M on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }


    private void initialize() {


        videosFragment = new VideosFragment();
        downloadsFragment = new DownloadsFragment();
        // No listener is set yet, so this selection triggers no callback and the first fragment is
        // shown explicitly on the next line.
        bottomNavigationView.setSelectedItemId(R.id.videos_menuItem);
        showFragment(videosFragment, VIDEOS_FRAGMENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.updateConfiguration(this);
    }

    private void setListeners() {

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.videos_menuItem:
                        showFragment(videosFragment, VIDEOS_FRAGMENT);
                        return true;

                    case R.id.downloads_menuItem:
                        if (hasStoragePermission()) {
                            showFragment(downloadsFragment, DOWNLOADS_FRAGMENT);
                            return true;
                        } else {
                            // Returning false leaves the previous item highlighted and the current
                            // fragment in place.
                            return false;
                        }

                    default:
                        return false;
                }
            }
        });
    }

    private void findViews() {


        bottomNavigationView = findViewById(R.id.main_bottom_navigation_view);
    }


    private void showFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment the container holds. commit schedules the change
        // instead of running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, fragment, tag).commit();

    }

}
