/*
 * Parcelable.Creator that Android calls to rebuild IndicatorSavedState from a Parcel and to
 * allocate typed arrays of it.
 */
package cn.sylatec.common.component;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<IndicatorSavedState> {

    @Override
    public IndicatorSavedState createFromParcel(Parcel in) {
        return new IndicatorSavedState(in);
    }

    @Override
    public IndicatorSavedState[] newArray(int size) {
        return new IndicatorSavedState[size];
    }
}
