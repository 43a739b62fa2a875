/*
 * Holds one project record with its organization id and name, theme, audience, dates, like count
 * and like flag, and the users attached to it, and passes it between Android components as a
 * Parcelable. listJSON maps a JSON array to projects through GSONManager, and CREATOR rebuilds one
 * from a Parcel, using User.CREATOR for the nested user list. Besides the data fields it keeps a
 * local isSelected flag for selection state, which is not part of the parcel.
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

public class Project implements Parcelable {

    /**
     * Selection state is held only in memory: writeToParcel skips it, so a project read back from
     * a Parcel starts unselected through this initializer.
     */
    private boolean isSelected = false;
    private String About;
    private int ID;
    private int IsProjectLiked;
    private int OrganizationId;
    private String OrganizationName;
    private int ProjectLikeCount;
    private String TargetAudience;
    private String Theme;
    private String Title;
    private String Date;
    private String EndDate;
    private String Photo;
    private List<User> Users;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Changes the like flag locally; ProjectLikeCount has no setter, so the count is not adjusted
     * here when the flag changes.
     */
    public void setIsProjectLiked(int isProjectLiked) {
        IsProjectLiked = isProjectLiked;
    }

    public List<User> getUsers() {
        return Users;
    }

    public String getAbout() {
        return About;
    }

    public int getID() {
        return ID;
    }

    public int getIsProjectLiked() {
        return IsProjectLiked;
    }

    public int getOrganizationId() {
        return OrganizationId;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public int getProjectLikeCount() {
        return ProjectLikeCount;
    }

    public String getTargetAudience() {
        return TargetAudience;
    }

    public String getTheme() {
        return Theme;
    }

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getPhoto() {
        return Photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The users list is written last with writeTypedList, and the Parcel constructor reads it last
     * with User.CREATOR; a null list reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.About);
        dest.writeInt(this.ID);
        dest.writeInt(this.IsProjectLiked);
        dest.writeInt(this.OrganizationId);
        dest.writeString(this.OrganizationName);
        dest.writeInt(this.ProjectLikeCount);
        dest.writeString(this.TargetAudience);
        dest.writeString(this.Theme);
        dest.writeString(this.Title);
        dest.writeString(this.Date);
        dest.writeString(this.EndDate);
        dest.writeString(this.Photo);
        dest.writeTypedList(this.Users);
    }

    public Project() {
    }

    protected Project(Parcel in) {
        this.About = in.readString();
        this.ID = in.readInt();
        this.IsProjectLiked = in.readInt();
        this.OrganizationId = in.readInt();
        this.OrganizationName = in.readString();
        this.ProjectLikeCount = in.readInt();
        this.TargetAudience = in.readString();
        this.Theme = in.readString();
        this.Title = in.readString();
        this.Date = in.readString();
        this.EndDate = in.readString();
        this.Photo = in.readString();
        this.Users = in.createTypedArrayList(User.CREATOR);
    }

    public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel source) {
            return new Project(source);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    /**
     * Returns an empty list for null or JSON-null input; otherwise the projects produced through
     * the TypeToken for ArrayList<Project> are copied into the new list, each starting with
     * isSelected false unless the JSON mapping sets it.
     */
    public static List<Project> listJSON(@Nullable JsonArray jsonArray) {
        List<Project> projects = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            java.lang.reflect.Type collectionType = new TypeToken<ArrayList<Project>>() {
            }.getType();
            projects.addAll((Collection<? extends Project>) GSONManager.getInstance().model(jsonArray, collectionType));
        }
        return projects;
    }
}
