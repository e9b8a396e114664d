/*
 * Integer codes for FaceLuck top type, scope, recommendation flag, delete mode and match type.
 */
package com.renterix.mmy.share.constants;

public interface FaceLuckExplanationConstants {

	/**
	 * TYPE_ALL=0、全部TYPE_FIND=1、查面缘TYPE_TEST=2、测面缘
	 */
	public static final int TOPTYPE_ALL = 0;
	/**
	 * TOPTYPE_ALL is 0 and covers every kind. The find and test codes 1 and 2 equal MATCHTYPE_FIND
	 * and MATCHTYPE_TEST.
	 */
	public static final int TOPTYPE_FIND = 1;
	public static final int TOPTYPE_TEST = 2;

	/**
	 * Scope: SCOPE_ALL = 1, SCOPE_INTERNAL = 2
	 */
	public static final int SCOPE_ALL = 1;
	public static final int SCOPE_INTERNAL = 2;

	/**
	 * IS_RECOMMEND_NO = 0, IS_RECOMMEND_YES = 1;
	 */
	public static final int ISRECOMMEND_NO = 0;
	public static final int ISRECOMMEND_YES = 1;

	/**
	 * Delete type: DELTYPE_BYID = 0, DELTYPE_ALL = 1
	 */
	public static final int DELTYPE_BYID = 0;
	public static final int DELTYPE_ALL = 1;

	/**
	 * MATCHTYPE_FIND = 1, MATCHTYPE_TEST = 2
	 */
	public static final int MATCHTYPE_FIND = 1;
	public static final int MATCHTYPE_TEST = 2;
}
