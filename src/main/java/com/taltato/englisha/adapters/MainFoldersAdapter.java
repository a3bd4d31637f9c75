/*
 * Shows MainFolder titles as rows inflated from main_folder_layout and reports a tap on any row to
 * one MainFolderClickListener. It passes the row's adapter position, which indexes the list that
 * getMainFolders returns. The list is kept by reference, and there is no setter or notify call
 * here, so any change to it needs the caller to notify the adapter.
 */
package com.taltato.englisha.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.models.MainFolder;

import java.util.ArrayList;

public class MainFoldersAdapter extends RecyclerView.Adapter<MainFoldersAdapter.MainFolderViewHolder> {

    private ArrayList<MainFolder> mainFolders;
    private MainFolderClickListener mainFolderClickListener;

    public ArrayList<MainFolder> getMainFolders() {
        return mainFolders;
    }

    public MainFoldersAdapter(ArrayList<MainFolder> mainFolders, MainFolderClickListener mainFolderClickListener) {
        this.mainFolders = mainFolders;
        this.mainFolderClickListener = mainFolderClickListener;
    }

    @NonNull
    @Override
    public MainFolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainFolderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_folder_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainFolderViewHolder holder, int position) {
        // Only the title is bound, so a recycled row needs nothing else reset.
        holder.mainFolderTitle.setText(getMainFolders().get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return getMainFolders().size();
    }

    public interface MainFolderClickListener {
        void onMainFolderClick(int position);
    }

    class MainFolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView mainFolderTitle;

        MainFolderViewHolder(@NonNull View itemView) {
            super(itemView);
            mainFolderTitle = itemView.findViewById(R.id.main_folder_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener makes taps do nothing. A tap while the row is leaving the layout can
            // deliver RecyclerView.NO_POSITION (-1), which the listener must not use as an index.
            if (mainFolderClickListener != null) {
                mainFolderClickListener.onMainFolderClick(getAdapterPosition());
            }
        }
    }
}
