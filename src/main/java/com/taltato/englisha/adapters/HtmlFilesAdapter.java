/*
 * Binds a list of HtmlFile items to RecyclerView rows inflated from html_file_layout, each showing
 * a title plus either a remove button with its folder titles or a favorite button whose icon
 * follows a database lookup. The constructor's showDeleteBtn flag picks the mode. Each row's
 * holder sends taps on the remove button, the favorite button or the row itself to one of three
 * listener interfaces. It passes the adapter position, so the caller can index the same list that
 * getHtmlFiles returns.
 */
package com.taltato.englisha.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.classes.Utils;
import com.taltato.englisha.models.HtmlFile;

import java.util.ArrayList;

public class HtmlFilesAdapter extends RecyclerView.Adapter<HtmlFilesAdapter.HtmlFileViewHolder> {

    /**
     * Held by reference, not copied, so in-place changes show up on the next bind, but callers
     * that change the list this way must notify the adapter themselves.
     */
    private ArrayList<HtmlFile> htmlFiles;
    private HtmlFileClickListener htmlFileClickListener;
    private RemoveButtonClickListener removeButtonClickListener;
    private FavoriteButtonClickListener favoriteButtonClickListener;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch in
     * onBindViewHolder and a recycled holder never switches modes.
     */
    private boolean showDeleteBtn;

    /**
     * Optional; while it is unset, favorite taps are ignored.
     */
    public void setFavoriteButtonClickListener(FavoriteButtonClickListener favoriteButtonClickListener) {
        this.favoriteButtonClickListener = favoriteButtonClickListener;
    }

    /**
     * Optional; while it is unset, remove taps are ignored.
     */
    public void setRemoveButtonClickListener(RemoveButtonClickListener removeButtonClickListener) {
        this.removeButtonClickListener = removeButtonClickListener;
    }

    @NonNull
    @Override
    public HtmlFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HtmlFileViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.html_file_layout, parent, false)
        );
    }

    public HtmlFilesAdapter(ArrayList<HtmlFile> htmlFiles, HtmlFileClickListener htmlFileClickListener,
                            boolean showDeleteBtn) {
        this.htmlFiles = htmlFiles;
        this.htmlFileClickListener = htmlFileClickListener;
        this.showDeleteBtn = showDeleteBtn;
    }

    public ArrayList<HtmlFile> getHtmlFiles() {
        return htmlFiles;
    }

    /**
     * Swaps in the new list and redraws every row with notifyDataSetChanged, since no per-item
     * change information is kept.
     */
    public void setHtmlFiles(ArrayList<HtmlFile> htmlFiles) {
        this.htmlFiles = htmlFiles;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HtmlFileViewHolder holder, int position) {
        holder.htmlFileTitle.setText(getHtmlFiles().get(position).getTitle());
        // Remove mode shows the remove button and the folder path and hides the favorite button so
        // it cannot be tapped; main folder title "A" and sub folder title "B" are shown as "A -
        // B".
        if (showDeleteBtn) {
            holder.removeBtn.setVisibility(View.VISIBLE);
            holder.favoriteBtn.setVisibility(View.GONE);
            holder.sectionsTitles.setVisibility(View.VISIBLE);
            holder.sectionsTitles.setText(String.format("%s - %s", getHtmlFiles().get(position).getMainFolderTitle(), getHtmlFiles().get(position).getSubFolderTitle()));
        } else {
            // Favorite mode queries the database manager on every bind, so the icon matches the
            // stored result whenever a row scrolls into view; the remove button and folder titles
            // keep the visibility the layout gives them.
            if (Utils.getDatabaseManager(holder.favoriteBtn.getContext()).isHtmlFileInFavorites(getHtmlFiles().get(position))) {
                holder.favoriteBtn.setImageResource(R.drawable.favorite_icon);
            } else {
                holder.favoriteBtn.setImageResource(R.drawable.favorite_border_icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getHtmlFiles().size();
    }

    public interface HtmlFileClickListener {
        void onHtmlFileClick(int position);
    }

    public interface RemoveButtonClickListener {
        void onRemoveButtonClick(int position);
    }

    public interface FavoriteButtonClickListener {
        void onFavoriteButtonClick(int position);
    }

    class HtmlFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView htmlFileTitle, sectionsTitles;
        private AppCompatImageButton removeBtn, favoriteBtn;

        HtmlFileViewHolder(@NonNull View itemView) {
            super(itemView);
            sectionsTitles = itemView.findViewById(R.id.sections_titles);
            htmlFileTitle = itemView.findViewById(R.id.html_file_title);
            removeBtn = itemView.findViewById(R.id.remove_btn);
            favoriteBtn = itemView.findViewById(R.id.favorite_btn);
            removeBtn.setOnClickListener(this);
            favoriteBtn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The clicked view's id picks the target: the two buttons by their ids, and any other
            // view counts as a tap on the whole row. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while a row is being removed or not yet laid out, and
            // that value is passed on unchanged.
            int btnId = view.getId();
            if (btnId == R.id.remove_btn) {
                if (removeButtonClickListener != null) {
                    removeButtonClickListener.onRemoveButtonClick(getAdapterPosition());
                }
            } else if (btnId == R.id.favorite_btn) {
                if (favoriteButtonClickListener != null) {
                    favoriteButtonClickListener.onFavoriteButtonClick(getAdapterPosition());
                }
            } else {
                if (htmlFileClickListener != null) {
                    htmlFileClickListener.onHtmlFileClick(getAdapterPosition());
                }
            }
        }
    }
}
