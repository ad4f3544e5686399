/*
 * Serializable key and value pair held in two public fields.
 */
package com.belvolor.common.core;

import java.io.Serializable;

public class UserInfo implements Serializable
{
	public UserInfo(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String key;
	public String value;
}
