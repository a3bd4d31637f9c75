/*
 * Drives PlayerActivity under Robolectric with a short list of videos and checks what the screen
 * shows and what the player loads after button clicks, player callbacks and lifecycle changes. The
 * helpers build the activity from intent extras keyed by VideosFragment's constants, then read
 * back the title view, the URI of the player's current media item and the resource each button's
 * drawable was created from. The tests call onPlayerStateChanged and onPlayerError directly, so no
 * real playback or network is needed. One test first creates a saved file through
 * VideoSectionTest.downloaded, which must happen before the activity is built.
 */
package com.taltato.englisha.video_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.taltato.englisha.R;
import com.taltato.englisha.video_all.activities.PlayerActivity;
import com.taltato.englisha.video_all.fragments.VideosFragment;
import com.taltato.englisha.video_all.models.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Builds three videos titled Lesson 1 to 3 and opens the player on the zero-based index, so
     * player(1) starts on "Lesson 2"; setup() runs the lifecycle through resume, so the views and
     * player exist before any helper reads them.
     */
    private static PlayerActivity player(int index) {
        ArrayList<Video> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            videos.add(new Video("https://media.example/videos/lesson" + i + ".mp4", "Lesson " + i));
        }
        Intent intent = new Intent().putExtra(VideosFragment.VIDEOS_LIST, videos)
                .putExtra(VideosFragment.FOLDER_TITLE, "English videos")
                .putExtra(VideosFragment.SELECTED_VIDEO_INDEX, index);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static String title(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.video_title_textView)).getText().toString();
    }

    private static Uri playing(PlayerActivity player) {
        // The URI in the current media item's playback properties is what the tests use to tell a
        // local file from a server path.
        return ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getCurrentMediaItem().playbackProperties.uri;
    }

    private static int icon(PlayerActivity player, int id) {
        // Compares resource ids rather than drawables, because the Robolectric shadow records the
        // id each drawable was inflated from.
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtTheEnds() {
        PlayerActivity player = player(1);
        assertEquals("Lesson 2", title(player));
        assertEquals("English videos", ((TextView) player.findViewById(R.id.folder_title_textView)).getText().toString());
        // Starting at index 1, the first click reaches index 2 and the second is already on the
        // last video, so the title must stay "Lesson 3".
        player.findViewById(R.id.player_next_btn).performClick();
        player.findViewById(R.id.player_next_btn).performClick();
        assertEquals("Lesson 3", title(player));
        assertEquals("https://media.example/videos/lesson3.mp4", playing(player).toString());
        // Three clicks from index 2 go to 1, then 0, then stay at 0.
        player.findViewById(R.id.player_previous_btn).performClick();
        player.findViewById(R.id.player_previous_btn).performClick();
        player.findViewById(R.id.player_previous_btn).performClick();
        assertEquals("Lesson 1", title(player));
    }

    @Test
    public void repeatCyclesOffOneAllOffWithItsIconsAndShuffleClearsIt() {
        PlayerActivity player = player(0);
        // The arrays are parallel: click i must show icons[i] and toast toasts[i], giving the
        // order repeat one, repeat all, then off.
        int[] icons = {R.drawable.repeat_one_icon_active, R.drawable.repeat_icon_active, R.drawable.repeat_icon};
        int[] toasts = {R.string.repeat_on, R.string.repeat_all_chants_without_stopping, R.string.repeat_all_then_stop};
        for (int i = 0; i < icons.length; i++) {
            player.findViewById(R.id.repeat_and_repeat_one_btn).performClick();
            assertEquals(icons[i], icon(player, R.id.repeat_and_repeat_one_btn));
            assertEquals(player.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }

        // A fourth click starts the cycle again at repeat one, so the shuffle click has an active
        // repeat to clear.
        player.findViewById(R.id.repeat_and_repeat_one_btn).performClick();
        player.findViewById(R.id.shuffle_btn).performClick();
        assertEquals(R.drawable.shuffle_icon_active, icon(player, R.id.shuffle_btn));
        assertEquals(R.drawable.repeat_icon, icon(player, R.id.repeat_and_repeat_one_btn));
        // Turning repeat back on must in turn switch shuffle off.
        player.findViewById(R.id.repeat_and_repeat_one_btn).performClick();
        assertEquals(R.drawable.shuffle_icon, icon(player, R.id.shuffle_btn));
    }

    @Test
    public void theEndOfTheLastVideoWrapsWithRepeatAllAndClosesWithout() {
        PlayerActivity player = player(2);
        // Two clicks from the default reach repeat all.
        player.findViewById(R.id.repeat_and_repeat_one_btn).performClick();
        player.findViewById(R.id.repeat_and_repeat_one_btn).performClick(); // repeat all
        // The player opened on index 2, the last video, so its end wraps to index 0; the next end
        // then moves normally to index 1.
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals("Lesson 1", title(player));
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertEquals("Lesson 2", title(player));
        assertFalse(player.isFinishing());

        // A fresh activity keeps the default repeat mode, so the end of the last video closes the
        // screen.
        PlayerActivity last = player(2);
        last.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertTrue(last.isFinishing());
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFileTheRestFromTheServer() throws Exception {
        // Creates an empty "Lesson 1.mp4" in the downloads folder under the folder title; only the
        // first video has such a file.
        File saved = VideoSectionTest.downloaded("Lesson 1.mp4");
        PlayerActivity player = player(0);
        assertEquals(Uri.fromFile(saved), playing(player));
        player.findViewById(R.id.player_next_btn).performClick();
        assertEquals("https://media.example/videos/lesson2.mp4", playing(player).toString());
    }

    @Test
    public void leavingTheScreenPausesTheVideoAndComingBackPlaysOn() {
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(new Video("https://media.example/videos/lesson1.mp4", "Lesson 1"));
        // Uses the controller instead of the player helper so the test can step the lifecycle by
        // hand.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra(VideosFragment.VIDEOS_LIST, videos).putExtra(VideosFragment.FOLDER_TITLE, "English videos")
                        .putExtra(VideosFragment.SELECTED_VIDEO_INDEX, 0)).setup();
        Player player = ((PlayerView) controller.get().findViewById(R.id.player_view)).getPlayer();
        // Pause and stop must leave the player not playing; restart and resume must start it
        // again.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.restart().resume();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void aPlaybackErrorShowsTheToastAndCloses() {
        PlayerActivity player = player(0);
        // createForSource wraps the IOException as a source error, as a failed stream would report
        // it.
        player.onPlayerError(ExoPlaybackException.createForSource(new IOException("no network")));
        assertEquals(player.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
