/*
 * Holds one Gson instance, built when the class loads and shared by every caller. Its methods are
 * thin wrappers that turn JSON trees or strings into model objects and turn models back into JSON
 * text.
 */
package net.elrimex.tog.modules;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GSONManager {

    private static final GSONManager mInstance = new GSONManager();
    private final Gson mGson;

    private GSONManager() {
        // Dates are both read and written as "yyyy-MM-dd HH:mm:ss". Gson instances are
        // thread-safe, so this one can be shared.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    public static GSONManager getInstance() {
        return mInstance;
    }

    public <T> T model(@NonNull JsonElement json, @NonNull Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T model(@NonNull String json, @NonNull Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    /**
     * The Type overloads accept generic types such as lists of models, which a plain Class cannot
     * express.
     */
    public <T> T model(@NonNull JsonElement json, @NonNull Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public <T> T model(@NonNull String json, @NonNull Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public String json(@NonNull Object model) {
        return mGson.toJson(model);
    }
}
