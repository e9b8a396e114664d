/*
 * Codes for a notification's type, the kind of entity it refers to, and its read state.
 */
package com.renterix.mmy.share.constants;

public interface NotificationExplanationConstants {

	/**
	 * Type: TYPE_PLAIN_TEXT = 0, TYPE_ENTITY_RELATED = 1
	 */
	public static final int TYPE_PLAIN_TEXT = 0;
	public static final int TYPE_ENTITY_RELATED = 1;
	
	/**
	 * Entity type: ENTITY_TYPE_DATING = 1, ENTITY_TYPE_FRIEND = 2, ENTITY_TYPE_CHAT = 3
	 */
	public static final int ENTITY_TYPE_DATING = 1;
	public static final int ENTITY_TYPE_FRIEND = 2;
	public static final int ENTITY_TYPE_CHAT = 3;
	
	/**
	 * Unread: UNREAD = 0, READ = 1
	 */
	public static final int UNREAD = 0;
	/**
	 * UNREAD is 0, so an unset int read flag counts as unread.
	 */
	public static final int READ = 1;
}
