/*
 * Retrofit interface for questions: a blocking full list, an asynchronous list and chat log keyed
 * by a from value, and creation of a question.
 */
package com.belvolor.common.core;

import com.belvolor.common.dao.Chatlogs;
import com.belvolor.common.dao.Questions;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface QuestionsService {
	@GET("/questions.json")
	List<Question> getQuestions();

	@GET("/questions/applist.json")
	void getQuestions(@Query("from") String from, Callback<List<Questions>> cb);

	@GET("/questions/{questionId}/showchatlog.json")
	void getQuestionChatlog(@Path("questionId") String questionId,
			@Query("from") String from, Callback<List<Chatlogs>> cb);

	/**
	 * The Question is serialized as the JSON request body, and the header states that content type
	 * explicitly.
	 */
	@Headers("Content-type: application/json")
	@POST("/questions.json")
	void createQuestion(@Body Question question, Callback<Question> cb);
}
