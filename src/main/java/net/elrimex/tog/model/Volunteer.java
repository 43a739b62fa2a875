/*
 * Holds one volunteer record linking a user to an organization, with the organization's name and
 * email, the user's name, email and phone, a type and a contact flag, and passes it between
 * Android components as a Parcelable. listJSON maps a JSON array to volunteers through
 * GSONManager, and CREATOR rebuilds one from a Parcel. A local isSelected flag tracks selection
 * and, unlike in Project, is carried through the parcel as a trailing byte.
 */
package net.elrimex.tog.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.elrimex.tog.modules.GSONManager;

public class Volunteer implements Parcelable {

    private boolean isSelected = false;
    private String CreatedAt;
    private int ID;
    private String OrganizationEmail;
    private int OrganizationID;
    private String OrganizationName;
    private int Type;
    private String UserEmail;
    private int UserID;
    private String UserName;
    private int IsContactUser;

    public String getUserTel() {
        return UserTel;
    }

    /**
     * Declared after its getter but parcelled like the other fields, just before the selection
     * byte.
     */
    private String UserTel;

    public int getIsContactUser() {
        return IsContactUser;
    }

    public Volunteer() {
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public int getID() {
        return ID;
    }

    public String getOrganizationEmail() {
        return OrganizationEmail;
    }

    public int getOrganizationID() {
        return OrganizationID;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public int getType() {
        return Type;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public int getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Returns early with an empty list when the array is null or a JSON null, so the result is
     * never null; otherwise the TypeToken for ArrayList<Volunteer> drives the mapping and the
     * results are added to that same list.
     */
    public static List<Volunteer> listJSON(@Nullable JsonArray jsonArray) {
        List<Volunteer> volunteers = new ArrayList<>();
        if (jsonArray == null || jsonArray.isJsonNull())
            return volunteers;

        java.lang.reflect.Type collectionType = new TypeToken<ArrayList<Volunteer>>() {
        }.getType();
        volunteers.addAll((Collection<? extends Volunteer>) GSONManager.getInstance().model(jsonArray, collectionType));
        return volunteers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel layout: the eleven data fields in this order, then isSelected as one byte, 1 for true
     * and 0 for false; the Parcel constructor must read them in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CreatedAt);
        dest.writeInt(this.ID);
        dest.writeString(this.OrganizationEmail);
        dest.writeInt(this.OrganizationID);
        dest.writeString(this.OrganizationName);
        dest.writeInt(this.Type);
        dest.writeString(this.UserEmail);
        dest.writeInt(this.UserID);
        dest.writeString(this.UserName);
        dest.writeInt(this.IsContactUser);
        dest.writeString(this.UserTel);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected Volunteer(Parcel in) {
        this.CreatedAt = in.readString();
        this.ID = in.readInt();
        this.OrganizationEmail = in.readString();
        this.OrganizationID = in.readInt();
        this.OrganizationName = in.readString();
        this.Type = in.readInt();
        this.UserEmail = in.readString();
        this.UserID = in.readInt();
        this.UserName = in.readString();
        this.IsContactUser = in.readInt();
        this.UserTel = in.readString();
        // Any non-zero byte counts as selected, so a volunteer sent selected arrives selected.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Volunteer> CREATOR = new Parcelable.Creator<Volunteer>() {
        @Override
        public Volunteer createFromParcel(Parcel source) {
            return new Volunteer(source);
        }

        @Override
        public Volunteer[] newArray(int size) {
            return new Volunteer[size];
        }
    };
}
