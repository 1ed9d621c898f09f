/*
 * Reports type code 1 from getType, unlike Catagory's 0, and declares no special Parcel contents.
 */
package com.syrofen.theme.bean;

public class SubCatagory extends MecomMainView
{

    public int getType()
    {
        return 1;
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
