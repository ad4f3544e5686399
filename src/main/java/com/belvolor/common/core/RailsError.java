/*
 * Gson target for an errors object that maps field names to lists of messages.
 */
package com.belvolor.common.core;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RailsError {

	@SerializedName("errors")
	public Map<String, List<String>> errors;
	
	/**
	 * Appends each key, its comma-joined messages and a semicolon with no space between: {"name":
	 * ["is blank", "too short"]} gives "nameis blank, too short;", and an empty map gives "".
	 */
	public String getError() {
		String result = "";
		for(String key : errors.keySet()) {
			result += key;
			result += TextUtils.join(", ", errors.get(key));
			result += ";";
		}
		return result;
	}
}
