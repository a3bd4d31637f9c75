/*
 * Renders SubFolder titles into rows inflated from sub_folder_layout and forwards each row tap to
 * the SubFolderClickListener given at construction. It passes the adapter position, which indexes
 * the list that getSubFolders returns. The adapter keeps the caller's list by reference and has no
 * method to replace it, so the caller must follow any edit to that list with its own notify call.
 */
package com.taltato.englisha.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.models.SubFolder;

import java.util.ArrayList;

public class SubFoldersAdapter extends RecyclerView.Adapter<SubFoldersAdapter.SubFolderViewHolder> {

    private ArrayList<SubFolder> subFolders;
    private SubFolderClickListener subFolderClickListener;

    public SubFoldersAdapter(ArrayList<SubFolder> subFolders, SubFolderClickListener subFolderClickListener) {
        this.subFolders = subFolders;
        this.subFolderClickListener = subFolderClickListener;
    }

    public ArrayList<SubFolder> getSubFolders() {
        return subFolders;
    }

    @NonNull
    @Override
    public SubFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubFolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_folder_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubFolderViewHolder holder, int position) {
        // Only the title is bound, so a recycled row needs no other reset.
        holder.subFolderTitle.setText(getSubFolders().get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return getSubFolders().size();
    }

    public interface SubFolderClickListener {
        void onSubFolderClick(int position);
    }

    class SubFolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView subFolderTitle;

        SubFolderViewHolder(@NonNull View itemView) {
            super(itemView);
            subFolderTitle = itemView.findViewById(R.id.sub_folder_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps do nothing. A tap during removal or layout can pass
            // RecyclerView.NO_POSITION (-1), so listeners should check the value before indexing
            // the list.
            if (subFolderClickListener != null) {
                subFolderClickListener.onSubFolderClick(getAdapterPosition());
            }
        }
    }
}
