/*
 * Activity that inflates liest_mor_apps, starts the banner and native ads through SetUpAds, and
 * turns eight views in that layout into links. Each link opens its own activity from this package.
 * No data passes between these screens, because every tap builds a plain explicit Intent with no
 * extras.
 */
package com.taltato.englisha.app_stor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

public class Liest_mor_apps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below; otherwise each lookup returns
        // null and registering its listener throws.
        setContentView(R.layout.liest_mor_apps);
        SetUpAds ads = new SetUpAds(this,false);

        // The banner is loaded into this layout's adView FrameLayout; the native ad call takes no
        // view here, so its placement is left to SetUpAds.
        FrameLayout adContainerView = findViewById(R.id.adView);
        ads.showBannerView(adContainerView);
        ads.showNativeAd();
        // Each block below follows the same pattern: one view id maps to one target class through
        // an explicit Intent with no extras. Adding a link means adding a view id to the layout
        // and one more block like these.
        findViewById(R.id.list_audio_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Liest_mor_apps.this, List_audio_app.class);
                startActivity(intent);
            }
        });

 findViewById(R.id.List_learn_2_apps).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent intent = new Intent(Liest_mor_apps.this, List_learn_2_apps.class);
         startActivity(intent);
     }
 });
        findViewById(R.id.list_learn_apss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Liest_mor_apps.this, List_learn_apps.class);
                startActivity(intent);
            }
        });

 findViewById(R.id.List_monwat_apps).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent intent = new Intent(Liest_mor_apps.this, List_monwat_apps.class);
         startActivity(intent);
     }
 });

 findViewById(R.id.list_qesas_app).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent intent = new Intent(Liest_mor_apps.this, List_qesas_app.class);
         startActivity(intent);
     }
 });

        findViewById(R.id.List_monshden_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Liest_mor_apps.this, List_monshden_app.class);
                startActivity(intent);
            }
        });

 findViewById(R.id.List_rnat_app).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent intent = new Intent(Liest_mor_apps.this, List_rnat_app.class);
         startActivity(intent);
     }
 });
 findViewById(R.id.List_roqea_app).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent intent = new Intent(Liest_mor_apps.this, List_roqea_app.class);
         startActivity(intent);
     }
 });

    }
}
