/*
 * Holds one news item with ids, title, description and photo string, and passes it between Android
 * components as a Parcelable. listJSON builds lists from a JSON array through GSONManager; the
 * Parcel constructor and CREATOR rebuild an item from the fields writeToParcel writes, in that
 * same order.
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

public class News implements Parcelable {

    private int ID;
    private int AdminId;
    private String Title;
    private String Description;
    private String Photo;

    public int getID() {
        return ID;
    }

    public int getAdminId() {
        return AdminId;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getPhoto() {
        return Photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order ID, AdminId, Title, Description, Photo is the parcel layout; the Parcel
     * constructor reads the fields in exactly that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeInt(this.AdminId);
        dest.writeString(this.Title);
        dest.writeString(this.Description);
        dest.writeString(this.Photo);
    }

    public News() {
    }

    protected News(Parcel in) {
        this.ID = in.readInt();
        this.AdminId = in.readInt();
        this.Title = in.readString();
        this.Description = in.readString();
        this.Photo = in.readString();
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * A null array or JSON null gives an empty list, never null; the TypeToken keeps the
     * ArrayList<News> element type for mapping, and the unchecked cast assumes the manager returns
     * a collection of News.
     */
    public static List<News> listJSON(@Nullable JsonArray jsonArray) {
        List<News> news = new ArrayList<>();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            java.lang.reflect.Type collectionType = new TypeToken<ArrayList<News>>() {
            }.getType();
            news.addAll((Collection<? extends News>)
                    GSONManager.getInstance().model(jsonArray, collectionType));
        }
        return news;
    }
}
