/*
 * Plays a list of videos passed in through the launching Intent with ExoPlayer, starting at a
 * chosen index, and drives a custom set of on-screen controls. initialize reads the list, the
 * start index and the folder title. It then builds the player, registers the activity as its event
 * listener and calls playVideo, which prepares the media source that buildMediaSource picks.
 * Playback-state callbacks update the loading indicator, the duration display and the choice of
 * what plays after a video ends. That choice depends on the repeat, repeatOne and shuffle flags,
 * which the control buttons set. A Handler loop polls the player position every 100 ms; onStop
 * pauses the loop and onRestart resumes it.
 */
package com.taltato.englisha.video_all.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.ImageViewCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.fragments.VideosFragment;
import com.taltato.englisha.video_all.models.Video;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, Player.EventListener {

    private PlayerView playerView;
    private AppCompatImageButton playAndPauseButton, nextButton, previousButton, repeatAndRepeatOneBtn, shuffleBtn,
            replay10Btn, forward10Btn;
    private DefaultTimeBar timeBar;
    private AppCompatTextView playerPositionTextView, playerDurationTextView, folderTitleTextView, videoTitleTextView;
    private SimpleExoPlayer player;
    private SimpleCache simpleCache;
    private ContentLoadingProgressBar videoLoadingIndicator;
    private ArrayList<Video> videos;
    /**
     * Index into videos of the video now playing. It is always changed together with currentVideo:
     * by next and previous, by shuffle and by end-of-video handling.
     */
    private int currentVideoIndex;
    /**
     * toggleRepeat and toggleShuffle keep at most one of repeat, repeatOne and shuffle true.
     * buildMediaSource sets runningFromSDcard, and the position runnable reads it.
     */
    private boolean repeat, repeatOne, shuffle, runningFromSDcard;
    /**
     * Shown in the header, and passed to the Video SD card lookups in buildMediaSource.
     */
    private String folderTitle;
    private Video currentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoactivity_player);
        new SetUpAds(this, false).showBannerView(findViewById(R.id.adView));
        // findViews must run before initialize, because initialize tints and disables buttons and
        // attaches the player to playerView. Listeners are attached last, once every view field is
        // set.
        findViews();
        initialize();
        setListeners();
    }

    private void setListeners() {
        playAndPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        repeatAndRepeatOneBtn.setOnClickListener(this);
        shuffleBtn.setOnClickListener(this);
        forward10Btn.setOnClickListener(this);
        replay10Btn.setOnClickListener(this);

        // Only the end of a drag is acted on: one seek is issued when the user lets go, not one
        // per move.
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                player.seekTo(position);
            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the creating thread, the main thread here, so
     * the runnable runs where views may be updated.
     */
    Handler positionHandler = new Handler();
    // Refreshes the time bar and position text every 100 ms
    Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {

            timeBar.setPosition(player.getCurrentPosition());

            playerPositionTextView.setText(getDurationText(player.getCurrentPosition()));
            // The buffered mark is pushed only for server streams. For an SD card file it stays at
            // the 0 that playVideo set.
            if (!runningFromSDcard) {
                timeBar.setBufferedPosition(player.getBufferedPosition());
            }
            // The runnable reposts itself, so the loop continues until onStop or onDestroy removes
            // it.
            positionHandler.postDelayed(this, 100);
        }
    };


    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once there is at least one hour. For example,
     * 3,725,000 ms gives hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, so "01:02:05".
     * 65,000 ms gives "01:05".
     */
    public String getDurationText(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        String hoursTime = String.format(Locale.ENGLISH, "%02d", hours);
        // Minutes within the hour: total minutes minus the whole hours counted in minutes.
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        String minuteTime = String.format(Locale.ENGLISH, "%02d", min);
        // Seconds within the minute: total seconds minus the whole minutes counted in seconds.
        String secondTime = String.format(Locale.ENGLISH, "%02d", (TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
        if (hours == 0) {
            return minuteTime + ":" + secondTime;
        } else {
            return hoursTime + ":" + minuteTime + ":" + secondTime;
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {

            case Player.STATE_BUFFERING:
                videoLoadingIndicator.setVisibility(View.VISIBLE);
                break;
            // The seek buttons stay disabled until the next STATE_READY turns them back on.
            case Player.STATE_ENDED:

                forward10Btn.setEnabled(false);
                replay10Btn.setEnabled(false);

                // On the last video, repeat wraps to index 0 and shuffle jumps to a random index.
                // repeatOne replays the same video, and with no mode set the activity closes. For
                // example, 5 videos at index 4 with repeat set leads to index 0.
                if (currentVideoIndex == getVideos().size() - 1) {
                    if (repeat) {
                        currentVideoIndex = 0;
                        currentVideo = getVideos().get(currentVideoIndex);
                        playVideo();
                    } else if (shuffle) {
                        currentVideoIndex = getRandomVideoIndex();
                        currentVideo = getVideos().get(currentVideoIndex);
                        playVideo();
                    } else if (repeatOne) {
                        // Seeking back to 0 with playWhenReady still true makes the player buffer
                        // and play the same video again.
                        player.seekTo(0);
                    } else {
                        finish();
                    }
                } else {

                    // Before the last video, repeat has no branch of its own because advancing by
                    // one gives the same result as playNextVideo.
                    if (shuffle) {
                        currentVideoIndex = getRandomVideoIndex();
                        currentVideo = getVideos().get(currentVideoIndex);
                        playVideo();

                    } else if (repeatOne) {
                        player.seekTo(0);
                    } else {
                        playNextVideo();
                    }
                }
                break;
            // The duration is known only once the player is ready, so the duration text, the time
            // bar length and the seek buttons are set here.
            case Player.STATE_READY:
                playerDurationTextView.setText(getDurationText(player.getDuration()));
                videoLoadingIndicator.setVisibility(View.GONE);
                timeBar.setDuration(player.getDuration());
                replay10Btn.setEnabled(true);
                forward10Btn.setEnabled(true);
                break;

        }

        // This runs on every state or playWhenReady change. The icon therefore also follows
        // togglePlayAndPause, onStop and onRestart.
        if (playWhenReady) {
            playAndPauseButton.setImageResource(R.drawable.pause_icon);
        } else {
            playAndPauseButton.setImageResource(R.drawable.play_icon);
        }

    }

    // Picks a random index different from the current one
    private int getRandomVideoIndex() {
        // Redraws until the index differs, so it needs at least two videos. initialize disables
        // the shuffle button for a single-video list.
        Random random = new Random();
        int index;
        do {
            index = random.nextInt(getVideos().size());
        } while (index == currentVideoIndex);
        return index;
    }

    /**
     * Any playback error shows a short toast and closes the screen.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initialize() {
        positionHandler.post(positionRunnable);
        videos = getIntent().getParcelableArrayListExtra(VideosFragment.VIDEOS_LIST);
        // With a single video, next, previous and shuffle are disabled and the shuffle icon is
        // tinted, so no control can switch videos.
        if (videos != null && videos.size() == 1) {
            ImageViewCompat.setImageTintList(shuffleBtn, getResources().getColorStateList(R.color.videocontrols_buttons_tint));
            nextButton.setEnabled(false);
            shuffleBtn.setEnabled(false);
            previousButton.setEnabled(false);
        }
        // The default of -1 applies when the extra is absent. The value must be a valid index into
        // videos, because it is used on the next line.
        currentVideoIndex = getIntent().getIntExtra(VideosFragment.SELECTED_VIDEO_INDEX, -1);

        currentVideo = getVideos().get(currentVideoIndex);

        folderTitle = getIntent().getStringExtra(VideosFragment.FOLDER_TITLE);
        setVideoTitle();
        folderTitleTextView.setText(folderTitle);

        // The listener is added before playVideo, so the first buffering and ready states reach
        // onPlayerStateChanged.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        // CLOSEST_SYNC snaps seeks to the nearest sync frame. Scrubs and 10-second jumps can
        // therefore land slightly away from the requested time.
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        // The starting resize mode comes from the system configuration; onConfigurationChanged
        // updates it later.
        setPlayerResizeMode(Resources.getSystem().getConfiguration());
        player.addListener(this);
        playVideo();
    }

    private void setVideoTitle() {
        // When the video has no path, the title without its extension is shown; otherwise the full
        // title is shown.
        String title = currentVideo.getPath() == null ? currentVideo.getTitleWithoutExtension() : currentVideo.getTitle();
        videoTitleTextView.setText(title);
    }

    // Set when the screen stops, so that coming back plays on only if it was playing.
    private boolean playingBeforeStop;

    // Pauses the video and the position updates while the screen is out of sight.
    @Override
    protected void onStop() {
        super.onStop();
        // The flag is read before pausing, since after setPlayWhenReady(false) it would always be
        // false.
        playingBeforeStop = player.getPlayWhenReady();
        player.setPlayWhenReady(false);
        positionHandler.removeCallbacks(positionRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        player.setPlayWhenReady(playingBeforeStop);
        positionHandler.post(positionRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its resources. Removing the runnable stops it from polling
        // the released player.
        if (player != null) {
            player.release();
        }
        positionHandler.removeCallbacks(positionRunnable);
    }


    /**
     * Callers set currentVideo first. The display and seek buttons reset to zero here until
     * STATE_READY reports the new duration, and prepare then loads the source for currentVideo.
     */
    private void playVideo() {
        timeBar.setBufferedPosition(0);
        playerDurationTextView.setText("00:00");
        playerPositionTextView.setText("00:00");
        timeBar.setDuration(0);
        forward10Btn.setEnabled(false);
        replay10Btn.setEnabled(false);

        player.setPlayWhenReady(true);
        setVideoTitle();
        player.prepare(buildMediaSource());
    }

    // Plays the local SD card copy if present, otherwise streams from the server through the cache
    private MediaSource buildMediaSource() {
        // Both factories are built on every call. The cache factory wraps the default one, so
        // cached server bytes are read through Utils.getSimpleCache.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(Utils.getSimpleCache(this), dataSourceFactory);
        // A local file is looked up by folder title. The flag set in each branch tells the
        // position runnable whether buffering applies.
        if (currentVideo.getSDcardFile(folderTitle).exists()) {
            runningFromSDcard = true;
            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(currentVideo.getSDCardFileUri(this, folderTitle));
        } else {
            runningFromSDcard = false;
            return new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(currentVideo.getServerFileUri());
        }
    }

    private void findViews() {
        playerView = findViewById(R.id.player_view);
        videoLoadingIndicator = findViewById(R.id.video_loading_indicator);
        playAndPauseButton = findViewById(R.id.play_pause_button);
        nextButton = findViewById(R.id.player_next_btn);
        previousButton = findViewById(R.id.player_previous_btn);
        timeBar = findViewById(R.id.time_bar);
        repeatAndRepeatOneBtn = findViewById(R.id.repeat_and_repeat_one_btn);
        shuffleBtn = findViewById(R.id.shuffle_btn);
        replay10Btn = findViewById(R.id.replay_10_button);
        forward10Btn = findViewById(R.id.forward_10_button);
        playerDurationTextView = findViewById(R.id.player_duration_textView);
        playerPositionTextView = findViewById(R.id.player_position_textView);
        folderTitleTextView = findViewById(R.id.folder_title_textView);
        videoTitleTextView = findViewById(R.id.video_title_textView);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the resize mode for the new orientation before Utils.updateConfiguration runs.
        setPlayerResizeMode(newConfig);
        Utils.updateConfiguration(this);
    }

    private void setPlayerResizeMode(Configuration configuration) {
        // Portrait uses FIT, showing the whole frame with bars. Landscape uses FILL, stretching
        // the video to the view and ignoring its aspect ratio. Any other orientation keeps the
        // current mode.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause_button:
                togglePlayAndPause();
                break;
            case R.id.player_next_btn:
                playNextVideo();
                break;
            case R.id.player_previous_btn:
                playPreviousVideo();
                break;
            case R.id.repeat_and_repeat_one_btn:
                toggleRepeat();
                // The icon is chosen from the flags after toggling. The shuffle icon is reset
                // because the first repeat step clears shuffle.
                if (repeat) {
                    repeatAndRepeatOneBtn.setImageResource(R.drawable.repeat_icon_active);
                } else if (repeatOne) {
                    repeatAndRepeatOneBtn.setImageResource(R.drawable.repeat_one_icon_active);
                } else {
                    repeatAndRepeatOneBtn.setImageResource(R.drawable.repeat_icon);
                }

                shuffleBtn.setImageResource(R.drawable.shuffle_icon);
                break;
            case R.id.shuffle_btn:
                toggleShuffle();
                if (shuffle) {
                    shuffleBtn.setImageResource(R.drawable.shuffle_icon_active);
                } else {
                    shuffleBtn.setImageResource(R.drawable.shuffle_icon);
                }
                // toggleShuffle clears both repeat flags, so the repeat icon returns to its
                // inactive look.
                repeatAndRepeatOneBtn.setImageResource(R.drawable.repeat_icon);
                break;
            case R.id.forward_10_button:
                forward10Second();
                break;
            case R.id.replay_10_button:
                replay10Second();
                break;
        }
    }

    // Cycles: off -> repeat one -> repeat all -> off
    private void toggleRepeat() {

        // Leaving the off state clears shuffle, which keeps the three modes mutually exclusive.
        if (!repeat && !repeatOne) {
            repeatOne = true;
            Toast.makeText(getApplicationContext(), R.string.repeat_on, Toast.LENGTH_SHORT).show();
            shuffle = false;
        } else if (repeatOne) {
            repeatOne = false;
            repeat = true;
            Toast.makeText(getApplicationContext(), R.string.repeat_all_chants_without_stopping, Toast.LENGTH_SHORT).show();
        } else {
            repeat = false;
            Toast.makeText(getApplicationContext(), R.string.repeat_all_then_stop, Toast.LENGTH_SHORT).show();
            repeatOne = false;
        }


    }

    private void toggleShuffle() {
        // The repeat modes are cleared even when shuffle is turned off, so afterwards all three
        // modes are off.
        shuffle = !shuffle;
        repeatOne = false;
        repeat = false;
    }

    private void togglePlayAndPause() {
        // Only playWhenReady is flipped; the icon change arrives through onPlayerStateChanged.
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    private void playNextVideo() {
        // Stops at the last video without wrapping, unlike the repeat handling at the end of a
        // video.
        if (currentVideoIndex == getVideos().size() - 1) {
            return;
        }
        currentVideoIndex++;
        currentVideo = getVideos().get(currentVideoIndex);
        playVideo();

    }

    private void playPreviousVideo() {
        // Stops at the first video; there is no wrap to the end.
        if (currentVideoIndex == 0) {
            return;
        }
        currentVideoIndex--;
        currentVideo = getVideos().get(currentVideoIndex);
        playVideo();
    }

    private void forward10Second() {
        // Jumps only when more than 10 s remain. For example, with a duration of 60,000 and a
        // position of 52,000, only 8,000 remain, so nothing happens.
        if (player.getDuration() - player.getCurrentPosition() > 10000) {
            player.seekTo(player.getCurrentPosition() + 10000);
        }
    }


    private void replay10Second() {
        // Clamps at the start: a position of 4,000 seeks to 0, and 25,000 seeks to 15,000.
        if (player.getCurrentPosition() - 10000 >= 0) {
            player.seekTo(player.getCurrentPosition() - 10000);
        } else {
            player.seekTo(0);
        }
    }


    public ArrayList<Video> getVideos() {
        return videos;
    }

}
