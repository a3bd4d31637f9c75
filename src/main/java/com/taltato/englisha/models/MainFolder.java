/*
 * Carries a top-level folder's title, language code and ordering index. It is passed between
 * components as a Parcelable and sorted by index. The Parcel constructor reads title, language and
 * index in exactly the order writeToParcel writes them, so changing one method requires changing
 * the other. compareTo returns -1, 0 or 1 from the index alone, so sorting ignores title and
 * language.
 */
package com.taltato.englisha.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MainFolder implements Parcelable, Comparable<MainFolder> {
	private String title;
	private String language;
	private int index;

	private MainFolder(Parcel in) {
		title = in.readString();
		language = in.readString();
		index = in.readInt();
	}
	
	public static final Creator<MainFolder> CREATOR = new Creator<MainFolder>() {
		@Override
		public MainFolder createFromParcel(Parcel in) {
			return new MainFolder(in);
		}
		
		@Override
		public MainFolder[] newArray(int size) {
			return new MainFolder[size];
		}
	};
	
	public String getTitle() {
		return title;
	}
	
	public String getLanguage() {
		return language;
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
		parcel.writeString(language);
		parcel.writeInt(index);
	}
	
	@Override
	public int compareTo(MainFolder compareMainFolder) {
		if (this.getIndex() == compareMainFolder.getIndex()) {
			return 0;
		} else {
			if (this.getIndex() > compareMainFolder.getIndex()) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
