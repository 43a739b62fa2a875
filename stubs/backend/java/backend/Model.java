/*
 * Stand-in for the app's backend, written for this project (not the real server).
 * The in-memory records it keeps. Field names are plain Java; Api turns them into the JSON
 * shapes the app's Gson models expect (ID, Name, ... with their exact case).
 * Tests may read these objects through TogBackend's public collections.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Model {
    private Model() {}

    public static final class User {
        public int id;
        public String name = "", email = "", password = "", photo = "", birthday = "", gender = "";
        public String tel = "", university = "", department = "", facebookId = "";
        public int userType = 1;
        /** The token handed out at register/login; every later request must carry it. */
        public String token;
    }

    public static final class Organization {
        public int id;
        public String name = "", photo = "", about = "", email = "", tel = "", lat = "", lng = "";
        public String role = "", twitter = "", instagram = "";
        /** User ids following this organization. */
        public final Set<Integer> followers = new LinkedHashSet<>();
        /** Volunteers: user id -> joined at ("dd.MM.yyyy HH:mm"). One organization per user. */
        public final Map<Integer, String> volunteers = new LinkedHashMap<>();
        /**
         * Responsibles: user id -> requested at. addOrganizationUser records a request here; in this
         * stand-in a recorded request makes the user a responsible at once (no admin approval).
         */
        public final Map<Integer, String> responsibles = new LinkedHashMap<>();
    }

    public static final class Event {
        public int id, organizationId, type;
        /** 0 = not tied to a project. */
        public int projectId;
        public String title = "", date = "", endDate = "", time = "", place = "", explanation = "";
        public String lat = "", lng = "", connection = "";
        /** Relative path; the reply turns it into an absolute URL. */
        public String photo = "";
        public final Set<Integer> attendees = new LinkedHashSet<>();
    }

    public static final class Project {
        public int id, organizationId;
        public String title = "", about = "", theme = "", targetAudience = "", date = "", endDate = "";
        public String photo = "";
        /** The project's responsible users (ids), in order. */
        public final List<Integer> users = new ArrayList<>();
        /** User ids that like the project. */
        public final Set<Integer> likes = new LinkedHashSet<>();
    }

    public static final class Comment {
        public int id, userId;
        /** Exactly one of the two is non-zero. */
        public int eventId, projectId;
        public String name = "", message = "", createdAt = "";
    }

    /** Used for both newsAPI and notificationsAPI items. */
    public static final class News {
        public int id, adminId = 1;
        public String title = "", description = "", photo = "";
    }
}
