/*
 * Stand-in for the app's backend, written for this project (not the real server).
 * The POST /api/<endpoint> handlers: each one checks the caller, reads or changes the in-memory
 * state held by TogBackend and builds its JSON reply from that state (nothing canned).
 * Envelope: {"result": 1 | 98 | 0, "data": ..., "message": ...} as in shared/SERVER.md.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

final class Api {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    private final TogBackend b;

    Api(TogBackend b) {
        this.b = b;
    }

    /** Handles one endpoint; null means no such endpoint (the caller answers 404). */
    JsonObject call(String endpoint, Http.Request r) {
        switch (endpoint) {
            case "login": return login(r);
            case "register": return register(r);
            case "facebookRegister": return facebookRegister(r);
            default: break;
        }
        if (!ENDPOINTS.contains(endpoint)) return null;
        Model.User me = b.users.get(r.getInt("UserId", -1));
        if (me == null || me.token == null || !me.token.equals(r.get("Token"))) {
            return fail("Oturum geçersiz, lütfen tekrar giriş yapın");
        }
        switch (endpoint) {
            case "userInfo": return ok(user(me, true));
            case "updateUserPassword": return updatePassword(me, r);
            case "updateProfile": return updateProfile(me, r);
            case "allOrganizations": return ok(orgs(me, o -> true, false));
            case "followedOrganizations": return ok(orgs(me, o -> o.followers.contains(me.id), true));
            case "volunteeredOrganizations": return ok(orgs(me, o -> o.volunteers.containsKey(me.id), true));
            case "ownedOrganizations": return ok(orgs(me, o -> o.responsibles.containsKey(me.id), true));
            case "getOrganization": return withOrg(r, o -> ok(org(o, me, r, true)));
            case "getOrganizationUsers": return withOrg(r, o -> ok(members(o)));
            case "follow": return withOrg(r, o -> { o.followers.add(me.id); return ok(); });
            case "unfollow": return withOrg(r, o -> { o.followers.remove(me.id); return ok(); });
            case "volunteer": return withOrg(r, o -> volunteer(me, o));
            case "addOrganizationUser": return withOrg(r, o -> {
                if (o.responsibles.containsKey(me.id)) return reply(98, "Talebiniz daha önce alınmıştır");
                // Stand-in: a recorded request makes the user a responsible at once (no approval step).
                o.responsibles.put(me.id, now());
                return ok();
            });
            case "deleteOrganizationUser": return withOrg(r, o -> { o.responsibles.remove(me.id); return ok(); });
            case "editOrganization": return withOwnedOrg(me, r, o -> editOrganization(o, r));
            case "events": {
                int type = r.getInt("Type", 0);
                String date = normDate(r.get("Date"));
                return ok(events(me, r, e -> (type == 0 || e.type == type) && (date.isEmpty() || date.equals(e.date)), true));
            }
            case "eventsNews": {
                int type = r.getInt("Type", 0);
                return ok(events(me, r, e -> type == 0 || e.type == type, true));
            }
            case "attend": return withEvent(r, e -> { e.attendees.add(me.id); return ok(); });
            case "unattend": return withEvent(r, e -> { e.attendees.remove(me.id); return ok(); });
            case "createEvent": return withOwnedOrg(me, r, o -> saveEvent(null, o, r));
            case "updateEvent":
            case "updateEventNonPhoto": return withEvent(r, e -> {
                Model.Organization o = b.organizations.get(e.organizationId);
                if (o == null || !o.responsibles.containsKey(me.id)) return fail("Yetkiniz yok");
                if (r.has("OrganizationId") && r.getInt("OrganizationId", -1) != o.id) return fail("Yetkiniz yok");
                return saveEvent(e, o, r);
            });
            case "newsAPI": return ok(news(b.news));
            case "notificationsAPI": return ok(news(b.notifications));
            case "eventComments": return withEvent(r, e -> ok(comments(c -> c.eventId == e.id)));
            case "projectComments": return withProject(r, p -> ok(comments(c -> c.projectId == p.id)));
            case "createComment": return withEvent(r, e -> addComment(me, e.id, 0, r));
            case "createProjectComment": return withProject(r, p -> addComment(me, 0, p.id, r));
            case "deleteComment": return deleteComment(me, r, false);
            case "deleteProjectComment": return deleteComment(me, r, true);
            case "likeProject": return withProject(r, p -> { p.likes.add(me.id); return ok(); });
            case "dislikeProject": return withProject(r, p -> { p.likes.remove(me.id); return ok(); });
            case "createProject": return withOwnedOrg(me, r, o -> saveProject(me, null, o, r));
            case "updateProject":
            case "updateProjectNonPhoto": return withProject(r, p -> {
                Model.Organization o = b.organizations.get(p.organizationId);
                if (o == null || !o.responsibles.containsKey(me.id)) return fail("Yetkiniz yok");
                if (r.has("OrganizationId") && r.getInt("OrganizationId", -1) != o.id) return fail("Yetkiniz yok");
                return saveProject(me, p, o, r);
            });
            default: return null;
        }
    }

    static final java.util.Set<String> ENDPOINTS = java.util.Set.of(
            "userInfo", "updateUserPassword", "updateProfile", "allOrganizations", "followedOrganizations",
            "volunteeredOrganizations", "ownedOrganizations", "getOrganization", "getOrganizationUsers",
            "follow", "unfollow", "volunteer", "addOrganizationUser", "deleteOrganizationUser",
            "editOrganization", "events", "eventsNews", "attend", "unattend", "createEvent", "updateEvent",
            "updateEventNonPhoto", "newsAPI", "notificationsAPI", "eventComments", "projectComments",
            "createComment", "createProjectComment", "deleteComment", "deleteProjectComment", "likeProject",
            "dislikeProject", "createProject", "updateProject", "updateProjectNonPhoto");

    // ---- accounts ----

    private JsonObject login(Http.Request r) {
        Model.User u = byEmail(r.get("Email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.get("Password"))) {
            return fail("E-posta veya şifre hatalı");
        }
        return ok(user(u, true));
    }

    private JsonObject register(Http.Request r) {
        String email = r.get("Email");
        if (email.isEmpty() || !email.contains("@") || r.get("Password").isEmpty()) {
            return fail("E-posta ve şifre gerekli");
        }
        if (byEmail(email) != null) return reply(98, "Bu e-posta adresi zaten kayıtlı");
        Model.User u = newUser(email, r.get("Name"), r.get("FacebookId"));
        u.password = r.get("Password");
        u.birthday = normDate(r.get("Birthday"));
        u.tel = r.get("Phone");
        return ok(user(u, true));
    }

    private JsonObject facebookRegister(Http.Request r) {
        String fb = r.get("FacebookId"), email = r.get("Email");
        if (fb.isEmpty() && email.isEmpty()) return fail("Facebook bilgisi eksik");
        Model.User u = null;
        if (!fb.isEmpty()) {
            for (Model.User x : b.users.values()) if (fb.equals(x.facebookId)) u = x;
        }
        if (u == null && !email.isEmpty()) u = byEmail(email);
        if (u == null) {
            u = newUser(email, r.get("Name"), fb);
        } else if (u.facebookId.isEmpty()) {
            u.facebookId = fb;
        }
        return ok(user(u, true));
    }

    private Model.User newUser(String email, String name, String facebookId) {
        Model.User u = new Model.User();
        u.id = b.nextUserId++;
        u.email = email;
        u.name = name;
        u.facebookId = facebookId;
        u.token = UUID.randomUUID().toString().replace("-", "");
        b.users.put(u.id, u);
        return u;
    }

    private Model.User byEmail(String email) {
        if (email.isEmpty()) return null;
        for (Model.User u : b.users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject updatePassword(Model.User me, Http.Request r) {
        if (!me.password.equals(r.get("Password"))) return fail("Mevcut şifreniz hatalı");
        if (r.get("NewPassword").isEmpty()) return fail("Yeni şifre boş olamaz");
        me.password = r.get("NewPassword");
        return ok();
    }

    private JsonObject updateProfile(Model.User me, Http.Request r) {
        if (!r.get("Name").isEmpty()) me.name = r.get("Name");
        if (r.has("Birthday")) me.birthday = normDate(r.get("Birthday"));
        if (r.has("Gender")) me.gender = r.get("Gender");
        if (r.has("University")) me.university = r.get("University");
        if (r.has("Department")) me.department = r.get("Department");
        if (r.has("Tel")) me.tel = r.get("Tel");
        if (r.file != null) me.photo = b.storeUpload(r.file);
        return ok(user(me, true));
    }

    // ---- organizations ----

    private JsonObject volunteer(Model.User me, Model.Organization o) {
        for (Model.Organization x : b.organizations.values()) {
            if (x != o) x.volunteers.remove(me.id);
        }
        o.volunteers.putIfAbsent(me.id, now());
        return ok();
    }

    private JsonObject editOrganization(Model.Organization o, Http.Request r) {
        if (r.has("About")) o.about = r.get("About");
        if (r.has("Twitter")) o.twitter = r.get("Twitter");
        if (r.has("Instagram")) o.instagram = r.get("Instagram");
        if (r.file != null) o.photo = b.storeUpload(r.file);
        return ok();
    }

    /** Organization members as Volunteer objects; responsibles have IsContactUser 1 and Type 2. */
    private JsonElement members(Model.Organization o) {
        java.util.LinkedHashSet<Integer> ids = new java.util.LinkedHashSet<>(o.responsibles.keySet());
        ids.addAll(o.volunteers.keySet());
        JsonArray a = new JsonArray();
        for (int id : ids) {
            Model.User u = b.users.get(id);
            if (u == null) continue;
            boolean resp = o.responsibles.containsKey(id);
            JsonObject v = new JsonObject();
            v.addProperty("ID", id); // one membership per user and organization: its id is the user's
            v.addProperty("UserID", u.id);
            v.addProperty("UserName", u.name);
            v.addProperty("UserEmail", u.email);
            v.addProperty("UserTel", u.tel);
            v.addProperty("OrganizationID", o.id);
            v.addProperty("OrganizationName", o.name);
            v.addProperty("OrganizationEmail", o.email);
            v.addProperty("Type", resp ? 2 : 1);
            v.addProperty("IsContactUser", resp ? 1 : 0);
            String since = o.volunteers.containsKey(id) ? o.volunteers.get(id) : o.responsibles.get(id);
            v.addProperty("CreatedAt", since);
            a.add(v);
        }
        return nullIfEmpty(a);
    }

    // ---- events ----

    private JsonObject saveEvent(Model.Event e, Model.Organization o, Http.Request r) {
        boolean create = e == null;
        int type = r.getInt("EventType", create ? 0 : e.type);
        String title = r.has("Title") ? r.get("Title") : create ? "" : e.title;
        String date = r.has("Date") ? normDate(r.get("Date")) : create ? "" : e.date;
        if (type < 1 || type > 5 || title.isEmpty() || !isDate(date)) return fail("Eksik ya da hatalı bilgi");
        if (create) {
            e = new Model.Event();
            e.id = b.nextEventId++;
            e.organizationId = o.id;
            e.photo = o.photo;
            e.endDate = date;
        }
        e.type = type;
        e.title = title;
        e.date = date;
        if (r.has("EndDate")) e.endDate = isDate(normDate(r.get("EndDate"))) ? normDate(r.get("EndDate")) : date;
        if (r.has("Time")) e.time = normTime(r.get("Time"));
        if (r.has("Place")) e.place = r.get("Place");
        if (r.has("Explanation")) e.explanation = r.get("Explanation");
        if (r.has("Lat")) e.lat = r.get("Lat");
        if (r.has("Long")) e.lng = r.get("Long");
        if (r.has("Connection")) e.connection = r.get("Connection");
        if (sortKey(e.endDate).isBefore(sortKey(e.date))) e.endDate = e.date;
        if (r.file != null) e.photo = b.storeUpload(r.file);
        b.events.put(e.id, e);
        return ok(event(e, b.users.get(r.getInt("UserId", -1)), r));
    }

    private JsonElement events(Model.User me, Http.Request r, Predicate<Model.Event> keep, boolean nullWhenEmpty) {
        List<Model.Event> list = new ArrayList<>();
        for (Model.Event e : b.events.values()) if (keep.test(e)) list.add(e);
        list.sort(Comparator.comparing((Model.Event e) -> sortKey(e.date)).thenComparing(e -> e.time).thenComparingInt(e -> e.id));
        JsonArray a = new JsonArray();
        for (Model.Event e : list) a.add(event(e, me, r));
        return nullWhenEmpty ? nullIfEmpty(a) : a;
    }

    // ---- projects ----

    private JsonObject saveProject(Model.User me, Model.Project p, Model.Organization o, Http.Request r) {
        boolean create = p == null;
        String title = r.has("Title") ? r.get("Title") : create ? "" : p.title;
        if (title.isEmpty()) return fail("Eksik ya da hatalı bilgi");
        if (create) {
            p = new Model.Project();
            p.id = b.nextProjectId++;
            p.organizationId = o.id;
            p.photo = o.photo;
            p.users.add(me.id); // the creator is the project's first responsible
        }
        p.title = title;
        if (r.has("About")) p.about = r.get("About");
        if (r.has("ThemeTarget")) p.theme = r.get("ThemeTarget");
        if (r.has("TargetAudience")) p.targetAudience = r.get("TargetAudience");
        if (r.has("Date")) p.date = normDate(r.get("Date"));
        if (r.has("EndDate")) p.endDate = normDate(r.get("EndDate"));
        if (r.has("Users")) {
            p.users.clear();
            for (String s : r.get("Users").split("-")) {
                try {
                    int id = Integer.parseInt(s.trim());
                    if (b.users.containsKey(id) && !p.users.contains(id)) p.users.add(id);
                } catch (NumberFormatException ignored) {
                    // empty or junk entries are skipped
                }
            }
        }
        if (r.file != null) p.photo = b.storeUpload(r.file);
        b.projects.put(p.id, p);
        return ok(project(p, me));
    }

    // ---- comments and news ----

    private JsonObject addComment(Model.User me, int eventId, int projectId, Http.Request r) {
        if (r.get("Message").isEmpty()) return fail("Yorum boş olamaz");
        Model.Comment c = new Model.Comment();
        c.id = b.nextCommentId++;
        c.userId = me.id;
        c.name = me.name;
        c.eventId = eventId;
        c.projectId = projectId;
        c.message = r.fields.get("Message");
        c.createdAt = now();
        b.comments.put(c.id, c);
        return ok(comment(c));
    }

    private JsonObject deleteComment(Model.User me, Http.Request r, boolean project) {
        Model.Comment c = b.comments.get(r.getInt("CommentId", -1));
        if (c == null || c.userId != me.id || (project ? c.projectId == 0 : c.eventId == 0)) {
            return fail("Yorum silinemedi");
        }
        b.comments.remove(c.id);
        return ok();
    }

    private JsonElement comments(Predicate<Model.Comment> keep) {
        JsonArray a = new JsonArray();
        for (Model.Comment c : b.comments.values()) if (keep.test(c)) a.add(comment(c));
        return a;
    }

    private JsonElement news(List<Model.News> items) {
        JsonArray a = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            Model.News n = items.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("ID", n.id);
            o.addProperty("AdminId", n.adminId);
            o.addProperty("Title", n.title);
            o.addProperty("Description", n.description);
            o.addProperty("Photo", n.photo);
            a.add(o);
        }
        return nullIfEmpty(a);
    }

    // ---- JSON shapes ----

    JsonObject user(Model.User u, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", u.id);
        o.addProperty("Name", u.name);
        o.addProperty("Email", u.email);
        o.addProperty("Photo", u.photo);
        o.addProperty("Birthday", u.birthday);
        o.addProperty("Gender", u.gender);
        o.addProperty("Tel", u.tel == null ? "" : u.tel);
        o.addProperty("University", u.university);
        o.addProperty("Department", u.department);
        o.addProperty("FacebookID", u.facebookId);
        o.addProperty("UserType", u.userType);
        if (withToken) o.addProperty("token", u.token);
        return o;
    }

    private JsonElement orgs(Model.User me, Predicate<Model.Organization> keep, boolean nullWhenEmpty) {
        JsonArray a = new JsonArray();
        for (Model.Organization o : b.organizations.values()) if (keep.test(o)) a.add(org(o, me, null, false));
        return nullWhenEmpty ? nullIfEmpty(a) : a;
    }

    private JsonObject org(Model.Organization o, Model.User me, Http.Request r, boolean full) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", o.id);
        j.addProperty("Name", o.name);
        j.addProperty("Photo", o.photo);
        j.addProperty("About", o.about);
        j.addProperty("Email", o.email);
        j.addProperty("Tel", o.tel);
        j.addProperty("Lat", o.lat);
        j.addProperty("Long", o.lng);
        j.addProperty("Role", o.role);
        j.addProperty("Twitter", o.twitter);
        j.addProperty("Instagram", o.instagram);
        j.addProperty("IsFollowing", o.followers.contains(me.id) ? 1 : 0);
        j.addProperty("IsOrganizationUser", o.responsibles.containsKey(me.id) ? 1 : 0);
        j.addProperty("IsVolunteer", o.volunteers.containsKey(me.id) ? 1 : 0);
        if (full) {
            j.add("Events", events(me, r, e -> e.organizationId == o.id, false));
            JsonArray ps = new JsonArray();
            for (Model.Project p : b.projects.values()) if (p.organizationId == o.id) ps.add(project(p, me));
            j.add("Projects", ps);
        }
        return j;
    }

    private JsonObject event(Model.Event e, Model.User me, Http.Request r) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", e.id);
        j.addProperty("Title", e.title);
        j.addProperty("Date", e.date);
        j.addProperty("EndDate", e.endDate);
        j.addProperty("Time", e.time);
        j.addProperty("Place", e.place);
        j.addProperty("Explanation", e.explanation);
        j.addProperty("Photo", b.absoluteUrl(r.host, e.photo));
        j.addProperty("Lat", e.lat);
        j.addProperty("Long", e.lng);
        j.addProperty("Connection", e.connection);
        j.addProperty("Type", e.type);
        j.addProperty("AttendingCount", e.attendees.size());
        j.addProperty("isAttend", me != null && e.attendees.contains(me.id) ? 1 : 0);
        j.addProperty("OrganizationId", e.organizationId);
        Model.Organization o = b.organizations.get(e.organizationId);
        if (o != null) {
            JsonObject oj = new JsonObject();
            oj.addProperty("ID", o.id);
            oj.addProperty("Name", o.name);
            oj.addProperty("Photo", o.photo);
            oj.addProperty("IsVolunteer", me != null && o.volunteers.containsKey(me.id) ? 1 : 0);
            j.add("Organization", oj);
        }
        Model.Project p = b.projects.get(e.projectId);
        if (p != null && me != null) j.add("Project", project(p, me));
        return j;
    }

    private JsonObject project(Model.Project p, Model.User me) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", p.id);
        j.addProperty("Title", p.title);
        j.addProperty("About", p.about);
        j.addProperty("Theme", p.theme);
        j.addProperty("TargetAudience", p.targetAudience);
        j.addProperty("Date", p.date);
        j.addProperty("EndDate", p.endDate);
        j.addProperty("Photo", p.photo);
        j.addProperty("OrganizationId", p.organizationId);
        Model.Organization o = b.organizations.get(p.organizationId);
        j.addProperty("OrganizationName", o == null ? "" : o.name);
        j.addProperty("IsProjectLiked", p.likes.contains(me.id) ? 1 : 0);
        j.addProperty("ProjectLikeCount", p.likes.size());
        JsonArray us = new JsonArray();
        for (int id : p.users) {
            Model.User u = b.users.get(id);
            if (u != null) us.add(user(u, false)); // other users' tokens are never handed out
        }
        j.add("Users", us);
        return j;
    }

    private static JsonObject comment(Model.Comment c) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", c.id);
        j.addProperty("UserId", c.userId);
        j.addProperty("Name", c.name);
        j.addProperty("Message", c.message);
        j.addProperty("CreatedAt", c.createdAt);
        j.addProperty("ProjectId", c.projectId);
        j.addProperty("EventId", c.eventId);
        return j;
    }

    // ---- helpers ----

    private interface Action<T> {
        JsonObject run(T t);
    }

    private JsonObject withOrg(Http.Request r, Action<Model.Organization> a) {
        Model.Organization o = b.organizations.get(r.getInt("OrganizationId", -1));
        return o == null ? fail("Organizasyon bulunamadı") : a.run(o);
    }

    private JsonObject withOwnedOrg(Model.User me, Http.Request r, Action<Model.Organization> a) {
        return withOrg(r, o -> o.responsibles.containsKey(me.id) ? a.run(o) : fail("Yetkiniz yok"));
    }

    private JsonObject withEvent(Http.Request r, Action<Model.Event> a) {
        Model.Event e = b.events.get(r.getInt("EventId", -1));
        return e == null ? fail("Etkinlik bulunamadı") : a.run(e);
    }

    private JsonObject withProject(Http.Request r, Action<Model.Project> a) {
        Model.Project p = b.projects.get(r.getInt("ProjectId", -1));
        return p == null ? fail("Proje bulunamadı") : a.run(p);
    }

    static JsonObject ok() {
        return reply(1, null);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = reply(1, null);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(String message) {
        return reply(0, message);
    }

    static JsonObject reply(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static JsonElement nullIfEmpty(JsonArray a) {
        return a.size() == 0 ? JsonNull.INSTANCE : a;
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** "1.2.2024" -> "01.02.2024"; anything else is returned trimmed as it came. */
    static String normDate(String s) {
        String[] p = s.trim().split("\\.");
        if (p.length == 3 && p[0].matches("\\d{1,2}") && p[1].matches("\\d{1,2}") && p[2].matches("\\d{4}")) {
            return String.format("%02d.%02d.%s", Integer.parseInt(p[0]), Integer.parseInt(p[1]), p[2]);
        }
        return s.trim();
    }

    /** "9:5" -> "09:05"; anything else is returned trimmed as it came. */
    static String normTime(String s) {
        String[] p = s.trim().split(":");
        if (p.length == 2 && p[0].matches("\\d{1,2}") && p[1].matches("\\d{1,2}")) {
            return String.format("%02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        return s.trim();
    }

    private static boolean isDate(String s) {
        return sortKey(s) != LocalDate.MAX;
    }

    private static LocalDate sortKey(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException e) {
            return LocalDate.MAX;
        }
    }
}
