/*
 * Serializable holder for one answer's content, creation time and user avatar; getCreatedAt
 * returns the stored created_at passed through TimeUtils.getWebTime rather than the raw value.
 */
package com.belvolor.common.core;

import com.belvolor.common.util.TimeUtils;

import java.io.Serializable;

public class Answers implements Serializable {

	private static final long serialVersionUID = -6641292855569752036L;

	private String content, created_at, user_avatar;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserAvatar() {
		return user_avatar;
	}

	public void setUserAvatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getCreatedAt() {
		return TimeUtils.getWebTime(created_at);
	}

	public void setCreatedAt(String createdAt) {
	}
}
