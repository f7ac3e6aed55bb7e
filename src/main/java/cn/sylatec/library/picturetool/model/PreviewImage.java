/*
 * Carries one image path and its selection flag between screens as a Parcelable.
 */
package cn.sylatec.library.picturetool.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览页的一张图片
 */
public class PreviewImage implements Parcelable {

    public String path;
    public boolean isSelected;

    public PreviewImage(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, path then flag; any nonzero byte is
     * read as selected.
     */
    protected PreviewImage(Parcel in) {
        path = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The flag travels as a byte: 1 for selected, 0 otherwise.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewImage> CREATOR = new Creator<PreviewImage>() {
        @Override
        public PreviewImage createFromParcel(Parcel in) {
            return new PreviewImage(in);
        }

        @Override
        public PreviewImage[] newArray(int size) {
            return new PreviewImage[size];
        }
    };
}
