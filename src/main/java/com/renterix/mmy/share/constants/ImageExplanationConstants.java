/*
 * Integer codes for stored image sizes 1 to 7, the main head image flag, album kinds 0 to 2 and
 * upload modes 1 to 3.
 */
package com.renterix.mmy.share.constants;

public interface ImageExplanationConstants {
	/**
	 * 1保存原图，2放大图，3普清图，4缩略图，5明星放小，6明星方大，7明星普清
	 */
	public static final int BIG_IMAGE = 1;
	public static final int SMALL_IMAGE = 2;
	public static final int NDISPLAY_IMAGE = 3;
	public static final int NORMALIZATION_IMAGE = 4;
	public static final int STAR_SMALL_IMAGE = 5;
	public static final int STAR_BIG_IMAGE = 6;
	public static final int STAR_NDISPLAY_IMAGE = 7;
	
	/**
	 * Main head image
	 */
	public static final int MAINHEADIMAGE_NO = 0;
	public static final int MAINHEADIMAGE_YES = 1;

	/**
	 * 视客相册类型：ALBUMTYPE_HEAD=0（头像相册）ALBUMTYPE_FACELUCK=1（看相相册）ALBUMTYPE_CRUSH=2（心仪相册）
	 */
	public static final int ALBUMTYPE_HEAD = 0;
	/**
	 * ALBUMTYPE_HEAD is 0, so an unset int album field counts as the head album.
	 */
	public static final int ALBUMTYPE_FACELUCK = 1;
	public static final int ALBUMTYPE_CRUSH = 2;
	
	/**
	 * Upload image type
	 */
	public static final int UPLOADIMAGETYPE_UPLOAD = 1;
	public static final int UPLOADIMAGETYPE_IMAGEID = 2;
	public static final int UPLOADIMAGETYPE_UPLOADSETHEAD = 3;
}
