/*
 * Three Openfire type codes: one-to-many, one-to-one and messageVo.
 */
package com.renterix.mmy.share.constants;

public interface OpenfireExplanationConstants {

	// 1对多
	public static final int TYPE_OPENFIRE_ONE_TO_MANY = 1;
	// 1对1
	public static final int TYPE_OPENFIRE_ONE_TO_ONE = 2;
	// messageVo
	public static final int TYPE_OPENFIRE_MESSAGEVO = 3;
}
