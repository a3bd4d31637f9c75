/*
 * Lists downloaded videos in a RecyclerView and switches the whole list between a normal mode and
 * a selection mode. Row taps, long presses and delete-button taps are passed to listeners set by
 * the caller as adapter positions, and the adapter does nothing else with them. Selection state is
 * stored on each Video through isSelected, while canSelect decides for every row whether the
 * delete button is shown. startSelection and clearSelection change the mode and redraw all rows,
 * and toggleVideoSelection flips one video and redraws only its row.
 */
package com.taltato.englisha.video_all.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.video_all.models.Video;

import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.VideoViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, and getDownloads returns the same object, so
     * edits made through it appear only after a notify call.
     */
    private ArrayList<Video> downloads;
    private DeleteClickListener deleteClickListener;
    private VideoItemClickListener videoItemClickListener;
    /**
     * Set only by startSelection and cleared only by clearSelection; onBindViewHolder reads it to
     * hide every delete button while it is true.
     */
    private boolean canSelect;
    private VideoItemLongClickListener videoItemLongClickListener;

    public ArrayList<Video> getDownloads() {
        return downloads;
    }

    /**
     * The position comes from getAdapterPosition, so it can be RecyclerView.NO_POSITION (-1) if
     * the row is tapped while its item is being removed.
     */
    public interface DeleteClickListener{
        public void onDeleteClick(int position);
    }
    public void setDeleteClickListener(DeleteClickListener deleteClickListener){
        this.deleteClickListener = deleteClickListener;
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

    public DownloadsAdapter(ArrayList<Video> downloads) {
        this.downloads = downloads;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videodownloads_item_layout,parent,false));
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Shows the title without its last extension, so "lesson1.mp4" is shown as "lesson1". A
        // title with no '.' is shown whole.
        holder.videoTitleTextView.setText(downloads.get(position).getTitleWithoutExtension());
        // Views are recycled, so both branches must set the visibility; otherwise a reused row
        // would keep the previous item's mark.
        if(getDownloads().get(position).isSelected()){
            holder.selectionMarkImageView.setVisibility(View.VISIBLE);
        }else
            holder.selectionMarkImageView.setVisibility(View.GONE);

        if(canSelect)
            holder.deleteBtn.setVisibility(View.GONE);
        else
            holder.deleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the flag on every video in the list, including rows that are off screen, then rebinds
     * all rows so marks go away and delete buttons come back.
     */
    public void clearSelection(){
        canSelect = false;
        for (Video video : getDownloads()) {
            video.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects nothing by itself; it only redraws so the delete buttons hide.
     */
    public void startSelection(){
        canSelect = true;
        notifyDataSetChanged();
    }
    /**
     * Builds a new list in display order on each call, so the count costs a full scan; flags
     * [true, false, true] give the first and third videos and a count of 2.
     */
    public ArrayList<Video> getSelectedDownloads(){
        ArrayList<Video> selectedVideos = new ArrayList<>();
        for(Video video:getDownloads())
            if(video.isSelected())
                selectedVideos.add(video);
        return selectedVideos;
    }
    public int getSelectedVideosCount(){
        return getSelectedDownloads().size();
    }

    /**
     * Replaces the reference and redraws every row, so the selection marks now come from the new
     * Video objects.
     */
    public void setDownloads(ArrayList<Video> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        private AppCompatTextView videoTitleTextView;
        private AppCompatImageButton deleteBtn;
        private AppCompatImageView selectionMarkImageView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteBtn=itemView.findViewById(R.id.delete_btn);
            videoTitleTextView=itemView.findViewById(R.id.video_title_textView);
            selectionMarkImageView = itemView.findViewById(R.id.selection_mark);
            // The delete button has its own listener, so a tap on it reaches onClick with the
            // button's id rather than the row's.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            deleteBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row and the delete button share this handler, and the view id decides which
            // listener is called; with no listener set, the tap is ignored.
            if(v.getId()==R.id.delete_btn) {
                if(deleteClickListener!=null)
                    deleteClickListener.onDeleteClick(getAdapterPosition());
            } else {
                if (videoItemClickListener != null)
                    videoItemClickListener.onVideoItemClick(getAdapterPosition());
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press so no normal click follows; returning false
            // leaves it to the system when no listener is set.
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
        Video video = getDownloads().get(position);
        video.setSelected(!video.isSelected());
        notifyItemChanged(position);
    }
}
