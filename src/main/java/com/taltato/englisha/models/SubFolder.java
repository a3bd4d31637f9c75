/*
 * Carries a subfolder's title and ordering index, passed as a Parcelable. The Parcel constructor
 * reads title and then index, matching the order in writeToParcel. There is no public constructor,
 * so instances come only from CREATOR. compareTo gives -1, 0 or 1 from the index alone, so
 * subfolders with equal index compare equal whatever their titles.
 */
package com.taltato.englisha.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SubFolder implements Parcelable, Comparable<SubFolder> {
	private String title;
	private int index;
	
	private SubFolder(Parcel in) {
		title = in.readString();
		index = in.readInt();
	}
	
	public static final Creator<SubFolder> CREATOR = new Creator<SubFolder>() {
		@Override
		public SubFolder createFromParcel(Parcel in) {
			return new SubFolder(in);
		}
		
		@Override
		public SubFolder[] newArray(int size) {
			return new SubFolder[size];
		}
	};
	
	public String getTitle() {
		return title;
	}
	
	private int getIndex() {
		return index;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(title);
		parcel.writeInt(index);
	}
	
	@Override
	public int compareTo(SubFolder compareSubFolder) {
		if (this.getIndex() == compareSubFolder.getIndex()) {
			return 0;
		} else {
			if (this.getIndex() > compareSubFolder.getIndex()) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
