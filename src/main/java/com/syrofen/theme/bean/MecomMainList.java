/*
 * Parcelable bean holding one icon URL string that defaults to empty. writeToParcel writes that
 * string, and CREATOR, the Parcel constructor and readFromParcel each read it back. Any field
 * added must be written and read in the same order in all of these.
 */
package com.syrofen.theme.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MecomMainList implements Parcelable
{
	private String icon_url="";

	public static final Parcelable.Creator<MecomMainList> CREATOR= new Parcelable.Creator<MecomMainList>()
	{
		@Override
		public MecomMainList createFromParcel(Parcel source)
		{
			MecomMainList list=new MecomMainList();
			list.icon_url=source.readString();
			return list;
		}

		@Override
		public MecomMainList[] newArray(int size)
		{
			return new MecomMainList[size];
		}


	};

	private MecomMainList()
	{
	}

	public MecomMainList(Parcel in)
	{
		icon_url=in.readString();
	}
	@Override
	public int describeContents() 
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(icon_url);
	}

	public void readFromParcel(Parcel source)
	{
		icon_url=source.readString();
	}
}
