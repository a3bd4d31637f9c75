/*
 * Shows an intro screen with a banner ad and buttons leading to the main menu, the privacy policy
 * and the update link, each sliding in with the translate2 animation. ListProgram opens it only
 * while its first-launch flag is still true.
 */
package com.taltato.englisha;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    /**
     * These fields are used only to attach animations. The click listeners look their views up
     * separately.
     */
    Button cButton, assadButton, privacyPolicyButton, asaButton;
    Animation anim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashon);

        SetUpAds setUpAds = new SetUpAds(Splash.this, false);
        FrameLayout container = findViewById(R.id.adView);
        setUpAds.showBannerView(container);
        findViewById(R.id.asa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new ListProgram instead of finishing. That instance reads the flag
                // already set to false, so it does not reopen Splash.
                Intent c = new Intent(Splash.this, ListProgram.class);
                startActivity(c);
            }
        });

        findViewById(R.id.Privacy_Policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c = new Intent(Splash.this, Privacy_Policy.class);
                startActivity(c);
            }
        });

        findViewById(R.id.assad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(getString(R.string.url_update));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        asaButton = findViewById(R.id.asa);
        // Each button gets its own instance loaded from the same animation resource. The anim
        // field is overwritten each time and ends up holding the last one.
        anim = AnimationUtils.loadAnimation(this, R.anim.translate2);
        asaButton.setAnimation(anim);

        privacyPolicyButton = findViewById(R.id.Privacy_Policy);
        anim = AnimationUtils.loadAnimation(this, R.anim.translate2);
        privacyPolicyButton.setAnimation(anim);

        cButton = findViewById(R.id.c);
        anim = AnimationUtils.loadAnimation(this, R.anim.translate2);
        cButton.setAnimation(anim);

        assadButton = findViewById(R.id.assad);
        anim = AnimationUtils.loadAnimation(this, R.anim.translate2);
        assadButton.setAnimation(anim);
    }
}
