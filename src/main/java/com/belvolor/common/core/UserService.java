/*
 * Retrofit interface for the user endpoints: sign-in, sign-up, password and phone resets, profile,
 * certification and avatar updates, user lookups and the remain value. Void methods with a
 * Callback run asynchronously; methods that return a value block the calling thread.
 */
package com.belvolor.common.core;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface UserService {

	/**
	 * Form fields use bracketed names such as user[name], so every value is sent under the user
	 * prefix.
	 */
	@POST("/users/sign_in.json")
    @FormUrlEncoded
	void authenticate(@Field("user[name]") String name,
            @Field("user[password]") String password,
            @Field("user[remember_me]") String rememberMe,
            Callback<User> response);

    @POST("/users.json")
    @FormUrlEncoded
    public void signUp(@Field("user[name]") String username,
                       @Field("user[password]") String password,
                       @Field("user[phone]") String phone,
                       @Field("user[verify_code]") String verify_code,
                       Callback<User> response);

    @POST("/users/reset_password.json")
    @FormUrlEncoded
    public void resetPassword(@Field("user[phone]") String phone,
                       @Field("user[password]") String password,
                       @Field("user[verify_code]") String verify_code,
                       Callback<User> response);

    @POST("/users/reset_mobile.json")
    @FormUrlEncoded
    public void resetMobile(@Field("user[phone]") String phone,
                              @Field("user[verify_code]") String verify_code,
                              Callback<User> response);

    /**
     * Multipart request, so the file goes as its own part named user[certification]; it uses the
     * same path as updateInfo but a different encoding.
     */
    @PUT("/users/{userId}.json")
    @Multipart
    public void updateCertification(
            @Path("userId") String userId,
            @Part("user[certification]") TypedFile certification,
            Callback<User> cb);

    /**
     * Sends the whole User as the JSON body; the header sets that content type explicitly.
     */
    @PUT("/users/{userId}.json")
    @Headers("Content-type: application/json")
    public void updateInfo(@Path("userId") String userId,
                           @Body User user,
                           Callback<User> cb);

    /**
     * The apply flag goes in the query string, while the photo travels as the multipart part
     * user[preview].
     */
    @POST("/users/{userId}/avatar_update.json")
    @Multipart
    public void updateAvatar(
            @Path("userId") String userId,
            @Query("apply") Boolean apply,
            @Part("user[preview]") TypedFile userPreview,
            Callback<User> cb);

    /**
     * Same endpoint as getUserSync; this one returns at once and answers through the callback.
     */
    @GET("/users/{userId}.json")
    public void getUser(@Path("userId") String userId, Callback<User> cb);

    @GET("/users/{userId}.json")
    public User getUserSync(@Path("userId") String userId);


    /**
     * Posts the userlist string as one form field and blocks until the list of users comes back.
     */
    @FormUrlEncoded
    @POST("/users/showlist.json")
    public List<User> getUserListSync(@Field("userlist") String userlist);

    @GET("/users/mylawyers.json")
    public List<User> getMyLawyers();

    @GET("/goodlawyers.json")
    public void getGoodLawyers(Callback<List<User>> cb);

    @GET("/users/my_service.json")
    public void getMyService(Callback<User> cb);

    @GET("/users/remain.json")
    public void getRemain(Callback<Remain> cb);

}
