/*
 * Pairs a name string with a mutable selected flag and passes the pair between Android components
 * as a Parcelable.
 */
package net.elrimex.tog.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeTarget implements Parcelable {

    private String name;
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag travels as one byte after the name, 1 for true and 0 for false; the Parcel
     * constructor reads the name first and treats any non-zero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public ThemeTarget(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    protected ThemeTarget(Parcel in) {
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ThemeTarget> CREATOR = new Parcelable.Creator<ThemeTarget>() {
        @Override
        public ThemeTarget createFromParcel(Parcel source) {
            return new ThemeTarget(source);
        }

        @Override
        public ThemeTarget[] newArray(int size) {
            return new ThemeTarget[size];
        }
    };
}
