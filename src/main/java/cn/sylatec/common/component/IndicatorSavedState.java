/*
 * Carries the indicator's page index through a Parcel on top of the view's base saved state;
 * writeToParcel appends savedPage after the superclass data, and the Parcel constructor reads it
 * back in that same order.
 */
package cn.sylatec.common.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class IndicatorSavedState extends View.BaseSavedState
{

    int savedPage;
    
    IndicatorSavedState(Parcel in)
    {
        super(in);
        savedPage = in.readInt();
    }

    public IndicatorSavedState(Parcelable superState)
    {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(savedPage);
    }

    public static final android.os.Parcelable.Creator CREATOR = new SavedStateCreator();
}
