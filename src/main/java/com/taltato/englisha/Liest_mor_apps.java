/*
 * Screen that shows ads and lets the user open one of two app-list screens, learning apps or
 * Islamic apps, each started by its own button.
 */
package com.taltato.englisha;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.app_stor.List_islam_apps;
import com.taltato.englisha.app_stor.List_learn_apps;

public class Liest_mor_apps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liest_mor_apps);

        // One SetUpAds instance drives both the banner placed in the adView frame and the native
        // ad.
        SetUpAds setUpAds = new SetUpAds(this, false);

        FrameLayout adView = findViewById(R.id.adView);
        setUpAds.showBannerView(adView);
        setUpAds.showNativeAd();
        findViewById(R.id.learn_apss).setOnClickListener(v -> {

            // This screen is not finished here, so Back returns to it from the learning-apps list.
            startActivity(new Intent(this, List_learn_apps.class));
        });
        // الذهاب لقائمة التطبيقات الإسلامية
        findViewById(R.id.islamapss).setOnClickListener(v -> {
            startActivity(new Intent(this, List_islam_apps.class));
        });
    }
}
