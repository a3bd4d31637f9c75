/*
 * Streams one fixed remote MP4 in a platform VideoView with a MediaController, in forced
 * landscape, beneath a banner view. Before playback it shows a toast whose text depends on whether
 * a network is active.
 */
package com.taltato.englisha.video_all.activities;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

public class Video_how extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_video);
        SetUpAds upAds = new SetUpAds(this, false);
        upAds.showBannerView(findViewById(R.id.adView));
        showNetworkToast();

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath("https://media.example/wp-include/app_pro/lernen/deutsch/mein_pro/deu_1/003.mp4");
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller over the video. start can be called at once because
        // VideoView waits for preparation before playing.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
    }

    private void showNetworkToast() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network gives the first message and any active network the second.
        // Playback is attempted either way.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            Toast.makeText(getApplicationContext(), "للأسف لا يوجد لديك اتصال بالانترنت", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getApplicationContext(), "يتم تشغيل المقطع على حسب سرعة الانترنيت لديك اهلا وسهلا", Toast.LENGTH_SHORT).show();

    }
}
