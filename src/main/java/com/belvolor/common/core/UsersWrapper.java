package com.belvolor.common.core;

import java.util.List;

/**
 * JSON class wrapping a list of users
 */
public class UsersWrapper {
	/**
	 * Filled from the "results" key of the JSON object.
	 */
	private List<User> results;

	public List<User> getResults() {
		return results;
	}
}
