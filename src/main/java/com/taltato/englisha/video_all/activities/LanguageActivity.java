/*
 * Lets the user pick an interface language and then opens the video section's main screen.
 * onCreate shows a banner and a native ad, and links one button to the Video_how screen. It also
 * registers this activity as the click listener for five language buttons. onClick maps the
 * clicked button's id to a language code and passes it to Utils.setupLanguage. It then calls
 * startMainActivity, which shows an interstitial before starting MainActivity. The SetUpAds
 * instance is kept in a field because startMainActivity needs it after onCreate returns.
 */
package com.taltato.englisha.video_all.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.video_all.classes.Utils;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    private SetUpAds setUpAds;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.videoactivity_language );


        FrameLayout adContainer = findViewById ( R.id.adView );
        setUpAds = new SetUpAds ( this, true );
        setUpAds.showBannerView ( adContainer );
        setUpAds.showNativeAd ( );

        findViewById(R.id.Video_how).setOnClickListener ( v -> {

            Intent videoHowIntent = new Intent ( this, Video_how.class );
            startActivity ( videoHowIntent );

        } );


        // onClick tells these buttons apart by view id, not by these variable names. For example,
        // en_lang_btn3 selects "de".
        AppCompatButton arabicLang = findViewById ( R.id.arabic_lang_btn );
        AppCompatButton englishLang = findViewById ( R.id.en_lang_btn2 );
        AppCompatButton germanLang = findViewById ( R.id.en_lang_btn3 );
        AppCompatButton ay_lang = findViewById ( R.id.en_lang_btn4 );
        AppCompatButton aa_lang = findViewById ( R.id.en_lang_btn5 );

        arabicLang.setOnClickListener ( this );
        englishLang.setOnClickListener ( this );
        germanLang.setOnClickListener ( this );
        ay_lang.setOnClickListener ( this );
        aa_lang.setOnClickListener ( this );


    }

    @Override
    public void onClick ( View v ) {
        switch ( v.getId ( ) ) {
            case R.id.arabic_lang_btn:
                Utils.setupLanguage ( "ar", this );
                break;
            case R.id.en_lang_btn2:
                Utils.setupLanguage ( "en", this );
                break;
            case R.id.en_lang_btn3:
                Utils.setupLanguage ( "de", this );
                break;
            case R.id.en_lang_btn4:
                Utils.setupLanguage ( "ay", this );
                break;
            case R.id.en_lang_btn5:
                Utils.setupLanguage ( "aa", this );
                break;
        }

        // Reached after every case. An id not listed in the switch would open the main screen
        // without setting a language.
        startMainActivity ( );

    }


    private void startMainActivity () {
        Intent intent = new Intent ( this, MainActivity.class );
        // The interstitial is requested before the new activity starts.
        setUpAds.showInterstitial ( );
        startActivity ( intent );

    }

}
