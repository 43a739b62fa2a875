/*
 * Holds one user profile with personal details, university and department, user type and a token
 * string, and passes it between Android components as a Parcelable. It exposes getters only;
 * within this class only the Parcel constructor assigns fields, and CREATOR rebuilds a user from a
 * Parcel written by writeToParcel. Project embeds users as a typed list read with this CREATOR.
 */
package net.elrimex.tog.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    private String Birthday;
    private String Department;
    private String Email;
    private String FacebookID;
    private String Gender;
    private int ID;
    private String Name;
    private String Photo;
    private String Tel;
    private String University;
    private int UserType;
    private String token;

    public String getBirthday() {
        return Birthday;
    }

    public String getDepartment() {
        return Department;
    }

    public String getEmail() {
        return Email;
    }

    public String getFacebookID() {
        return FacebookID;
    }

    public String getGender() {
        return Gender;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getTel() {
        return Tel;
    }

    public String getUniversity() {
        return University;
    }

    public int getUserType() {
        return UserType;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field, including token, is written in declaration order; the Parcel constructor reads
     * the same ten strings and two ints in the same sequence, so a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Birthday);
        dest.writeString(this.Department);
        dest.writeString(this.Email);
        dest.writeString(this.FacebookID);
        dest.writeString(this.Gender);
        dest.writeInt(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.Photo);
        dest.writeString(this.Tel);
        dest.writeString(this.University);
        dest.writeInt(this.UserType);
        dest.writeString(this.token);
    }

    /**
     * No-argument constructor for instances built without a Parcel.
     */
    public User() {
    }

    protected User(Parcel in) {
        this.Birthday = in.readString();
        this.Department = in.readString();
        this.Email = in.readString();
        this.FacebookID = in.readString();
        this.Gender = in.readString();
        this.ID = in.readInt();
        this.Name = in.readString();
        this.Photo = in.readString();
        this.Tel = in.readString();
        this.University = in.readString();
        this.UserType = in.readInt();
        this.token = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
