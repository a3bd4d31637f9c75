/*
 * Plays one remote video in landscape, with standard playback controls, below a banner ad.
 * onCreate sets the layout, shows the banner, and shows a toast saying whether any network is
 * active. It then forces landscape, points the VideoView at a fixed URL and starts playback. The
 * network check only picks the toast message; playback is attempted either way.
 */
package com.taltato.englisha.de_oflein;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

public class Tei_how_001 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_video);



        FrameLayout adContainer = findViewById(R.id.adView);
        SetUpAds setUpAds = new SetUpAds(this, false);
        setUpAds.showBannerView(adContainer);


        showNetworkToast();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        VideoView mVideoView=findViewById(R.id.videoView);
        String uriPath="https://media.example/wp-include/app_pro/lernen/deutsch/mein_pro/deu_1/001.mp4";
        mVideoView.setVideoPath(uriPath);

        MediaController mediaController= new MediaController(this);
        // Anchoring places the controller's controls over the video view.
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);

        // VideoView begins playback once the stream is prepared, so start can be called right
        // after setting the path.
        mVideoView.start();
        
    }

    private void showNetworkToast() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. In that case the toast says
        // there is no internet connection; otherwise it says playback depends on connection speed.
        if (ni == null) {
            Toast.makeText(getApplicationContext(), "للأسف لا يوجد لديك اتصال بالانترنت", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "يتم تشغيل المقطع على حسب سرعة الانترنيت لديك اهلا وسهلا", Toast.LENGTH_SHORT).show();
        }
    }
}
