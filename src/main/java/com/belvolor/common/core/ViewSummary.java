/*
 * Holds two long counts, people and views, which start at zero; each setter returns this, so
 * setters can be chained in one expression.
 */
package com.belvolor.common.core;

import java.io.Serializable;

public class ViewSummary implements Serializable {
	
	private static final long serialVersionUID = 1916316095553659715L;

	public long getPeople() {
		return people;
	}

	public ViewSummary setPeople(long people) {
		this.people = people;
		return this;
	}

	public long getViews() {
		return views;
	}

	public ViewSummary setViews(long views) {
		this.views = views;
		return this;
	}

	private long people;
	
	private long views;

}
