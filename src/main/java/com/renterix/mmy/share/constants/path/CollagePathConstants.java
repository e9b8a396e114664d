/*
 * Holds URL path fragments for the collage module. It has a module prefix plus endpoints to
 * create, delete and list collages, fetch a collage's detail, change its security setting, upload
 * and download media for collages and for their comments, add and remove praise, and add and
 * delete comments.
 */
package com.renterix.mmy.share.constants.path;

public interface CollagePathConstants {

	/**
	 * Interface fields are compile-time constants, so any class that uses them gets the string
	 * value inlined when it is compiled.
	 */
	public static final String COLLAGE_MODULE_PATH = "/collage";

	public static final String ADD_COLLAGE_PATH = "/addCollage";

	public static final String ADD_COLLAGE_MEDIA = "/addCollageMedia";

	public static final String DOWNLOAD_COLLAGE_MEDIA = "/downloadCollageMedia";

	public static final String ADD_COLLAGE_COMMENT_MEDIA = "/addCollageCommentMedia";

	public static final String DOWNLOAD_COLLAGE_COMMENT_MEDIA = "/downloadCollageCommentMedia";

	public static final String ADD_COLLAGE_PRAISE = "/addCollagePraise";

	public static final String REMOVE_COLLAGE_PRAISE = "/removeCollagePraise";

	public static final String ADD_COLLAGE_COMMENT = "/addCollageComment";

	public static final String DEL_COLLAGE_COMMENT = "/delCollageComment";

	public static final String LIST_COLLAGES = "/listCollages";

	public static final String GET_COLLAGE_DETAIL = "/getCollageDetail";

	public static final String DEL_COLLAGE = "/delCollage";

	public static final String UPDATE_COLLAGE_SECURITY = "/updateCollageSecurity";
}
