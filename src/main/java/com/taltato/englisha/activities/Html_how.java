/*
 * Plays one fixed remote video in landscape with standard media controls and a banner ad. Before
 * playback it shows a toast that depends on whether any network is active.
 */
package com.taltato.englisha.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;

public class Html_how extends AppCompatActivity {

    private void showNetworkToast() {
        // Only the presence of an active network is checked, not whether it reaches the internet.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network means none is available; that toast is shown and the method stops
        // here.
        if (ni == null) {
            // There are no active networks.
            Toast.makeText(getApplicationContext(), "للأسف لا يوجد لديك اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "يتم تشغيل المقطع على حسب سرعة الانترنيت لديك اهلا وسهلا", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_video);

        SetUpAds setUpAds = new SetUpAds(Html_how.this, false);
        setUpAds.showBannerView(findViewById(R.id.adView));
        showNetworkToast();

        // Locks the screen to landscape for the video.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // play video

        final VideoView vv = this.findViewById(R.id.videoView);
        String url = "https://media.example/wp-include/app_pro/lernen/deutsch/mein_pro/deu_1/002.mp4";
        vv.setVideoPath(url);

        // The MediaController anchored to the VideoView supplies play, pause and seek controls
        // over it.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(vv);
        vv.setMediaController(controller);

        // Starts playback once the stream has buffered enough.
        vv.start();
    }
}
