/*
 * Integer codes for collage visibility, media kind, the entity a medium belongs to, and whether a
 * comment is pillow talk.
 */
package com.renterix.mmy.share.constants;

public interface CollageExplanationConstants {
	/**
	 * Collage security scheme.
	 */
	public static final int COLLAGE_SECURITY_PUBLIC = 0;
	/**
	 * Private is 1 and public is 0, so an unset int field reads as public.
	 */
	public static final int COLLAGE_SECURITY_PRIVATE = 1;
	
	/**
	 * Collage media type scheme.
	 */
	public static final int COLLAGE_MEDIA_IMAGE = 1;
	public static final int COLLAGE_MEDIA_VIDEO = 2;
	public static final int COLLAGE_MEDIA_AUDIO = 3;
	
	/**
	 * Id of collages' entities.
	 */
	public static final int COLLAGE_MEDIA_ENTITY_COLLAGE = 1;
	public static final int COLLAGE_MEDIA_ENTITY_COLLAGE_COMMENT = 2;
	
	public static final int COLLAGE_COMMENT_NOT_PILLOW_TALK = 0;
	public static final int COLLAGE_COMMENT_IS_PILLOW_TALK = 1;

}
