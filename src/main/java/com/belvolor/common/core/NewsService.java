/*
 * Retrofit interface for news: an asynchronous list filtered by from and query parameters, and a
 * blocking fetch of one item by id.
 */
package com.belvolor.common.core;

import com.belvolor.common.dao.News;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface NewsService {
	@GET("/news/index2.json")
	void getNews(@Query("from") String from, @Query("query") String query, Callback<List<News>> cb);

	@GET("/news/{newsId}.json")
    News showNews(@Path("newsId") String newsId);
}
