/*
 * Holds one organization profile with contact details, coordinates, role and membership flags,
 * plus its own lists of events and projects, and passes it between Android components as a
 * Parcelable. listJSON maps a JSON array to organizations through GSONManager, and CREATOR
 * rebuilds one from a Parcel. The nested lists are written with writeTypedList and read back with
 * createTypedArrayList using the Event and Project creators, so those types' parcel layouts are
 * part of this one. setIsFollowing is the only mutator.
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

public class Organization implements Parcelable {

    private String About;
    private String Email;
    private List<Event> Events;
    private List<Project> Projects;
    private int ID;
    private int IsFollowing;
    private int IsOrganizationUser;
    private int IsVolunteer;
    private String Lat;
    private String Long;
    private String Name;
    private String Tel;
    private String Photo;
    private String Role;

    /**
     * Only the follow flag can be changed after loading; within this class every other field is
     * set by the Parcel constructor or left to JSON mapping.
     */
    public void setIsFollowing(int isFollowing) {
        IsFollowing = isFollowing;
    }

    public String getAbout() {
        return About;
    }

    public String getEmail() {
        return Email;
    }

    public List<Event> getEvents() {
        return Events;
    }

    public List<Project> getProjects() {
        return Projects;
    }

    public int getID() {
        return ID;
    }

    public int getIsFollowing() {
        return IsFollowing;
    }

    public int getIsOrganizationUser() {
        return IsOrganizationUser;
    }

    public int getIsVolunteer() {
        return IsVolunteer;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    public String getName() {
        return Name;
    }

    public String getTel() {
        return Tel;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getRole() {
        return Role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Events and Projects follow the two leading strings; writeTypedList writes a null list as a
     * marker that createTypedArrayList reads back as null, so a missing list survives the round
     * trip as null rather than empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.About);
        dest.writeString(this.Email);
        dest.writeTypedList(this.Events);
        dest.writeTypedList(this.Projects);
        dest.writeInt(this.ID);
        dest.writeInt(this.IsFollowing);
        dest.writeInt(this.IsOrganizationUser);
        dest.writeInt(this.IsVolunteer);
        dest.writeString(this.Lat);
        dest.writeString(this.Long);
        dest.writeString(this.Name);
        dest.writeString(this.Tel);
        dest.writeString(this.Photo);
        dest.writeString(this.Role);
    }

    public Organization() {
    }

    protected Organization(Parcel in) {
        this.About = in.readString();
        this.Email = in.readString();
        // Each creator must match the element type written above; reading with a different CREATOR
        // would misalign every later field.
        this.Events = in.createTypedArrayList(net.elrimex.tog.model.Event.CREATOR);
        this.Projects = in.createTypedArrayList(Project.CREATOR);
        this.ID = in.readInt();
        this.IsFollowing = in.readInt();
        this.IsOrganizationUser = in.readInt();
        this.IsVolunteer = in.readInt();
        this.Lat = in.readString();
        this.Long = in.readString();
        this.Name = in.readString();
        this.Tel = in.readString();
        this.Photo = in.readString();
        this.Role = in.readString();
    }

    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };

    /**
     * Returns a new list that is empty for null or JSON-null input; otherwise the mapped
     * organizations, with any nested events and projects present in the JSON, are added to it.
     */
    public static List<Organization> listJSON(@Nullable JsonArray jsonArray) {
        List<Organization> organizations = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            java.lang.reflect.Type collectionType = new TypeToken<ArrayList<Organization>>() {
            }.getType();
            organizations.addAll((Collection<? extends Organization>)
                    GSONManager.getInstance().model(jsonArray, collectionType));
        }
        return organizations;
    }
}
