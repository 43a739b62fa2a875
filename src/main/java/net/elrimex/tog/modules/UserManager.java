/*
 * Keeps the current user in one process-wide singleton. A non-null user counts as logged in, and
 * both setUser(null) and clear() return it to the logged-out state.
 */
package net.elrimex.tog.modules;

import android.support.annotation.Nullable;

import net.elrimex.tog.model.User;

public class UserManager {

    private static final UserManager mInstance = new UserManager();

    private User mUser;

    private UserManager() {

    }

    public static UserManager getInstance() {
        return mInstance;
    }

    public boolean isLogged() {
        // Login state is derived only from whether a user is held; no token or expiry is checked
        // here.
        return mUser != null;
    }

    public void setUser(@Nullable User user) {
        this.mUser = user;
    }

    @Nullable
    public User getUser() {
        return this.mUser;
    }

    public void clear() {
        this.mUser = null;
    }

}
