/*
 * Holds the int flags ISUSER_YES (1) and ISUSER_NO (0), and promo code type 1.
 */
package com.renterix.mmy.share.constants;

public interface PromoCodeExplanationConstants {
	
	public final static int ISUSER_YES = 1;
	
	public final static int ISUSER_NO = 0;
	
	/** 优惠码类型：面值￥299 */
	public final static int PROMOCODETYPE_MEMBER_299 = 1;


}
