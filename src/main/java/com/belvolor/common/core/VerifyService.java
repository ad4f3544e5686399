/*
 * Retrofit interface requesting a verification code for a phone number, answering asynchronously
 * with a String.
 */
package com.belvolor.common.core;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VerifyService {
    @GET("/verify_code.json")
    public void sendVerifyCode(@Query("phone") String phone,
                               Callback<String> cb);

}
