/*
 * Pairs a category string with a mutable selected flag and passes the pair between Android
 * components as a Parcelable; because this class is named Type, code in the same package writes
 * java.lang.reflect.Type fully qualified, as the listJSON methods do.
 */
package net.elrimex.tog.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Type implements Parcelable {

    private boolean isSelected;
    private String category;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Type(boolean isSelected, String category) {
        this.isSelected = isSelected;
        this.category = category;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike ThemeTarget, the flag is written before the string, so the Parcel constructor reads
     * the byte first; any non-zero byte reads as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.category);
    }

    protected Type(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.category = in.readString();
    }

    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
}
