/*
 * Serializable holder for a single remain string, as returned by the remain endpoint.
 */
package com.belvolor.common.core;

import java.io.Serializable;

public class Remain implements Serializable {

	private String remain;

	public Remain(String remain) {
		setRemain(remain);
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

}
