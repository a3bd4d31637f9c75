/*
 * Describes an HTML page entry: its title, ordering index, path, the titles of its two parent
 * folders, and a database id. It moves between components as a Parcelable. The private Parcel
 * constructor reads back the five fields that writeToParcel writes, in the same order. dataBaseId
 * is not written, so it is 0 after a round trip unless set again. There is no public constructor,
 * so instances come from CREATOR. compareTo orders by index alone, while equals also compares the
 * four strings. Two entries with the same index therefore compare as 0 and can still be unequal.
 */
package com.taltato.englisha.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlFile implements Parcelable, Comparable<HtmlFile> {
    private String title;
    private int index;
    private String path;
    private String mainFolderTitle;
    private String subFolderTitle;
    private long dataBaseId;

    /**
     * The read order must match writeToParcel exactly, or fields receive each other's values.
     */
    private HtmlFile(Parcel in) {
        title = in.readString();
        index = in.readInt();
        path = in.readString();
        mainFolderTitle = in.readString();
        subFolderTitle = in.readString();
    }

    public static final Creator<HtmlFile> CREATOR = new Creator<HtmlFile>() {
        @Override
        public HtmlFile createFromParcel(Parcel in) {
            return new HtmlFile(in);
        }

        @Override
        public HtmlFile[] newArray(int size) {
            return new HtmlFile[size];
        }
    };

    public long getDataBaseId() {
        return dataBaseId;
    }

    public void setDataBaseId(long dataBaseId) {
        this.dataBaseId = dataBaseId;
    }

    public void setMainFolderTitle(String mainFolderTitle) {
        this.mainFolderTitle = mainFolderTitle;
    }

    public String getMainFolderTitle() {
        return mainFolderTitle;
    }

    public String getSubFolderTitle() {
        return subFolderTitle;
    }

    public void setSubFolderTitle(String subFolderTitle) {
        this.subFolderTitle = subFolderTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Private, used only by compareTo and equals.
     */
    private int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public int compareTo(HtmlFile compareHtmlFile) {
        // For index 3 against 5 this returns -1, and for 5 against 3 it returns 1. The result is
        // always -1, 0 or 1.
        if (this.getIndex() == compareHtmlFile.getIndex()) {
            return 0;
        } else {
            if (this.getIndex() > compareHtmlFile.getIndex()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order in step with the Parcel constructor when adding a field.
        parcel.writeString(title);
        parcel.writeInt(index);
        parcel.writeString(path);
        parcel.writeString(mainFolderTitle);
        parcel.writeString(subFolderTitle);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HtmlFile) {
            HtmlFile htmlFile = ((HtmlFile) obj);
            // Calls equals on this object's strings, so any null among its four strings throws
            // NullPointerException; the other object's strings may be null.
            return this.getSubFolderTitle().equals(htmlFile.getSubFolderTitle()) && this.getMainFolderTitle().equals(htmlFile.getMainFolderTitle()) && this.getPath().equals(htmlFile.getPath()) && this.getTitle().equals(htmlFile.getTitle()) && this.getIndex() == (htmlFile.getIndex());
        } else {
            return false;
        }
    }
}
