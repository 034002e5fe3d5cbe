/*
 * Carries one language's terms texts as a Parcelable so they can travel between screens: the
 * constructor fills the dialog texts, setContent adds the fetched HTML later, and writeToParcel
 * with CREATOR move all five fields in one fixed order.
 */
package com.raltetix.rs.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terms for one language: the key they are fetched by, the dialog title, checkbox and button
 * texts, and the terms (HTML) once fetched.
 */
public final class LanguageListInfo implements Parcelable {
	public String key;
	public String title;
	public String checkText;
	public String buttonText;
	public String content;

	/**
	 * Only key, title, agreement and yesText are stored; content stays null until setContent.
	 */
	public LanguageListInfo(String key, String localeName, String localeCode, String title, String agreement,
			String yesText, String cancelText, String selectText) {
		this.key = key;
		this.title = title;
		this.checkText = agreement;
		this.buttonText = yesText;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match the reads in createFromParcel, or every value lands in the
		// wrong field.
		out.writeString(key);
		out.writeString(title);
		out.writeString(checkText);
		out.writeString(buttonText);
		out.writeString(content);
	}

	public static final Parcelable.Creator<LanguageListInfo> CREATOR = new Parcelable.Creator<LanguageListInfo>() {
		@Override
		public LanguageListInfo createFromParcel(Parcel in) {
			// Reads in write order, feeding the stored checkText and buttonText back through the
			// agreement and yesText slots.
			LanguageListInfo info = new LanguageListInfo(in.readString(), null, null, in.readString(), in.readString(),
					in.readString(), null, null);
			info.content = in.readString();
			return info;
		}

		@Override
		public LanguageListInfo[] newArray(int size) {
			return new LanguageListInfo[size];
		}
	};
}
