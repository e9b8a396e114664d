/*
 * Holds shared int and String constants for the collage screens. They cover photo-count states,
 * upload slot indexes, public and private flags, record start and end codes, a maximum recording
 * time and a private-comment flag. They also hold the intent extra keys used to pass a collage id
 * or a whole collage between screens, and an image-source code.
 */
package com.renterix.mmy.activity.membercenter.collage;

public class CollageConstant {

	/**
	 * 日志变量最多张数问题
	 * */
	public static final int COLLAGE_PHOTO_NUM_NULL = 0;
	public static final int COLLAGE_PHOTO_NUM_ONE = 1;
	public static final int COLLAGE_PHOTO_NUM_TWO = 2;
	public static final int COLLAGE_PHOTO_NUM_ERROR = 3;
	
	public static final int COLLAGE_UPLOAD_IMG_ONE = 0;
	public static final int COLLAGE_UPLOAD_IMG_TWO = 1;
	
	/**
	 * 录制类型
	 * */
	public static final int COLLAGE_MEDIATYPE_NULL = 0;
	
	/**
	 * 是否公开
	 * */
	public static final int COLLAGE_IS_PUBLIC = 0;
	public static final int COLLAGE_IS_PRIVATE = 1;
	
	/**
	 * 后台变量参数
	 * */
	public static final int COLLAGE_RECORDTYPE_START = 0;
	public static final int COLLAGE_RECORDTYPE_END = 1;
	
	/**
	 * 录制传递最大时间
	 * */
	public static final int COLLAGE_RECORD_TIME = 30;
	
	/**
	 * 悄悄话设置
	 * */
	public static final int COLLAGE_COMMENT_PILLOWTALK_NORMAL = 0;
	public static final int COLLAGE_COMMENT_PILLOWTALK_PRIVATE = 1;
	
	/**
	 * 页面传递
	 * */
	public static final String COLLAGE_ID = "CollageID";
	/**
	 * CollageOtherActivity's broadcast receiver reads the updated collage object back under this
	 * key.
	 */
	public static final String COLLAGE_VO = "CollageVo";
	
	/**
	 * 设置拼贴画图片来源定义
	 * */
	public static final int COLLAGE_SETIMAGE_FROM_MMY = 1;

}
