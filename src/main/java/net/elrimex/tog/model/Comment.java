/*
 * Holds one comment record with its creation text, message, author name and project and user ids,
 * and passes it between Android components as a Parcelable. Instances come either from the
 * no-argument constructor with JSON mapping in listJSON, or from the Parcel constructor through
 * CREATOR, which reads the fields back in the same order writeToParcel wrote them.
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

public class Comment implements Parcelable {

    private String CreatedAt;
    private int ID;
    private String Message;
    private String Name;
    private int ProjectId;
    private int UserId;

    public String getCreatedAt() {
        return CreatedAt;
    }

    public int getID() {
        return ID;
    }

    public String getMessage() {
        return Message;
    }

    public String getName() {
        return Name;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public int getUserId() {
        return UserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel layout: the Parcel constructor must read the same types in
     * the same sequence, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CreatedAt);
        dest.writeInt(this.ID);
        dest.writeString(this.Message);
        dest.writeString(this.Name);
        dest.writeInt(this.ProjectId);
        dest.writeInt(this.UserId);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.CreatedAt = in.readString();
        this.ID = in.readInt();
        this.Message = in.readString();
        this.Name = in.readString();
        this.ProjectId = in.readInt();
        this.UserId = in.readInt();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Returns an empty list rather than null when the array is null or a JSON null, so callers can
     * iterate without checks; otherwise the mapped elements are copied into a fresh ArrayList.
     */
    public static List<Comment> listJSON(@Nullable JsonArray jsonArray){
        List<Comment> comments = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // ArrayList.class would lose to erasure.
            java.lang.reflect.Type collectionType = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            comments.addAll((Collection<? extends Comment>) GSONManager.getInstance().model(jsonArray, collectionType));
        }
        return comments;
    }
}
