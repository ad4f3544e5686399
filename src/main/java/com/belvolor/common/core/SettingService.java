/*
 * Retrofit interface fetching the setting list from the Locations class path, blocking until it
 * arrives.
 */
package com.belvolor.common.core;

import java.util.List;

import retrofit.http.GET;

public interface SettingService {
    @GET("/1/classes/Locations")
    List<Setting> getSettings();

}
