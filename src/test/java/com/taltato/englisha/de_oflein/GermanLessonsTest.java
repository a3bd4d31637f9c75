/*
 * Robolectric tests of the German lessons. De_MainActivity's grid opens a Lessonworld for a lesson
 * id, and Lessonworld lists that lesson's words and plays each word's two raw clips one after the
 * other in a dialog. SpeechAdapter rows play their two clips in their own order, and a bad
 * DataBase.txt produces an error. Every MediaPlayer gets a 100 ms clip, so advancing the main
 * looper clock by 110 ms carries playback just past the end of one clip. Players are checked
 * through their shadows: the data source tells which raw clip was loaded, and the state tells
 * whether the player was released.
 */
package com.taltato.englisha.de_oflein;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taltato.englisha.R;
import com.taltato.englisha.de_oflein.Adapters.SpeechAdapter;
import com.taltato.englisha.de_oflein.Modual.Medias;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GermanLessonsTest {
    /**
     * Holds every MediaPlayer created during the test, in creation order, so an index picks out
     * the players a given call made.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    /** Every raw clip plays for 100 ms. */
    @Before
    public void clipsOf100ms() {
        // MediaInfo(100, 0) makes any source last 100 ms and prepare with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    /**
     * Returns the data source a player shows after loading the named raw resource of this package,
     * for comparison with its shadow.
     */
    private static DataSource raw(String name) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.taltato.englisha/raw/" + name));
    }

    private static Lessonworld lesson(int lessonId) {
        return Robolectric.buildActivity(Lessonworld.class, new Intent().putExtra(Lessonworld.GetLessonThamer, lessonId)).setup().get();
    }

    /**
     * Renders each grid position with a fresh view and reads textView3; a missing adapter gives an
     * empty list.
     */
    private static List<String> words(Lessonworld lesson) {
        GridView grid = lesson.findViewById(R.id.listView);
        List<String> words = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            words.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textView3)).getText().toString());
        }
        return words;
    }

    /**
     * Advances the main looper's clock and runs whatever falls due; 0 runs only what is already
     * due.
     */
    private static void idle(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aLessonImageCountsTheTapAndOpensItsLesson() {
        De_MainActivity main = Robolectric.setupActivity(De_MainActivity.class);
        GridView grid = main.findViewById(R.id.gridView);
        // There are 33 lessons, and tapping position 2 must pass lessonId 2 and record one tap in
        // the default preferences as gridCount.
        assertEquals(33, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Lessonworld.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("lessonId", -1));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("gridCount", 0));

        main.findViewById(R.id.hwo_oflein).performClick();
        assertEquals(Tei_how_001.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLessonShowsItsNameAndExactlyItsWordsTheLastRowIncluded() {
        Lessonworld family = lesson(0);
        // Lesson 0 shows exactly three words and lesson 1 shows two, so the last row of each
        // lesson's data must be read too.
        assertEquals("العائلة", ((TextView) family.findViewById(R.id.textView2)).getText().toString());
        assertEquals(java.util.Arrays.asList("الأم", "الأب", "الأخ"), words(family));
        assertEquals(java.util.Arrays.asList("مرحبا", "وداعا"), words(lesson(1)));
    }

    @Test
    public void thePlayerPlaysTheAClipThenTheEClipAndStepsThroughTheWords() {
        Lessonworld family = lesson(0);
        GridView grid = family.findViewById(R.id.listView);
        // Tapping word 0 records one player opening and shows the word's German and Arabic text in
        // the dialog; songPlayer holds the a clip and enMedia holds the e clip.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(family).getInt("playerCount", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView german = dialog.findViewById(R.id.textView5);
        assertEquals("die Mutter", german.getText().toString());
        assertEquals("الأم", ((TextView) dialog.findViewById(R.id.textView4)).getText().toString());
        assertEquals(raw("a1"), shadowOf(family.songPlayer).getDataSource());
        assertEquals(raw("e1"), shadowOf(family.enMedia).getDataSource());

        ToggleButton toggle = dialog.findViewById(R.id.toggleButton);
        // Turning the toggle on plays only the first clip; after 110 ms that clip has ended and
        // the second one plays.
        toggle.setChecked(true);
        assertTrue(family.songPlayer.isPlaying());
        assertFalse(family.enMedia.isPlaying());
        idle(110);
        assertTrue(family.enMedia.isPlaying());
        toggle.setChecked(false); // paused in the second clip

        dialog.findViewById(R.id.button).performClick(); // back: already at the first word
        assertEquals("die Mutter", german.getText().toString());
        // Moving on starts the next word from its first clip alone, even though the toggle was
        // just turned off.
        dialog.findViewById(R.id.button2).performClick();
        assertTrue(family.songPlayer.isPlaying()); // the next word starts from its first clip alone
        assertFalse(family.enMedia.isPlaying());
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("der Bruder", german.getText().toString());
        assertEquals(raw("a6"), shadowOf(family.songPlayer).getDataSource());
        dialog.findViewById(R.id.button2).performClick(); // forward: already at the last word
        assertEquals("der Bruder", german.getText().toString());
        dialog.findViewById(R.id.button).performClick();
        assertEquals("der Vater", german.getText().toString());

        idle(110);
        toggle.setChecked(false); // paused in the second clip
        // Dismissing the dialog, with idle(0) running what the dismissal posted, releases both
        // players; END is the released state.
        dialog.dismiss();
        idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(family.songPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(family.enMedia).getState());

        // Another word opened after the dismissal plays again from its first clip alone.
        grid.getAdapter().getView(1, null, grid).performClick();
        ((ToggleButton) ShadowDialog.getLatestDialog().findViewById(R.id.toggleButton)).setChecked(true);
        assertTrue(family.songPlayer.isPlaying());
        assertFalse(family.enMedia.isPlaying());
    }

    /** A Lessonworld whose assets hold a DataBase.txt with a row that lacks ThamerArabic. */
    public static class BrokenLessonworld extends Lessonworld {
        /**
         * Built on the first call and reused afterwards, so every asset read sees the same
         * archive.
         */
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (assets == null) {
                try {
                    // The archive is a zip with an apk suffix, and addAssetPath reads assets from
                    // inside it under the assets/ prefix.
                    File apk = File.createTempFile("broken", ".apk");
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                        zip.putNextEntry(new ZipEntry("assets/DataBase.txt"));
                        zip.write("[{\"id\": 1, \"activity_id\": 1, \"Thamerenglish\": \"die Mutter\"}]".getBytes("UTF-8"));
                    }
                    // AssetManager's constructor and addAssetPath are not part of the public SDK,
                    // so both are reached by reflection.
                    assets = AssetManager.class.newInstance();
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
                } catch (Exception e) {
                    // getAssets cannot throw checked exceptions, so any failure is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
            return assets;
        }
    }

    @Test
    public void aRowWithAMissingKeyGivesTheErrorToastAndAnEmptyGrid() {
        // The toast must name the missing key, and the grid is left with no adapter.
        Lessonworld broken = Robolectric.buildActivity(BrokenLessonworld.class, new Intent().putExtra(Lessonworld.GetLessonThamer, 0)).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ThamerArabic"));
        assertNull(((GridView) broken.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void speechAdapterRowsPlayTheEClipThenTheGeClip() {
        Medias word = new Medias();
        word.Arabic = "الأم";
        word.English = "die Mutter";
        word.id = 1;
        ArrayList<Medias> list = new ArrayList<>();
        list.add(word);
        Lessonworld activity = lesson(0);
        // Cleared after the lesson is built so that created holds only the adapter's players:
        // index 0 plays ge1 and index 1 plays e1.
        created.clear();
        SpeechAdapter adapter = new SpeechAdapter(activity, list);
        android.view.View row = adapter.getView(0, null, null);
        assertEquals("الأم", ((TextView) row.findViewById(R.id.textarabic)).getText().toString());
        assertEquals("die Mutter", ((TextView) row.findViewById(R.id.textturkey)).getText().toString());
        MediaPlayer ge = created.get(0), e = created.get(1);
        assertEquals(raw("ge1"), shadowOf(ge).getDataSource());
        assertEquals(raw("e1"), shadowOf(e).getDataSource());

        ToggleButton toggle = row.findViewById(R.id.toggleButton);
        // With the toggle on, the e clip plays first, then the ge clip, and after that the toggle
        // turns itself off.
        toggle.setChecked(true);
        assertTrue(e.isPlaying());
        idle(110);
        assertTrue(ge.isPlaying());
        idle(110);
        assertFalse(toggle.isChecked());

        toggle.setChecked(true);
        idle(110);
        toggle.setChecked(false); // stopped in the second clip
        // A second getView creates players 2 and 3, ge before e as in the first row, so index 3 is
        // the new row's e player.
        android.view.View other = adapter.getView(0, null, null);
        ((ToggleButton) other.findViewById(R.id.toggleButton)).setChecked(true);
        assertTrue(created.get(3).isPlaying()); // the other row starts from its first clip
        assertFalse(created.get(2).isPlaying());

        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the row to the content view and removing it again detaches it as a list would,
        // and the detach releases both of the row's players.
        content.addView(row);
        content.removeView(row); // the list drops the row
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(e).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ge).getState());
    }
}
