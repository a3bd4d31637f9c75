/*
 * Robolectric tests of the main menu ListProgram and the screens around it: Splash,
 * Privacy_Policy, the lesson-video screens and New_app. Each test builds a real activity and
 * clicks views by id. It then reads the intent that the activity's shadow recorded instead of
 * starting it, so no second screen ever runs.
 */
package com.taltato.englisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.VideoView;

import com.taltato.englisha.activities.MainFoldersActivity;
import com.taltato.englisha.de_oflein.De_MainActivity;
import com.taltato.englisha.de_oflein.Tei_how_001;
import com.taltato.englisha.video_all.activities.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Clicks the view and pops the next recorded start; the result is null when the click started
     * nothing. Each call consumes one recorded intent, so successive calls see only their own.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensSplashOnTheFirstStartOnly() {
        ListProgram first = Robolectric.setupActivity(ListProgram.class);
        assertNotNull(first.findViewById(R.id.hairball));
        assertEquals(Splash.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second menu in the same test starts nothing, so the first start is remembered beyond
        // the activity instance.
        ListProgram second = Robolectric.setupActivity(ListProgram.class);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void eachTileStartsWhatItNames() {
        ListProgram menu = Robolectric.setupActivity(ListProgram.class);
        // Drains the Splash start from the first launch; without this the first tile would read
        // Splash instead of its own screen.
        shadowOf(menu).getNextStartedActivity(); // Splash

        // These are parallel arrays: tile i must start screens[i], so reordering one array without
        // the other fails the test.
        int[] screenTiles = {R.id.datensutz, R.id.de_ofelia, R.id.hairball, R.id.vidal, R.id.list_google_o, R.id.video_m, R.id.wases};
        Class<?>[] screens = {Privacy_Policy.class, De_MainActivity.class, MainFoldersActivity.class, LanguageActivity.class,
                com.taltato.englisha.app_stor.Liest_mor_apps.class, Tv_video.class, Veda_waif.class};
        for (int i = 0; i < screenTiles.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(menu, screenTiles[i]).getComponent().getClassName());
        }

        Intent update = clickAndGetStarted(menu, R.id.aktilsersn);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(menu.getString(R.string.url_update), update.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.english_spiele_a_n",
                clickAndGetStarted(menu, R.id.english_spiele_a_n_o).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.English_audio",
                clickAndGetStarted(menu, R.id.English_audio).getDataString());

        // The share tile starts a chooser; the actual ACTION_SEND intent with the share text rides
        // inside it as EXTRA_INTENT.
        Intent chooser = clickAndGetStarted(menu, R.id.ser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.url_sher_masg_inf), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsCloseItOrExit() {
        ListProgram menu = Robolectric.setupActivity(ListProgram.class);
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(menu.isFinishing());

        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // Back again opens a fresh dialog, which is fetched anew as the latest one, and its ok
        // button finishes the menu.
        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void splashButtonsAnimateAndStartWhatTheyName() {
        // Only create runs, so the animation on view c must already be attached during onCreate.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        assertNotNull(splash.findViewById(R.id.c).getAnimation());
        assertEquals(ListProgram.class.getName(), clickAndGetStarted(splash, R.id.asa).getComponent().getClassName());
        assertEquals(Privacy_Policy.class.getName(), clickAndGetStarted(splash, R.id.Privacy_Policy).getComponent().getClassName());
        assertEquals(splash.getString(R.string.url_update), clickAndGetStarted(splash, R.id.assad).getDataString());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndShowsTheConsentForm() {
        Privacy_Policy privacy = Robolectric.setupActivity(Privacy_Policy.class);
        WebView page = privacy.findViewById(R.id.Privacy_Policy);
        // trim allows the recorded address to carry surrounding whitespace.
        assertEquals("https://sites.google.com/view/exampledeveloper/home", shadowOf(page).getLastLoadedUrl().trim());
        // The consent form is taken as the latest AlertDialog, the last one shown during setup.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
    }

    @Test
    public void lessonVideoScreensPlayTheirVideoInLandscape() {
        // The three lesson-video screens share one behaviour: an mp4 path, landscape orientation,
        // playback started and a toast shown.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Tv_video.class, Veda_waif.class, Tei_how_001.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            VideoView video = activity.findViewById(R.id.videoView);
            assertTrue(shadowOf(video).getVideoPath().endsWith(".mp4"));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            // START is the shadow's state after start() was called on the view.
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newAppOpensOnItsLayout() {
        // Only checks that the screen builds and has a content view.
        New_app app = Robolectric.setupActivity(New_app.class);
        assertNotNull(app.findViewById(android.R.id.content));
    }
}
