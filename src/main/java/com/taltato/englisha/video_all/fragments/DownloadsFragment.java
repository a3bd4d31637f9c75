/*
 * Lists the files found in the download folder named by the "foldertitle" key of the app's files
 * JSON, and lets the user play, search, select and delete them. getDownloadsList reads that folder
 * into the downloads list and also sets folderTitle, which deleteVideo and startPlayerActivity
 * later use. The adapter shows either the full list or a filtered list built from it by the search
 * box. A long press opens an action mode that puts the adapter into selection. Taps then toggle
 * items, and the mode ends once nothing is left selected.
 */
package com.taltato.englisha.video_all.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.video_all.activities.MainActivity;
import com.taltato.englisha.video_all.activities.PlayerActivity;
import com.taltato.englisha.video_all.adapters.DownloadsAdapter;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.models.Video;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsFragment extends Fragment {

	private RecyclerView downloadsListView;
	private DownloadsAdapter downloadsAdapter;
	private View mainView;
	private SearchView searchView;
	private ArrayList<Video> downloadsFilter;
	private ArrayList<Video> downloads;
	private String folderTitle;
	private Video currentVideo;
	private ActionMode downloadsActionMode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept so that findViews can look up the list inside it after
		// onCreateView returns.
		mainView = inflater.inflate(R.layout.videofragment_downloads, container, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters: the RecyclerView must be found before initialize attaches an adapter to
		// it, and the adapter must exist before setListeners registers callbacks on it.
		findViews();
		initialize();
		setListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the query and collapses the search box, and ends any open action mode, whose
		// onDestroyActionMode then clears the adapter's selection.
		searchView.setQuery("", false);
		searchView.onActionViewCollapsed();
		if (downloadsActionMode != null) downloadsActionMode.finish();

	}

	private void setListeners() {
		downloadsAdapter.setDeleteClickListener(new DownloadsAdapter.DeleteClickListener() {

				@Override
				public void onDeleteClick(int position) {
					// The position refers to the adapter's current list, so during a search it
					// indexes the filtered list, not downloads.
					showDeleteConfirmDialog(getString(R.string.delete_video), downloadsAdapter.getDownloads().get(position));
				}
			});
		downloadsAdapter.setVideoItemClickListener(new DownloadsAdapter.VideoItemClickListener() {

				@Override
				public void onVideoItemClick(int position) {
					if (downloadsAdapter.isCanSelect()) {
						downloadsAdapter.toggleVideoSelection(position);
						if (downloadsAdapter.getSelectedVideosCount() == 0) {
							// Unselecting the last item ends the mode, which clears the selection;
							// otherwise the title shows the new count, for example "3".
							downloadsActionMode.finish();
						}
						else{
							downloadsActionMode.setTitle(""+downloadsAdapter.getSelectedVideosCount());
						}
					} else {
						// The player gets the full downloads list, starting at the tapped video's
						// place in it. If a search shows only c, which is third in downloads, the
						// player opens at index 2 and can still move to the other downloads.
						startPlayerActivity(downloads, downloads.indexOf(downloadsAdapter.getDownloads().get(position)));
					}
				}
			});
		downloadsAdapter.setVideoItemLongClickListener(new DownloadsAdapter.VideoItemLongClickListener() {

				@Override
				public void onVideoItemLongClick(final int videoIndex) {
					// While a selection is already running, a second long press does nothing, so
					// only one action mode is ever started from here.
					if (downloadsAdapter.isCanSelect()) return;
					 downloadsActionMode = ((MainActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {

							@Override
							public boolean onCreateActionMode(ActionMode mode, Menu menu) {
								mode.getMenuInflater().inflate(R.menu.videodownloads_action_mode_menu, menu);
								downloadsAdapter.startSelection();
								downloadsAdapter.toggleVideoSelection(videoIndex);
								// The long-pressed item is the only selected one at this point, so
								// the count starts at 1.
								mode.setTitle("1");
								return true;
							}

							@Override
							public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
								// Returning false tells the framework the menu was not changed.
								return false;
							}

							@Override
							public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
								if (item.getItemId() == R.id.play_menuItem) {
									startPlayerActivity(downloadsAdapter.getSelectedDownloads(), 0);
									mode.finish();
									return true;
								} else if (item.getItemId() == R.id.delete_menuItem) {
									// A null video tells the dialog to delete every selected
									// download rather than a single one.
									showDeleteConfirmDialog(getString(R.string.delete_selected_videos), null);
									return true;
								}
								return false;
							}

							@Override
							public void onDestroyActionMode(ActionMode mode) {
								// Runs on every way out of the mode: back, finish() after play or
								// delete, or onDestroy.
								downloadsAdapter.clearSelection();
								
							}

						});
				}
			});

	}

	/**
	 * Delete video confirmation dialog.
	 */
	private void showDeleteConfirmDialog(final String message, final Video selectedVideo) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setMessage(message)
			.setPositiveButton(R.string.delete_dialog_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int index) {
					// The video is non-null for a single row's delete button and null for the
					// action-mode delete. The batch branch also ends the action mode.
					if (selectedVideo != null) {
						deleteVideo(selectedVideo);
					} else {
						for (Video video : downloadsAdapter.getSelectedDownloads()) {
							deleteVideo(video);
						}
						downloadsActionMode.finish();
					}
				}
			})
			.setNegativeButton(R.string.delete_dialog_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int index) {

				}
			})
			.create();
		dialog.show();

	}

	private void deleteVideo(Video video) {
		if (video.getSDcardFile(folderTitle).exists()) {
			if (video.getSDcardFile(folderTitle).delete()) {
				// The row index is taken before the video is removed, because indexOf gives -1
				// once it is gone.
				downloadsAdapter.notifyItemRemoved(downloadsAdapter.getDownloads().indexOf(video));
				downloadsAdapter.getDownloads().remove(video);
				// While a search shows its own list, the video leaves the full list too.
				downloads.remove(video);
			}
		}
		// Runs whether or not the file existed or was actually deleted.
		Utils.removeDownloadFromNotification(getActivity(), video.getTitleWithoutExtension());

	}

	private void initialize() {
		// Needed for onCreateOptionsMenu to be called, which is where the search view is set up.
		setHasOptionsMenu(true);
		downloadsListView.setHasFixedSize(true);
		setupDownloadsListView();
	}

	private void setupDownloadsListView() {
		downloads = getDownloadsList();
		downloadsAdapter = new DownloadsAdapter(downloads);
		downloadsListView.setAdapter(downloadsAdapter);
	}

	private void findViews() {
		downloadsListView = mainView.findViewById(R.id.downloads_list_view);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.videofragments_main_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.search_menuItem);
		searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextChange(String query) {
					if (!query.isEmpty()) {
						performSearchForText(query);
					} else {
						showAllDownloads();
					}
					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

			});
	}

	private void showAllDownloads() {
		// Clearing the query reloads the folder from storage instead of reusing the old list, so
		// files added or removed meanwhile show up.
		downloads = getDownloadsList();
		downloadsAdapter.setDownloads(downloads);

	}

	private void performSearchForText(String query) {
		if (downloadsFilter == null) downloadsFilter = new ArrayList<>();
		if (!downloadsFilter.isEmpty())
			downloadsFilter.clear();
		for (Video video : downloads) {
			// The match is a case-sensitive substring test on the title without its extension. A
			// query of "Les" matches "Lesson1" but not "lesson1".
			if (video.getTitleWithoutExtension().contains(query)) {
				downloadsFilter.add(video);
			}
		}
		downloadsAdapter.setDownloads(downloadsFilter);
	}

	private ArrayList<Video> getDownloadsList() {
		ArrayList<Video> videosList = new ArrayList<>();
		try {
			String json = Utils.getFilesJsonFile(getActivity());
			JSONObject jsonObject = new JSONObject(json);
			folderTitle = jsonObject.getString("foldertitle");
			// The folder is a subfolder of the public Downloads directory named after foldertitle,
			// the same name used for the SD-card file lookups in deleteVideo.
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderTitle);
			getActivity().setTitle(R.string.downloads);
			if (folder.exists()) {
				File[] files = folder.listFiles();
				// listFiles gives null when the folder can't be listed.
				if (files != null && files.length > 0) {
					for (File file : files) {
						String filename = file.getName();
						// Every entry in the folder becomes a Video named after its file name,
						// with null as the first argument, where VideosFragment passes a server
						// path.
						videosList.add(new Video(null, filename));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e)  {
			e.printStackTrace();
		}
		// On a JSON or read error the trace is printed and whatever was collected so far is
		// returned, which can be an empty list.
		return videosList;
	}



	private void startPlayerActivity(ArrayList<Video> videosList, int selectedVideoPos) {
		Intent playerIntent = new Intent(getActivity(), PlayerActivity.class);
		// The list goes through the Serializable overload of putExtra, so the player receives its
		// own copy along with the folder title and start index.
		playerIntent.putExtra(VideosFragment.VIDEOS_LIST, videosList)
			.putExtra(VideosFragment.FOLDER_TITLE, folderTitle)
			.putExtra(VideosFragment.SELECTED_VIDEO_INDEX, selectedVideoPos);
		startActivity(playerIntent);
	}

}
