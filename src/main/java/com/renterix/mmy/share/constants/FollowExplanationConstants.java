/*
 * Two codes choosing whether a follow query lists followers or followings.
 */
package com.renterix.mmy.share.constants;

public interface FollowExplanationConstants {

	/**
	 * Follow query
	 */
	public static final int QUERY_MY_FOLLOWERS = 1;
	public static final int QUERY_MY_FOLLOWINGS = 2;
}
