/*
 * Builds one list row per Medias entry that shows its two text fields and holds a toggle button to
 * play two audio clips in sequence. Each getView call inflates a new row and creates two
 * MediaPlayers from raw resources named "e" or "ge" plus the entry's id. The players are released
 * when the row leaves the window. The toggle's listener keeps a flag that decides which clip the
 * next start resumes. When the first clip completes, the second starts, and when the second
 * completes, the toggle is unchecked and the flag is reset.
 */
package com.taltato.englisha.de_oflein.Adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.taltato.englisha.R;
import com.taltato.englisha.de_oflein.Modual.Medias;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class SpeechAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * same list object and does not keep a copy.
     */
    ArrayList<Medias> list=new ArrayList<>();
    int currentPosition;
    public SpeechAdapter(Context context, ArrayList list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // Gives one row per entry. An empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        rowView = inflater.inflate(R.layout.de_items, parent, false);
        AutofitTextView textView=rowView.findViewById(R.id.textarabic);
        textView.setText(list.get(position).Arabic);
        AutofitTextView textView2=rowView.findViewById(R.id.textturkey);
        textView2.setText(list.get(position).English);
        // With id 7, the clips are the raw resources "e7" and "ge7" in this app's package.
        Uri EnglishMediaFile = Uri.parse("android.resource://" + context.getPackageName() + "/raw/e"+list.get(position).id);
        Uri GermanMediaFile = Uri.parse("android.resource://" + context.getPackageName() + "/raw/ge"+list.get(position).id);
        // MediaPlayer.create returns an already prepared player, so the toggle listener can call
        // start directly.
        MediaPlayer GermanMediaPlayer = MediaPlayer.create(context, GermanMediaFile);
        MediaPlayer EnglishMediaPlayer = MediaPlayer.create(context, EnglishMediaFile);
        ToggleButton toggleButton = rowView.findViewById(R.id.toggleButton);
        // The toggle is unchecked before its listener is attached, so this call does not trigger
        // any playback code.
        toggleButton.setChecked(false);
        // A row's players live as long as its view: they are released once the list drops it.
        rowView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                GermanMediaPlayer.release();
                EnglishMediaPlayer.release();
            }
        });
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * Kept by each row: true means the next start plays the first clip, false the second.
             */
            boolean flag=true;
            // Chains the clips: the end of the first starts the second. Setting flag to false
            // means a pause and a resume during the second clip resume the second, not the first.
            class EnglishCompletionListener implements MediaPlayer.OnCompletionListener {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    GermanMediaPlayer.start();
                    flag=false;
                }
            }
            class GermanCompletionListener implements MediaPlayer.OnCompletionListener {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Unchecking the toggle re-enters onCheckedChanged with false, which restores
                    // the play icon; nothing is playing, so nothing is paused. With flag true, the
                    // next press starts from the first clip.
                    toggleButton.setChecked(false);
                    flag=true;
                }
            }
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    toggleButton.setBackgroundResource(R.drawable.pause);
                    // Trace: the first press (flag true) starts the first clip, the second press
                    // pauses it, and the third press resumes it because flag is still true.
                    if (!EnglishMediaPlayer.isPlaying() && flag)
                    {
                        EnglishMediaPlayer.start();
                    }else if (!GermanMediaPlayer.isPlaying()&& !flag)
                    {
                        GermanMediaPlayer.start();
                    }
                }
                else
                {
                    toggleButton.setBackgroundResource(R.drawable.playbutton);
                    if (EnglishMediaPlayer.isPlaying())
                    {
                        EnglishMediaPlayer.pause();
                    }else if (GermanMediaPlayer.isPlaying())
                    {
                        GermanMediaPlayer.pause();
                    }
                }
                // New completion listeners replace the earlier ones on every toggle change. They
                // all share this anonymous listener's flag.
                EnglishMediaPlayer.setOnCompletionListener(new EnglishCompletionListener());
                GermanMediaPlayer.setOnCompletionListener(new GermanCompletionListener());
            }


        });

        return rowView;
    }

}
