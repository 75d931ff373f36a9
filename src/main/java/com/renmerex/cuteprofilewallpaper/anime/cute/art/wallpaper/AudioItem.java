/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR returns a fresh empty
 * instance.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
    implements Parcelable
{
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
	{
		@Override
		public final AudioItem createFromParcel(Parcel parcel)
		{
			return new AudioItem();
		}
		
		@Override
		public final AudioItem[] newArray(int size)
		{
			return new AudioItem[size];
		}
	};

	/**
	 * Private, so instances come from CREATOR.
	 */
	private AudioItem()
	{
	}

    @Override
    public final int describeContents()
	{
		return 0;
	}
	
	@Override
    public final void writeToParcel(Parcel dest, int flags)
	{
	}

}
