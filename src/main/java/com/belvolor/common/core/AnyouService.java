/*
 * Retrofit interface that asynchronously fetches the Anyou list for a code and delivers it through
 * the callback.
 */
package com.belvolor.common.core;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface AnyouService {
	@GET("/anyou/{anyouCode}.json")
	void getAnyou(@Path("anyouCode") String anyouCode, Callback<List<Anyou>> cb);
}
