/*
 * Serves as the app's main menu. onCreate adds banner and native ads through a SetUpAds that also
 * preloads an interstitial, opens Splash on first launch, and wires each menu view to a share
 * chooser, a store link or another screen. Four of the internal screens show the preloaded
 * interstitial just before they start. The rest start directly. All click handlers share the
 * SetUpAds field, which onCreate sets before any listener exists. Back presses are caught by a
 * dialog that offers update, stay or exit.
 */
package com.taltato.englisha;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.taltato.englisha.activities.MainFoldersActivity;
import com.taltato.englisha.app_stor.Liest_mor_apps;
import com.taltato.englisha.de_oflein.De_MainActivity;
import com.taltato.englisha.video_all.activities.LanguageActivity;

public class ListProgram extends AppCompatActivity {
    /**
     * Created with interstitial loading on, so the four handlers that call showInterstitial share
     * one preloaded ad. Once that ad is dismissed, SetUpAds loads the next one.
     */
    private SetUpAds setUpAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_program);

        // Initialize SetUpAds for banner, native and interstitial ads
        setUpAds = new SetUpAds(ListProgram.this, true);
        FrameLayout container = findViewById(R.id.adView);
        setUpAds.showBannerView(container);
        // This depends on the layout set above. showNativeAd searches this activity for its
        // template view and returns without loading anything if the view is absent.
        setUpAds.showNativeAd();

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion status is ignored. The banner and native requests above were issued
            // before this call.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The flag defaults to true when the key is missing, so a fresh install opens Splash. The
        // write just below stores false on every create. From then on, including the new
        // ListProgram that Splash's button starts, this check fails and Splash is not opened
        // again.
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("splashon", true)) {
            startActivity(new Intent(ListProgram.this, Splash.class));
        }
        // apply() saves in the background but updates the in-memory value at once, so a create
        // that follows immediately already reads false.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("splashon", false).apply();

        findViewById(R.id.ser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text share of a string resource. Wrapping it in createChooser
                // shows the system picker every time instead of a remembered default app.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = getString(R.string.url_sher_masg_inf);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
            }
        });


        findViewById(R.id.aktilsersn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the update link from a string resource in whichever app handles that URI.
                // No interstitial is shown for this entry.
                Uri uri = Uri.parse(getString(R.string.url_update));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });


        findViewById(R.id.datensutz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c = new Intent(ListProgram.this, Privacy_Policy.class);
                // Shows the interstitial only if one has finished loading. If not, the call does
                // nothing and the next screen still starts.
                setUpAds.showInterstitial();
                startActivity(c);
            }
        });






        // Opens the store page of a separate app from a hard-coded URI instead of a string
        // resource.
        findViewById(R.id.english_spiele_a_n_o).setOnClickListener(view -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.english_spiele_a_n");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        });



        // The internal screens here and in the next two handlers start without an interstitial.
        findViewById(R.id.de_ofelia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c = new Intent(ListProgram.this, De_MainActivity.class);
                startActivity(c);
            }
        });

        findViewById(R.id.hairball).setOnClickListener(view -> {
            Intent intent = new Intent(ListProgram.this,MainFoldersActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.vidal).setOnClickListener(view -> {
            Intent intent = new Intent(ListProgram.this, LanguageActivity.class);
            startActivity(intent);
        });



        findViewById(R.id.list_google_o).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c = new Intent(ListProgram.this, Liest_mor_apps.class);
                setUpAds.showInterstitial();
                startActivity(c);
            }
        });




        findViewById(R.id.video_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c = new Intent(ListProgram.this, Tv_video.class);
                setUpAds.showInterstitial();
                startActivity(c);
            }
        });

        findViewById(R.id.wases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c = new Intent(ListProgram.this, Veda_waif.class);
                setUpAds.showInterstitial();
                startActivity(c);
            }
        });



        findViewById(R.id.English_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.English_audio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });


    }
    @Override
    public void onBackPressed() {
        // A new Dialog is built on every back press. super.onBackPressed is never called, so back
        // alone never leaves this screen, and leaving happens only through the exit button.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        // Initializing variables of the layout.
        Button update = dialog.findViewById(R.id.abdatet);

        // These ids must exist in the dialog layout. Otherwise findViewById returns null and
        // setting a listener below throws.
        Button btn_exit = dialog.findViewById(R.id.btn_ok);
        Button btn_close = dialog.findViewById(R.id.btn_close);


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(getString(R.string.url_update));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);

            }
        });



        /** if decline button is clicked, close the custom dialog */
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the activities beneath it in the task
                // that share its affinity, not just this screen.
                finishAffinity();
            }
        });
        dialog.show();

    }
}
