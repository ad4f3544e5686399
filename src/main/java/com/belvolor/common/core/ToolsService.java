/*
 * Retrofit interface fetching the tools list, blocking the calling thread until it arrives.
 */
package com.belvolor.common.core;

import java.util.List;

import retrofit.http.GET;

public interface ToolsService {
	@GET("/tools.json")
	List<Tools> getTools();
}
