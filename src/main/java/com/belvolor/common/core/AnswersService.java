/*
 * Retrofit interface fetching the answers of one question, blocking the calling thread until the
 * list arrives.
 */
package com.belvolor.common.core;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public interface AnswersService {
	@GET("/questions/{questionId}/answers.json")
	List<Answers> getAnswers(@Path("questionId") String questionId);
}
