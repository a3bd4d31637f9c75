/*
 * Lists the videos of one folder in a RecyclerView, with a download button on each row and a
 * selection mode like the downloads list. Taps on a row or on its download button, and long
 * presses, go to listeners set by the caller as adapter positions. Selection is stored on each
 * Video, and canSelect hides every download button while it is true. Outside selection mode, each
 * bind decides on the button by asking Utils about DownloadManager entries whose title matches the
 * video's title, and then by checking the video's file for folderTitle. The button's state is
 * worked out only when a row is bound, so a download that finishes shows up only after the row is
 * redrawn.
 */
package com.taltato.englisha.video_all.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.models.Video;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {

    /**
     * The caller's list itself, not a copy; getVideos returns the same object.
     */
    private ArrayList<Video> videos;
    /**
     * Passed to getSDcardFile during binding; nothing in this class changes it after construction.
     */
    private String folderTitle;
    /**
     * Used only for the DownloadManager lookups made while binding rows.
     */
    private final Context context;

    private DownloadClickListener downloadClickListener;
    private VideoItemClickListener videoItemClickListener;
    private VideoItemLongClickListener videoItemLongClickListener;
    private  boolean canSelect;


    public interface DownloadClickListener{
        public void onDownloadClick(int position);
    }
    public void setDownloadClickListener(DownloadClickListener downloadClickListener){
        this.downloadClickListener = downloadClickListener;
    }

    public interface VideoItemClickListener{
        public void onVideoItemClick(int position);

    }
    public void setVideoItemClickListener(VideoItemClickListener videoItemClickListener){
        this.videoItemClickListener= videoItemClickListener;
    }

    public interface VideoItemLongClickListener{
        public void onVideoItemLongClick(int position);
    }
    public void setVideoItemLongClickListener(VideoItemLongClickListener videoItemLongClickListener){
        this.videoItemLongClickListener =videoItemLongClickListener;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public VideosAdapter(ArrayList<Video> videos, String folderTitle, Context context) {
        this.videos = videos;
        this.folderTitle = folderTitle;
        this.context = context;

    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_layout,parent,false));

    }

    public boolean isCanSelect() {
        return canSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Shows the full title with its extension, unlike the downloads list.
        holder.videoTitleTextView.setText(videos.get(position).getTitle());

        if(getVideos().get(position).isSelected()){
            holder.selectionMarkImageView.setVisibility(View.VISIBLE);
        }else
            holder.selectionMarkImageView.setVisibility(View.GONE);

        // In selection mode the button is hidden with no lookups at all. Otherwise the three
        // checks run in order and stop at the first true one, so one bind can run up to two
        // DownloadManager queries plus one file check. A match needs the download to have been
        // enqueued with this exact getTitle string as its title.
        if(canSelect)
            holder.downloadBtn.setVisibility(View.GONE);
        else {
            // Hide the download button while the video is queued, downloading or already saved
            if(Utils.isFilePending(context,getVideos().get(position).getTitle()) || Utils.isFileDownloading(context,getVideos().get(position).getTitle()) || getVideos().get(position).getSDcardFile(folderTitle).exists())
                holder.downloadBtn.setVisibility(View.GONE);
            else
                holder.downloadBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clears the flag on every video, including rows that are off screen, then rebinds all rows,
     * which reruns the download-button checks for each visible row.
     */
    public void clearSelection(){
        canSelect = false;
        for (Video video : getVideos()) {
            video.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects nothing by itself; it only redraws so every download button hides.
     */
    public void startSelection(){
        canSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in display order on each call, so getSelectedVideosCount scans the whole
     * list each time.
     */
    public ArrayList<Video> getSelectedVideos(){
        ArrayList<Video> selectedVideos = new ArrayList<>();
        for(Video video: getVideos())
            if(video.isSelected())
                selectedVideos.add(video);
        return selectedVideos;
    }
    public int getSelectedVideosCount(){
        return getSelectedVideos().size();
    }



    /**
     * Replaces the reference and rebinds every row, so the marks and button states come from the
     * new list.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private AppCompatTextView videoTitleTextView;

        private AppCompatImageButton downloadBtn;
        private AppCompatImageView selectionMarkImageView;


        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            downloadBtn = itemView.findViewById(R.id.download_btn);
            videoTitleTextView=itemView.findViewById(R.id.video_title_textView);
            selectionMarkImageView = itemView.findViewById(R.id.selection_mark);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The button keeps its own listener, so a tap on it reaches onClick with the button's
            // id rather than the row's.
            downloadBtn.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The view id decides which listener gets the position; with no listener set, the tap
            // is dropped. The position can be NO_POSITION (-1) during removal.
            if(v.getId()==R.id.download_btn) {
                if (downloadClickListener != null)
                    downloadClickListener.onDownloadClick(getAdapterPosition());
            }else
                if(videoItemClickListener!=null)
                    videoItemClickListener.onVideoItemClick(getAdapterPosition());

        }

        @Override
        public boolean onLongClick(View v) {
            // True consumes the long press so no normal click follows; false lets the system
            // handle it.
            if(videoItemLongClickListener!=null){
                videoItemLongClickListener.onVideoItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }

    /**
     * The position must be valid for the current list; only that row is redrawn.
     */
    public void toggleVideoSelection(int position)
    {
        Video video = getVideos().get(position);
        video.setSelected(!video.isSelected());
        notifyItemChanged(position);
    }
}
