/*
 * Shows one vocabulary lesson: the "lessonId" extra picks a title from a fixed list and selects
 * the entries of a JSON asset whose activity_id is that index plus one, and a grid lists their
 * Arabic text. Tapping a cell raises a stored tap counter and opens a dialog that shows the word
 * in Arabic and English and plays two raw clips named "a" and "e" plus the word id, the "a" clip
 * first and the "e" clip chained after it. Next and back buttons in the dialog step through the
 * lesson's words, releasing the current pair of players and creating a new pair each time. The two
 * players and the preferences are activity fields, so the adapter, the dialog's listeners and the
 * dismiss handler all act on whichever pair was created last.
 */
package com.taltato.englisha.de_oflein;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.taltato.englisha.R;
import com.taltato.englisha.SetUpAds;
import com.taltato.englisha.de_oflein.Modual.Medias;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lessonworld extends AppCompatActivity {
    int gridCount = 0;
    public static final String GetLessonThamer = "lessonId";

    /**
     * Lesson titles indexed by the "lessonId" extra. There are 33 entries, so valid ids run from 0
     * to 32, and the same id plus one is the activity_id looked up in the asset.
     */
    String[] lessonsNames = {"العائلة", "تعارف", "المدرسة", " اللغة و البلدان", "الكتابة و القراءة", "الارقام", "الوقت", "الانشطة", "الالوان", "الفواكه و الخضر"
            , "  الطقس و الفصول", "في البيت", "المواعيد", "في المدينة", "في الطبيعة", "في الفندق ", "في المطعم", "في المطار", "النقل", "السؤال عن الاتجاهات", "في الحديقة"
            , "عند الطبيب", "في مكتب البريد", "في البنك", "عطلة", "الرياضة", "تسوق", "الاحاسيس", "نفي", " ضمائر الملكية", " قضاء الحاجات", "الاسباب", "الصفات"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set first so findViewById can find the ad frame, which is then handed
        // to SetUpAds.showBannerView.
        setContentView(R.layout.de_lessonworld);
        SetUpAds setUpAds = new SetUpAds(Lessonworld.this, false);
        FrameLayout adContainer = findViewById(R.id.adView);
        setUpAds.showBannerView(adContainer);


        // Must be set here, before any grid cell can be tapped, since the click handler reads the
        // tap count from these preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        requestNewInterstitial();
        TextView textView = findViewById(R.id.textView2);
        // A missing extra falls back to 0, the first title; an id outside 0 to 32 throws
        // ArrayIndexOutOfBoundsException here.
        textView.setText(lessonsNames[getIntent().getIntExtra(GetLessonThamer, 0)]);
        GridView gridView = findViewById(R.id.listView);
        // Gives songPlayer an initial value; each tap on a cell replaces it with a player created
        // from a raw clip.
        songPlayer = new MediaPlayer();


        //Read DataBase From Asset And Set Up To GridView


        ArrayList<Medias> words = new ArrayList<>();

        try {
            StringBuilder sb = new StringBuilder();
            String line;
            int size = 8;
            // The asset is read as UTF-8 so the Arabic fields decode correctly; the 8 is the
            // reader's buffer size in characters.
            BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("DataBase.txt"), "UTF-8"), size);
            while ((line = br.readLine()) != null) {
                // readLine drops line endings, so one newline is put back per line; the JSON
                // parser treats them as whitespace.
                sb.append(line + "\n");
            }
            br.close();
            // The asset must hold one top-level JSON array of objects; anything else throws
            // JSONException, which is caught below.
            JSONArray AllLessons = new JSONArray(sb.toString());

            JSONObject GetLessonJSON;
            // Scans every entry of the asset; the test below keeps only those of the current
            // lesson.
            for (int i = 0; i < AllLessons.length(); i++) {
                GetLessonJSON = AllLessons.getJSONObject(i);

                // Lesson ids start at 0 but activity_id starts at 1: lessonId 4 keeps only entries
                // with activity_id 5. Words keep their order in the file, and a lesson with no
                // matching entries gives an empty grid.
                if (GetLessonJSON.getInt("activity_id") == getIntent().getIntExtra(GetLessonThamer, 0) + 1) {
                    // Each kept entry must have Thamerenglish, ThamerArabic and id keys; a missing
                    // key throws JSONException and the grid is left without an adapter.
                    Medias med = new Medias();
                    med.English = GetLessonJSON.getString("Thamerenglish");
                    med.Arabic = GetLessonJSON.getString("ThamerArabic");
                    med.id = GetLessonJSON.getInt("id");
                    words.add(med);
                }

            }


            // Reached only after the whole file parsed, so a read or parse error leaves the grid
            // with no adapter and no cells.
            gridView.setAdapter(new listAdapter(Lessonworld.this, words));

        } catch (IOException e) {
            // Errors are only shown as a long toast with the exception text; the activity stays
            // open with the title set.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * An inner class, so rows and dialogs reach the activity's preferences and player fields and
     * can call getPackageName.
     */
    class listAdapter extends BaseAdapter {

        Context ctx;
        ArrayList<Medias> list = new ArrayList<Medias>();

        /**
         * The list passed in replaces the empty one made by the field initializer; the adapter
         * keeps that same reference.
         */
        public listAdapter(Context ctx, ArrayList list) {
            this.ctx = ctx;
            this.list = list;
        }

        /**
         * Index in list of the word shown in the open dialog; next and back keep it between 0 and
         * list.size() - 1.
         */
        int currentPosition;
        boolean flag = true;


        @Override
        public int getCount() {
            // The count is the number of words kept for this lesson, so an empty lesson draws no
            // cells.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call, with attachToRoot false so the grid adds
            // the view itself.
            View wordItem = layoutInflater.inflate(R.layout.de_single_word, viewGroup, false);
            TextView wordname = wordItem.findViewById(R.id.textView3);
            // The cell shows only the Arabic text; the English text appears only in the dialog.
            wordname.setText(list.get(position).Arabic);

            wordItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The stored value is read rather than the field, so the count keeps rising
                    // across launches: a stored 4 becomes 5 and apply() writes it back
                    // asynchronously.
                    playerCount = prefs.getInt("playerCount", 0);
                    playerCount++;
                    PreferenceManager.getDefaultSharedPreferences(Lessonworld.this).
                            edit().
                            putInt("playerCount", playerCount)
                            .apply();


                    // currentPosition belongs to the whole adapter. Each dialog starts from the
                    // clicked row, and the buttons move it from there, each word from its first clip.
                    currentPosition = position;
                    flag = true;

                    // The dialog is built on the activity, whose window it attaches to.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Lessonworld.this);
                    LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent because setView below makes the dialog its
                    // container.
                    View view1 = layoutInflater.inflate(R.layout.de_player, null, false);

                    Button btn_next = view1.findViewById(R.id.button2);
                    Button btn_back = view1.findViewById(R.id.button);
                    final TextView TC_Body = view1.findViewById(R.id.textView4);
                    final TextView TC_Head = view1.findViewById(R.id.textView5);


                    final ToggleButton Play_Pause = view1.findViewById(R.id.toggleButton);

                    // Body shows the Arabic text and Head the English text; next and back refresh
                    // both for the new position.
                    TC_Body.setText(list.get(currentPosition).Arabic);
                    TC_Head.setText(list.get(currentPosition).English);


                    Uri EN_Uri, SG_Uri;
                    // Clip names come from the word id: id 12 gives raw/e12 for enMedia and
                    // raw/a12 for songPlayer, the clip played first.
                    EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                    SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);


                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // be called on it directly; it returns null when the resource cannot be
                    // opened, so both raw clips must exist for every id.
                    songPlayer = MediaPlayer.create(ctx, SG_Uri);
                    enMedia = MediaPlayer.create(ctx, EN_Uri);


                    // Called before the listener is attached, so this reset fires no callback and
                    // the dialog opens in the play state.
                    Play_Pause.setChecked(false);
                    Play_Pause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                            // Trace: the first press with flag true starts songPlayer; when it
                            // ends PlayEnAfterSong starts enMedia and sets flag false; a pause
                            // then pauses enMedia, and the next press, seeing flag false, resumes
                            // enMedia instead of restarting songPlayer.
                            if (isChecked) {
                                Play_Pause.setBackgroundResource(R.drawable.pause);
                                // flag picks which clip a press of play starts. True means
                                // songPlayer (the "a" clip) and false means enMedia (the "e"
                                // clip). It is an adapter field, set back to true for each new
                                // word.
                                if (!songPlayer.isPlaying() && flag == true) {
                                    songPlayer.start();
                                } else if (!enMedia.isPlaying() && flag == false) {
                                    enMedia.start();
                                }

                            } else {
                                // In this chain only one clip plays at a time, so at most one
                                // pause call is made, songPlayer being checked first.
                                Play_Pause.setBackgroundResource(R.drawable.playbutton);
                                if (songPlayer.isPlaying()) {
                                    songPlayer.pause();

                                } else if (enMedia.isPlaying()) {
                                    enMedia.pause();

                                }

                            }
                            // Completion listeners are attached here, after every toggle change,
                            // not when the players are created; for a pair built by next or back
                            // this is also where enMedia gets its reset listener, and setChecked
                            // calls this listener only when the checked state actually changes.
                            songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                            enMedia.setOnCompletionListener(new ResetOnEnComplete());

                        }

                        // Runs when the "e" clip ends: unchecking the toggle calls the listener
                        // above with false, which restores the play icon and finds nothing playing
                        // to pause; flag then goes back to true so the next press starts from the
                        // "a" clip.
                        class ResetOnEnComplete implements MediaPlayer.OnCompletionListener {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                Play_Pause.setChecked(false);
                                flag = true;
                            }
                        }

                        // Chains the clips: the "e" clip starts as soon as the "a" clip completes,
                        // and flag false makes a later play press resume the "e" clip.
                        class PlayEnAfterSong implements MediaPlayer.OnCompletionListener {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                enMedia.start();
                                flag = false;

                            }
                        }

                    });

                    btn_next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At the last word a press does nothing: with 5 words and
                            // currentPosition 4, the test 4 < 4 fails.
                            if (currentPosition < (list.size() - 1)) {
                                currentPosition++;


                                /*** SET TEXT**/
                                TC_Body.setText(list.get(currentPosition).Arabic);
                                TC_Head.setText(list.get(currentPosition).English);

                                /*** Stop **/
                                songPlayer.release();
                                enMedia.release();
                                Uri EN_Uri, SG_Uri;
                                EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                                SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);

                                songPlayer = MediaPlayer.create(ctx, SG_Uri);
                                enMedia = MediaPlayer.create(ctx, EN_Uri);
                                // Each new word starts from its "a" clip, and it starts at once
                                // without waiting for a play press.
                                flag = true;
                                songPlayer.start();
                                // Set here because the toggle listener, which normally attaches
                                // it, runs only if the toggle changes state.
                                songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                                // Shows the pause icon to match the clip now playing; if the
                                // toggle was off this calls the toggle listener, which finds
                                // songPlayer playing and only reattaches the completion listeners.
                                Play_Pause.setChecked(true);
                            }
                        }

                        // Local classes are visible only inside the block that declares them, so
                        // this listener declares its own copy; it starts the "e" clip and sets
                        // flag false.
                        class PlayEnAfterSong implements MediaPlayer.OnCompletionListener

                        {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                enMedia.start();
                                flag = false;

                            }
                        }
                    });

                    btn_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At the first word a press does nothing, since currentPosition 0
                            // cannot go lower.
                            if (currentPosition > 0) {
                                currentPosition--;

                                /*** SET TEXT**/
                                TC_Body.setText(list.get(currentPosition).Arabic);
                                TC_Head.setText(list.get(currentPosition).English);

                                /*** Stop **/
                                songPlayer.release();
                                enMedia.release();

                                Uri EN_Uri, SG_Uri;
                                EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                                SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);
                                songPlayer = MediaPlayer.create(ctx, SG_Uri);
                                enMedia = MediaPlayer.create(ctx, EN_Uri);
                                flag = true;
                                songPlayer.start();
                                songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                                Play_Pause.setChecked(true);
                            }

                        }

                        class PlayEnAfterSong implements MediaPlayer.OnCompletionListener

                        {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                enMedia.start();
                                flag = false;

                            }
                        }
                    });
                    builder.setView(view1);


                    // Dialogs from this builder can be cancelled by the back key or a touch
                    // outside, and cancelling also dismisses, so this runs however the dialog
                    // closes.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            // The players are released; a later click creates new ones.
                            enMedia.release();
                            songPlayer.release();

                        }
                    });


                    // show() creates and displays the dialog and returns at once; from then on
                    // playback is driven only by the listeners wired above.
                    builder.show();

                }

                class OpenPlayerRunnable implements Runnable {

                    @Override
                    public void run() {


                        currentPosition = position;

                        AlertDialog.Builder builder = new AlertDialog.Builder(Lessonworld.this);
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view1 = layoutInflater.inflate(R.layout.de_player, null, false);

                        Button btn_next = view1.findViewById(R.id.button2);
                        Button btn_back = view1.findViewById(R.id.button);
                        final TextView TC_Body = view1.findViewById(R.id.textView4);
                        final TextView TC_Head = view1.findViewById(R.id.textView5);

                        final ToggleButton Play_Pause = view1.findViewById(R.id.toggleButton);

                        TC_Body.setText(list.get(currentPosition).Arabic);
                        TC_Head.setText(list.get(currentPosition).English);

                        Uri EN_Uri, SG_Uri;
                        EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                        SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);
                        songPlayer = MediaPlayer.create(ctx, SG_Uri);
                        enMedia = MediaPlayer.create(ctx, EN_Uri);
                        Play_Pause.setChecked(false);
                        Play_Pause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                                if (isChecked) {
                                    Play_Pause.setBackgroundResource(R.drawable.pause);
                                    if (!songPlayer.isPlaying() && flag == true) {
                                        songPlayer.start();
                                    } else if (!enMedia.isPlaying() && flag == false) {
                                        enMedia.start();
                                    }

                                } else {
                                    Play_Pause.setBackgroundResource(R.drawable.playbutton);
                                    if (songPlayer.isPlaying()) {
                                        songPlayer.pause();

                                    } else if (enMedia.isPlaying()) {
                                        enMedia.pause();

                                    }

                                }
                                songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                                enMedia.setOnCompletionListener(new ResetOnEnComplete());

                            }

                            class ResetOnEnComplete implements MediaPlayer.OnCompletionListener {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    Play_Pause.setChecked(false);
                                    flag = true;
                                }
                            }

                            class PlayEnAfterSong implements MediaPlayer.OnCompletionListener {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    enMedia.start();
                                    flag = false;

                                }
                            }

                        });


                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentPosition < (list.size() - 1)) {
                                    currentPosition++;


                                    /*** SET TEXT**/
                                    TC_Body.setText(list.get(currentPosition).Arabic);
                                    TC_Head.setText(list.get(currentPosition).English);

                                    /*** Stop **/
                                    songPlayer.release();
                                    enMedia.release();
                                    Uri EN_Uri, SG_Uri;
                                    EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                                    SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);

                                    songPlayer = MediaPlayer.create(ctx, SG_Uri);
                                    enMedia = MediaPlayer.create(ctx, EN_Uri);
                                    songPlayer.start();
                                    songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                                    Play_Pause.setChecked(true);
                                }
                            }

                            class PlayEnAfterSong implements MediaPlayer.OnCompletionListener

                            {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    enMedia.start();
                                    flag = false;

                                }
                            }
                        });

                        btn_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentPosition > 0) {
                                    currentPosition--;

                                    /*** SET TEXT**/
                                    TC_Body.setText(list.get(currentPosition).Arabic);
                                    TC_Head.setText(list.get(currentPosition).English);

                                    /*** Stop **/
                                    songPlayer.release();
                                    enMedia.release();

                                    Uri EN_Uri, SG_Uri;
                                    EN_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/e" + list.get(currentPosition).id);
                                    SG_Uri = Uri.parse("android.resource://" + getPackageName() + "/raw/a" + list.get(currentPosition).id);
                                    songPlayer = MediaPlayer.create(ctx, SG_Uri);
                                    enMedia = MediaPlayer.create(ctx, EN_Uri);
                                    songPlayer.start();
                                    songPlayer.setOnCompletionListener(new PlayEnAfterSong());
                                    Play_Pause.setChecked(true);
                                }

                            }

                            class PlayEnAfterSong implements MediaPlayer.OnCompletionListener

                            {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    enMedia.start();
                                    flag = false;

                                }
                            }
                        });
                        builder.setView(view1);


                        builder.show();

                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                Toast.makeText(getApplicationContext(), "a77a", Toast.LENGTH_SHORT).show();
                                enMedia.stop();
                                songPlayer.stop();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                Toast.makeText(getApplicationContext(), "dialog", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }
            });


            return wordItem;
        }
    }

    /**
     * Copy of the stored "playerCount" value; the click handler reloads it from the preferences
     * before each increment.
     */
    int playerCount = 0;
    /**
     * Player for the "e" clip of the current word; replaced on each tap and on each next or back
     * press.
     */
    MediaPlayer enMedia;
    /**
     * Player for the "a" clip of the current word; always created together with enMedia as one
     * pair.
     */
    MediaPlayer songPlayer;
    /**
     * Default preferences, set in onCreate and read by every tap on a grid cell.
     */
    SharedPreferences prefs;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestNewInterstitial() {

    }

    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdClosed() {
            requestNewInterstitial();
        }
    }
}
