package com.taltato.englisha.video_all.models;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One video: from files.json it has a server path and a title without extension; read back from
 * the downloads folder it has no path and its title is the file name. Either way its downloaded
 * copy is Downloads/<folder>/<title without extension><extension>, as Utils.downloadFile saves it.
 */
public class Video implements Parcelable {
    private final String path;
    private final String title;
    private boolean selected;

    public Video(String path, String title) {
        this.path = path;
        this.title = title;
    }

    private Video(Parcel in) {
        path = in.readString();
        title = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A file name loses its extension: "Lesson 1.mp4" gives "Lesson 1". A title from files.json
     * has none and stays whole.
     */
    public String getTitleWithoutExtension() {
        int dot = title.lastIndexOf('.');
        return path != null || dot < 0 ? title : title.substring(0, dot);
    }

    /**
     * The extension with its dot, taken from the server path's file name, or from the title when
     * there is no path; "" when there is none.
     */
    public String getExtension() {
        String name = path != null ? path.substring(path.lastIndexOf('/') + 1) : title;
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public File getSDcardFile(String folderTitle) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderTitle);
        return new File(folder, getTitleWithoutExtension() + getExtension());
    }

    public Uri getSDCardFileUri(Context context, String folderTitle) {
        return Uri.fromFile(getSDcardFile(folderTitle));
    }

    public Uri getServerFileUri() {
        return Uri.parse(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(title);
    }
}
