/*
 * Builds a sectioned video list from the app's files JSON, shows it with search, and downloads
 * videos one by one or as a selection into the folder named by "foldertitle". getVideosList fills
 * the videos list and sets folderTitle, which downloads and player launches reuse. A download
 * needs the storage permission and an active network. When the permission is missing, the request
 * code records whether one video (currentVideo) or the current selection was waiting, and
 * onRequestPermissionsResult resumes that download. A long press starts an action mode whose menu
 * plays or downloads the selected videos.
 */
package com.taltato.englisha.video_all.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.englisha.R;
import com.taltato.englisha.video_all.activities.MainActivity;
import com.taltato.englisha.video_all.activities.PlayerActivity;
import com.taltato.englisha.video_all.adapters.VideosAdapter;
import com.taltato.englisha.video_all.classes.Utils;
import com.taltato.englisha.video_all.models.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosFragment extends Fragment {

    private RecyclerView videosListView;
    private VideosAdapter videosAdapter;
    private View mainView;
    private ArrayList<Video> videos;
    private String folderTitle;
    private ArrayList<Video> videosFilter;
    private SearchView searchView;
    /**
     * These intent extra keys are also used by DownloadsFragment when it starts PlayerActivity.
     */
    public static final String VIDEOS_LIST = "videos_list";
    public static final String FOLDER_TITLE = "folder_title";
    public static final String SELECTED_VIDEO_INDEX = "selected_video_index";
    private Video currentVideo;
    private ActionMode videosActionMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.videofragment_videos, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViews();
        initialize();
        setListeners();
    }

    private boolean checkInternetConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network. Both that case and a
        // network that is neither connected nor connecting show the toast and return false.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        Toast.makeText(getActivity(), R.string.chexk_internet_connection, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void downloadFile(Video video) {
    	// The download is handed to Utils with the video's server URI, title and extension, saved
    	// under folderTitle.
    	Utils.downloadFile(getActivity(), folderTitle,
            video.getServerFileUri(), video.getTitle(), video.getExtension(),
            getString(R.string.downloading_video));
    	// Redraws the video's row so it can show the new state. The index is looked up in the
    	// adapter's current list, which may be the search results.
    	videosAdapter.notifyItemChanged(videosAdapter.getVideos().indexOf(video));
    }

    private void downloadFiles(ArrayList<Video> videos) {
    	for (Video v : videos) {
    		// Videos whose file already exists in the download folder are skipped, so a batch
    		// download only fetches the ones that are missing.
    		if (!v.getSDcardFile(folderTitle).exists()) {
    			downloadFile(v);
    		}
    	}
    }

    private void requestStoragePermission(int requestCode) {
        // The request code tells onRequestPermissionsResult what to resume: 1001 for the single
        // video in currentVideo, 1002 for the current selection.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    private void setListeners() {
        videosAdapter.setDownloadClickListener(new VideosAdapter.DownloadClickListener() {

                @Override
                public void onDownloadClick(int position) {
                    // The video is saved before the permission check so the permission callback
                    // can still download it after the dialog.
                    currentVideo = videosAdapter.getVideos().get(position);
                    if (hasStoragePermission()) {
                        if (checkInternetConnection()) {
                            downloadFile(currentVideo);
                        }
                    } else {
                        requestStoragePermission(1001);
                    }
                }
            });
        videosAdapter.setVideoItemClickListener(new VideosAdapter.VideoItemClickListener() {

                @Override
                public void onVideoItemClick(int position) {
                    if (videosAdapter.isCanSelect()) {
                        videosAdapter.toggleVideoSelection(position);
                        if (videosAdapter.getSelectedVideosCount() == 0) {
                            videosActionMode.finish();
                        } else {
                            videosActionMode.setTitle("" + videosAdapter.getSelectedVideosCount());
                        }
                    } else {
                        // The player gets the full videos list, starting at the tapped item's
                        // index in it. If a search shows only the fifth video, the player starts
                        // at 4.
                        startPlayerActivity(videos, videos.indexOf(videosAdapter.getVideos().get(position)));
                    }
                }
            });
        videosAdapter.setVideoItemLongClickListener(new VideosAdapter.VideoItemLongClickListener() {

                @Override
                public void onVideoItemLongClick(final int videoIndex) {
                    // Only one action mode is started at a time; a long press during a selection
                    // is ignored.
                    if (videosAdapter.isCanSelect()) return;
                    videosActionMode = ((MainActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {

                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                mode.getMenuInflater().inflate(R.menu.videovideos_action_mode_menu, menu);
                                videosAdapter.startSelection();
                                videosAdapter.toggleVideoSelection(videoIndex);
                                // The long-pressed item is the only selected one so far, so the
                                // count starts at 1.
                                mode.setTitle("1");
                                return true;
                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                return false;
                            }

                            @Override
                            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                if (item.getItemId() == R.id.play_menuItem) {
                                    startPlayerActivity(videosAdapter.getSelectedVideos(), 0);
                                    return true;
                                } else if (item.getItemId() == R.id.download_menuItem) {
                                    if (hasStoragePermission()) {
                                        if (checkInternetConnection()) {
                                            downloadFiles(videosAdapter.getSelectedVideos());
                                        }
                                    } else {
                                        // The selection is read again when the permission result
                                        // arrives.
                                        requestStoragePermission(1002);
                                    }
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                            	// Ends selection mode in the adapter on every exit from the action
                            	// mode, including finish() from an item click or from onDestroy.
                            	videosAdapter.clearSelection();
                            }

                        });
                }
            });
    }

    private void initialize() {
        // Needed for onCreateOptionsMenu, which wires up the search view, to be called.
        setHasOptionsMenu(true);
        videosListView.setHasFixedSize(true);
        setupVideosListView();
    }

    private void setupVideosListView() {
        videos = getVideosList();
        // The adapter is built after getVideosList, because that call is what sets folderTitle.
        videosAdapter = new VideosAdapter(videos, folderTitle, getActivity());
        videosListView.setAdapter(videosAdapter);
    }

    private void findViews() {
        videosListView = mainView.findViewById(R.id.videos_list_view);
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
                        showAllVideos();
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

            });
    }


    private boolean hasStoragePermission() {
        boolean hasPermission = true;
        // Before API 23 storage permission is granted at install time, so no runtime check is made
        // and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    private void showAllVideos() {
        // Unlike the downloads screen, this reuses the list already loaded instead of reading the
        // JSON again.
        videosAdapter.setVideos(videos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
        if (videosActionMode != null) videosActionMode.finish();
    }

    private void performSearchForText(String query) {
        if (videosFilter == null) videosFilter = new ArrayList<>();
        // One filter list is reused for every keystroke, and each query rebuilds it from the full
        // videos list.
        if (!videosFilter.isEmpty())
            videosFilter.clear();
        for (Video video : videos) {
            // A case-sensitive substring test on the full title.
            if (video.getTitle().contains(query)) {
                videosFilter.add(video);
            }
        }
        videosAdapter.setVideos(videosFilter);
    }

    private ArrayList<Video> getVideosList() {
        ArrayList<Video> videosList = new ArrayList<>();
        try {
            String json = Utils.getFilesJsonFile(getActivity());
            JSONObject jsonObject = new JSONObject(json);
            folderTitle = jsonObject.getString("foldertitle");
            // folderpath is joined directly with each entry's "path", with no separator added, to
            // form the server location.
            String folderPath = jsonObject.getString("folderpath");
            // The activity title becomes the folder title.
            getActivity().setTitle(folderTitle);
            JSONArray filesArray = jsonObject.getJSONArray("videos");
            //Get videos by section
            ArrayList<Integer> sections = new ArrayList<>();
            for (int i = 0; i < filesArray.length(); i++) {
                // Gathers each distinct "index" value once; the sort then orders the sections
                // ascending.
                if (!sections.contains(filesArray.getJSONObject(i).getInt("index"))) {
                    sections.add(filesArray.getJSONObject(i).getInt("index"));
                }
            }
            Collections.sort(sections);
            // Each section rescans the whole array, so videos are grouped by section while keeping
            // their JSON order inside it. With indexes [2, 1, 2], the output order is entry 1,
            // entry 0, entry 2.
            for (int section : sections) {
                for (int i = 0; i < filesArray.length(); i++) {
                    if (filesArray.getJSONObject(i).getInt("index") == section) {
                        String title = filesArray.getJSONObject(i).getString("title");
                        String filename = folderPath + filesArray.getJSONObject(i).getString("path");
                        videosList.add(new Video(filename, title));
                    }
                }
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }

        // Exceptions are swallowed, so a bad or unreadable JSON yields the entries collected up to
        // that point. folderTitle stays unset if the failure came before it was read.
        return videosList;
    }



    private void startPlayerActivity(ArrayList<Video> videosList, int selectedVideoPos) {
        Intent playerIntent = new Intent(getActivity(), PlayerActivity.class);
        playerIntent.putExtra(VIDEOS_LIST, videosList)
            .putExtra(FOLDER_TITLE, folderTitle)
            .putExtra(SELECTED_VIDEO_INDEX, selectedVideoPos);
        startActivity(playerIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A network check comes first: with no network, a toast is shown and the pending download
        // is dropped even if the permission was granted.
        if (checkInternetConnection()) {
            // grantResults is empty when the permission request is cancelled, so only a real grant
            // resumes the download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1001) {
                    downloadFile(currentVideo);
                } else if (requestCode == 1002) {
                    downloadFiles(videosAdapter.getSelectedVideos());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws every row each time the fragment becomes visible again, for example on return
        // from PlayerActivity, so rows reflect any change made meanwhile.
        videosAdapter.notifyDataSetChanged();
    }

}
