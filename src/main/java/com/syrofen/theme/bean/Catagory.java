/*
 * Reports type code 0 from getType, unlike SubCatagory's 1, and declares no special Parcel
 * contents.
 */
package com.syrofen.theme.bean;

public class Catagory extends MecomMainView
{

    public int getType()
    {
        return 0;
    }

	/* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
}
