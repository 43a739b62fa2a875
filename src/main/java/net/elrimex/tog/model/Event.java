/*
 * Holds one event record, including its dates, place and coordinates as strings, its attendance
 * count and flag, and the Organization and Project it belongs to, and passes it between Android
 * components as a Parcelable. listJSON turns a JSON array into a list of events through
 * GSONManager, while CREATOR rebuilds an event from a Parcel written by writeToParcel. setIsAttend
 * is the only mutator, so only the attendance flag can change after loading.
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

public class Event implements Parcelable {

    /**
     * Nested project; it is parcelled last, after every other field, and must stay last in both
     * writeToParcel and the Parcel constructor.
     */
    private Project Project;

    public Project getProject() {
        return Project;
    }

    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }

    private int AttendingCount;
    private String Date;
    private String EndDate;
    private String Explanation;
    private int ID;
    private String Lat;
    /**
     * Inside this class the field named Long hides the simple name of java.lang.Long, so the
     * wrapper type would have to be written fully qualified here.
     */
    private String Long;
    private Organization Organization;
    private int OrganizationId;
    private String Photo;
    private String Place;
    private String Time;
    private String Title;
    private String Connection;

    private int Type;
    private int isAttend;

    public int getAttendingCount() {
        return AttendingCount;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getDate() {
        return Date;
    }

    public String getExplanation() {
        return Explanation;
    }

    public int getID() {
        return ID;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    public Organization getOrganization() {
        return Organization;
    }

    public int getOrganizationId() {
        return OrganizationId;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getPlace() {
        return Place;
    }

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public int getIsAttend() {
        return isAttend;
    }

    public String getConnection() {
        return Connection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Event() {
    }

    /**
     * Null or JSON-null input yields an empty, mutable list; otherwise the mapped events are added
     * to a new ArrayList, so the caller owns the returned list.
     */
    public static List<Event> listJSON(@Nullable JsonArray jsonArray) {
        List<Event> events = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            // The TypeToken keeps the ArrayList<Event> element type for the mapper despite
            // erasure.
            java.lang.reflect.Type collectionType = new TypeToken<ArrayList<Event>>() {
            }.getType();
            events.addAll((Collection<? extends Event>) GSONManager.getInstance().model(jsonArray, collectionType));
        }
        return events;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AttendingCount);
        dest.writeString(this.Date);
        dest.writeString(this.EndDate);
        dest.writeString(this.Explanation);
        dest.writeInt(this.ID);
        dest.writeString(this.Lat);
        dest.writeString(this.Long);
        // writeParcelable records the class name before the organization's fields, so the Parcel
        // constructor can recreate it; a null organization is written as null and reads back as
        // null.
        dest.writeParcelable(this.Organization, flags);
        dest.writeInt(this.OrganizationId);
        dest.writeString(this.Photo);
        dest.writeString(this.Place);
        dest.writeString(this.Time);
        dest.writeString(this.Title);
        dest.writeString(this.Connection);
        dest.writeInt(this.Type);
        dest.writeInt(this.isAttend);
        dest.writeParcelable(this.Project, flags);
    }

    protected Event(Parcel in) {
        this.AttendingCount = in.readInt();
        this.Date = in.readString();
        this.EndDate = in.readString();
        this.Explanation = in.readString();
        this.ID = in.readInt();
        this.Lat = in.readString();
        this.Long = in.readString();
        // Passing the Organization class loader lets readParcelable find the nested object's
        // CREATOR; the Project read below does the same.
        this.Organization = in.readParcelable(net.elrimex.tog.model.Organization.class.getClassLoader());
        this.OrganizationId = in.readInt();
        this.Photo = in.readString();
        this.Place = in.readString();
        this.Time = in.readString();
        this.Title = in.readString();
        this.Connection = in.readString();
        this.Type = in.readInt();
        this.isAttend = in.readInt();
        this.Project = in.readParcelable(Project.class.getClassLoader());
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
