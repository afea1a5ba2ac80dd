package com.welreza.model;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents a degree of connection and friends associated
 */
public class ConnectionDegree implements Serializable {
	/**
	 * Stored as a primitive int, so passing a null Integer to setDegree throws on unboxing, and
	 * getDegree never returns null.
	 */
	private int degree;
	private List<MutualFriend> profiles;

	public Integer getDegree() {
		return degree;
	}

	public void setDegree(Integer degree) {
		this.degree = degree;
	}

	public List<MutualFriend> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<MutualFriend> profiles) {
		this.profiles = profiles;
	}
}
