/*
 * Declares the backend HTTP API as a Retrofit interface. Each method maps to a POST on a path
 * relative to the base URL and returns an unexecuted Call whose body is parsed into a raw
 * JsonObject, leaving field mapping to the caller. Form-encoded methods send each argument as a
 * named field, with ints written as decimal text. Multipart methods send RequestBody parts plus
 * one unnamed file part. Every method except login, register and facebookRegister sends a UserId
 * and Token pair. Several paths have both a multipart variant with an image and a form variant
 * without one.
 */
package net.elrimex.tog.service;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TogService {

    /**
     * Sends Email and Password as form fields. With BASIC logging, only the request line and
     * response status reach the log, not these fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> login(@Field("Email") String email, @Field("Password") String password);

    /**
     * Six form fields are sent in this order. Retrofit omits a field whose argument is null, so
     * passing null for any String here leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("register")
    Call<JsonObject> register(@Field("Email") String email, @Field("Name") String name, @Field("Password") String password, @Field("FacebookId") String facebookId, @Field("Birthday") String birthday, @Field("Phone") String phone);

    /**
     * The Java names differ from the wire names: oldPass is sent as Password and newPass as
     * NewPassword, alongside the UserId and Token pair.
     */
    @FormUrlEncoded
    @POST("updateUserPassword")
    Call<JsonObject> updateUserPass(@Field("UserId") int userId, @Field("Token") String token, @Field("Password") String oldPass, @Field("NewPassword") String newPass);

    /**
     * Sends only the UserId and Token pair. The reply stays an untyped JsonObject for the caller
     * or GSONManager to map.
     */
    @FormUrlEncoded
    @POST("userInfo")
    Call<JsonObject> userInfo(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * The method name and path differ: news() posts to newsAPI, so search for the path string
     * rather than the method name.
     */
    @FormUrlEncoded
    @POST("newsAPI")
    Call<JsonObject> news(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * Adds an integer Type and a Date string to the pair. No date format is applied here, so
     * callers must send the text the server expects.
     */
    @FormUrlEncoded
    @POST("events")
    Call<JsonObject> events(@Field("UserId") int userId, @Field("Token") String token, @Field("Type") int type, @Field("Date") String date);

    /**
     * attend and unattend send the same three fields, UserId, Token and EventId, and differ only
     * in path.
     */
    @FormUrlEncoded
    @POST("attend")
    Call<JsonObject> attend(@Field("UserId") int userId, @Field("Token") String token, @Field("EventId") int eventId);

    /**
     * Mirrors attend but posts to unattend.
     */
    @FormUrlEncoded
    @POST("unattend")
    Call<JsonObject> unattend(@Field("UserId") int userId, @Field("Token") String token, @Field("EventId") int eventId);

    /**
     * Takes a CommentId rather than an EventId, so the caller needs the id of the comment itself.
     */
    @FormUrlEncoded
    @POST("deleteComment")
    Call<JsonObject> deleteComment(@Field("UserId") int userId, @Field("Token") String token, @Field("CommentId") int commentId);

    /**
     * The Java name allEvents maps to the path eventsNews. Like events(), it sends Type, but it
     * sends no Date.
     */
    @FormUrlEncoded
    @POST("eventsNews")
    Call<JsonObject> allEvents(@Field("UserId") int userId, @Field("Token") String token, @Field("Type") int type);

    /**
     * Unlike register, this sends only Email, Name and FacebookId, with no Password, UserId or
     * Token fields.
     */
    @FormUrlEncoded
    @POST("facebookRegister")
    Call<JsonObject> facebookRegister(@Field("Email") String email, @Field("Name") String name, @Field("FacebookId") String facebookId);

    /**
     * Sends EventId with the pair to eventComments.
     */
    @FormUrlEncoded
    @POST("eventComments")
    Call<JsonObject> eventComments(@Field("UserId") int userId, @Field("Token") String token, @Field("EventId") int eventId);

    /**
     * Message is form-url-encoded by Retrofit, so characters such as ampersands and newlines are
     * percent-escaped there and callers must not pre-encode them.
     */
    @FormUrlEncoded
    @POST("createComment")
    Call<JsonObject> createComment(@Field("UserId") int userId, @Field("Token") String token, @Field("EventId") int eventId, @Field("Message") String message);

    /**
     * allOrganizations, followedOrganizations, volunteeredOrganizations and ownedOrganizations all
     * send just the UserId and Token pair and differ only in path.
     */
    @FormUrlEncoded
    @POST("allOrganizations")
    Call<JsonObject> allOrganizations(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * Same two fields as allOrganizations, posted to followedOrganizations.
     */
    @FormUrlEncoded
    @POST("followedOrganizations")
    Call<JsonObject> followedOrganizations(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * Same two fields as allOrganizations, posted to volunteeredOrganizations.
     */
    @FormUrlEncoded
    @POST("volunteeredOrganizations")
    Call<JsonObject> volunteeredOrganizations(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * Same two fields as allOrganizations, posted to ownedOrganizations.
     */
    @FormUrlEncoded
    @POST("ownedOrganizations")
    Call<JsonObject> ownedOrganizations(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * follow and unfollow send the same three fields and differ only in path. OrganizationId is an
     * int sent as decimal text.
     */
    @FormUrlEncoded
    @POST("follow")
    Call<JsonObject> follow(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Mirrors follow but posts to unfollow.
     */
    @FormUrlEncoded
    @POST("unfollow")
    Call<JsonObject> unfollow(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Sends OrganizationId with the pair to getOrganization.
     */
    @FormUrlEncoded
    @POST("getOrganization")
    Call<JsonObject> getOrganization(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Maps to the path notificationsAPI; as with news(), the method name and path differ.
     */
    @FormUrlEncoded
    @POST("notificationsAPI")
    Call<JsonObject> notification(@Field("UserId") int userId, @Field("Token") String token);

    /**
     * Sends only the caller's own UserId beside OrganizationId; there is no separate field naming
     * another user.
     */
    @FormUrlEncoded
    @POST("addOrganizationUser")
    Call<JsonObject> addOrganizationUser(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Same fields as addOrganizationUser, posted to deleteOrganizationUser.
     */
    @FormUrlEncoded
    @POST("deleteOrganizationUser")
    Call<JsonObject> deleteOrganizationUser(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Same three fields as follow, posted to volunteer.
     */
    @FormUrlEncoded
    @POST("volunteer")
    Call<JsonObject> volunteer(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * Same three fields as getOrganization, posted to getOrganizationUsers.
     */
    @FormUrlEncoded
    @POST("getOrganizationUsers")
    Call<JsonObject> getOrganizationUsers(@Field("UserId") int userId, @Field("Token") String token, @Field("OrganizationId") int organizationId);

    /**
     * The project comment calls mirror the event ones, with ProjectId in place of EventId.
     */
    @FormUrlEncoded
    @POST("projectComments")
    Call<JsonObject> projectComments(@Field("UserId") int userId, @Field("Token") String token, @Field("ProjectId") int projectId);

    /**
     * Like createComment, Message is escaped by Retrofit; only the id field name differs.
     */
    @FormUrlEncoded
    @POST("createProjectComment")
    Call<JsonObject> createProjectComment(@Field("UserId") int userId, @Field("Token") String token, @Field("ProjectId") int projectId, @Field("Message") String message);

    /**
     * Like deleteComment, this takes the comment's own id, sent as CommentId.
     */
    @FormUrlEncoded
    @POST("deleteProjectComment")
    Call<JsonObject> deleteProjectComment(@Field("UserId") int userId, @Field("Token") String token, @Field("CommentId") int commentId);

    /**
     * likeProject and dislikeProject send the same three fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("likeProject")
    Call<JsonObject> likeProject(@Field("UserId") int userId, @Field("Token") String token, @Field("ProjectId") int projectId);

    /**
     * Mirrors likeProject but posts to dislikeProject.
     */
    @FormUrlEncoded
    @POST("dislikeProject")
    Call<JsonObject> dislikeProject(@Field("UserId") int userId, @Field("Token") String token, @Field("ProjectId") int projectId);


    /**
     * Multipart variant of editOrganization. Every text value must be wrapped in a RequestBody,
     * and the image Part carries its own name and filename, so its annotation has no name. A null
     * argument, including image, is left out of the body.
     */
    @Multipart
    @POST("editOrganization")
    Call<JsonObject> editOrganization(@Part("UserId") RequestBody userId,
                                      @Part("Token") RequestBody token,
                                      @Part("OrganizationId") RequestBody organizationId,
                                      @Part MultipartBody.Part image,
                                      @Part("About") RequestBody about,
                                      @Part("Twitter") RequestBody twitter,
                                      @Part("Instagram") RequestBody instagram);

    /**
     * Same path and field names as the multipart variant, but form-encoded and without an image.
     * Ints and Strings are passed directly instead of as RequestBody.
     */
    @FormUrlEncoded
    @POST("editOrganization")
    Call<JsonObject> editOrganizationNonPhoto(@Field("UserId") int userId,
                                              @Field("Token") String token,
                                              @Field("OrganizationId") int organizationId,
                                              @Field("About") String about,
                                              @Field("Twitter") String twitter,
                                              @Field("Instagram") String instagram);

    /**
     * Multipart profile update. The phone number is sent as Tel here, while register names it
     * Phone.
     */
    @Multipart
    @POST("updateProfile")
    Call<JsonObject> updateProfile(@Part("UserId") RequestBody userId,
                                   @Part("Token") RequestBody token,
                                   @Part MultipartBody.Part image,
                                   @Part("Name") RequestBody name,
                                   @Part("Birthday") RequestBody birthday,
                                   @Part("Gender") RequestBody gender,
                                   @Part("University") RequestBody university,
                                   @Part("Department") RequestBody department,
                                   @Part("Tel") RequestBody tel);

    /**
     * Form-encoded twin of updateProfile without the image part. Field names match the multipart
     * variant.
     */
    @FormUrlEncoded
    @POST("updateProfile")
    Call<JsonObject> updateProfileNonPhoto(@Field("UserId") int userId,
                                           @Field("Token") String token,
                                           @Field("Name") String name,
                                           @Field("Birthday") String birthday,
                                           @Field("Gender") String gender,
                                           @Field("University") String university,
                                           @Field("Department") String department,
                                           @Field("Tel") String tel);


    /**
     * The longitude parameter is sent under the part name Long. Lat and Long travel as text
     * bodies, so the caller chooses their number format. Parts appear in the body in parameter
     * order.
     */
    @Multipart
    @POST("createEvent")
    Call<JsonObject> createEvent(@Part("UserId") RequestBody userId,
                                   @Part("Token") RequestBody token,
                                   @Part("OrganizationId") RequestBody organizationId,
                                   @Part("EventType") RequestBody eventType,
                                   @Part("Title") RequestBody title,
                                   @Part MultipartBody.Part image,
                                   @Part("Date") RequestBody date,
                                   @Part("EndDate") RequestBody endDate,
                                   @Part("Lat") RequestBody lat,
                                   @Part("Long") RequestBody longitude,
                                   @Part("Explanation") RequestBody explanation,
                                   @Part("Time") RequestBody time,
                                   @Part("Place") RequestBody place,
                                   @Part("Connection") RequestBody connection);

    /**
     * Takes the same parts as createEvent plus EventId, which comes right after Token.
     */
    @Multipart
    @POST("updateEvent")
    Call<JsonObject> updateEvent(@Part("UserId") RequestBody userId,
                                 @Part("Token") RequestBody token,
                                 @Part("EventId") RequestBody eventId,
                                 @Part("OrganizationId") RequestBody organizationId,
                                 @Part("EventType") RequestBody eventType,
                                 @Part("Title") RequestBody title,
                                 @Part MultipartBody.Part image,
                                 @Part("Date") RequestBody date,
                                 @Part("EndDate") RequestBody endDate,
                                 @Part("Lat") RequestBody lat,
                                 @Part("Long") RequestBody longitude,
                                 @Part("Explanation") RequestBody explanation,
                                 @Part("Time") RequestBody time,
                                 @Part("Place") RequestBody place,
                                 @Part("Connection") RequestBody connection);

    /**
     * eventType is an int here but a RequestBody in the multipart variants, so callers must turn
     * it into text themselves on that path.
     */
    @FormUrlEncoded
    @POST("updateEvent")
    Call<JsonObject> updateEventNonPhoto(@Field("UserId") int userId,
                                         @Field("Token") String token,
                                         @Field("EventId") int eventId,
                                         @Field("OrganizationId") int organizationId,
                                         @Field("EventType") int eventType,
                                         @Field("Title") String title,
                                         @Field("Date") String date,
                                         @Field("EndDate") String endDate,
                                         @Field("Lat") String lat,
                                         @Field("Long") String longitude,
                                         @Field("Explanation") String explanation,
                                         @Field("Time") String time,
                                         @Field("Place") String place,
                                         @Field("Connection") String connection);

    /**
     * Users is a single text part, so how several users are packed into it is left to the caller.
     */
    @Multipart
    @POST("createProject")
    Call<JsonObject> createProject(@Part("UserId") RequestBody userId,
                                 @Part("Token") RequestBody token,
                                 @Part("OrganizationId") RequestBody organizationId,
                                 @Part("Users") RequestBody users,
                                 @Part MultipartBody.Part image,
                                 @Part("About") RequestBody about,
                                 @Part("ThemeTarget") RequestBody themeTarget,
                                 @Part("TargetAudience") RequestBody targetAudience,
                                 @Part("Title") RequestBody title,
                                 @Part("Date") RequestBody date,
                                 @Part("EndDate") RequestBody endDate);

    /**
     * Adds ProjectId after OrganizationId; otherwise the parts match createProject.
     */
    @Multipart
    @POST("updateProject")
    Call<JsonObject> updateProject(@Part("UserId") RequestBody userId,
                          @Part("Token") RequestBody token,
                          @Part("OrganizationId") RequestBody organizationId,
                          @Part("ProjectId") RequestBody projectId,
                          @Part("Users") RequestBody users,
                          @Part MultipartBody.Part image,
                          @Part("About") RequestBody about,
                          @Part("ThemeTarget") RequestBody themeTarget,
                          @Part("TargetAudience") RequestBody targetAudience,
                          @Part("Title") RequestBody title,
                          @Part("Date") RequestBody date,
                          @Part("EndDate") RequestBody endDate);

    /**
     * Form-encoded twin of updateProject without the image. OrganizationId and ProjectId are ints
     * here rather than RequestBody parts.
     */
    @FormUrlEncoded
    @POST("updateProject")
    Call<JsonObject> updateProjectNonPhoto(@Field("UserId") int userId,
                                          @Field("Token") String token,
                                          @Field("OrganizationId") int organizationId,
                                          @Field("ProjectId") int projectId,
                                          @Field("Users") String users,
                                          @Field("About") String about,
                                          @Field("ThemeTarget") String themeTarget,
                                          @Field("TargetAudience") String targetAudience,
                                          @Field("Title") String title,
                                          @Field("Date") String date,
                                          @Field("EndDate") String endDate);
}
