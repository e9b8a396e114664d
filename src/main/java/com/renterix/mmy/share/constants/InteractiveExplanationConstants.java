package com.renterix.mmy.share.constants;

/**
 * A class, not an interface, so the codes are read through the class name. They run from 1 to 21
 * with no gaps. Names such as U0_VO end in the letter O while V0_U0 starts with a zero, so copy
 * them exactly.
 */
public class InteractiveExplanationConstants {
	// 年会员转普通,修手机号,年会转普,手机到微信(需改款)
	public static final int U0_U0 = 1;
	// 年会员小月会,修手机号,年会转小,手机到微信(若改款)
	public static final int U0_G0 = 2;
	// 年会员小月会,修手机号,年会转小,手机到微信(若改款)
	public static final int U0_VO = 3;
	// 年会员小月会,修手机号,年会转小,手机到微信(若改款)
	public static final int U0_V1 = 4;
	
	// 小月会转普通，修手机号,微信到手机,小转年
	public static final int G0_U0 = 5;
	// 小月会转普通，修手机号,微信到手机,小转年
	public static final int G0_Y_G0 = 6;
	// 小月会转普通，修手机号,微信到手机,小转年
	public static final int G0_N_G0 = 7;
	// 小月会转普通，修手机号,微信到手机,小转年
	public static final int G0_VO = 8;
	// 小月会转普通，修手机号,微信到手机,小转年
	public static final int G0_V1 = 9;
	
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_U0 = 10;
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_G0 = 11;
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_Y_VO = 12;
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_N_VO = 13;
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_Y_V1 = 14;
	// 普通转年，转小（若改款 ）手机到微信
	public static final int V0_N_V1 = 15;
	
	// 安卓转苹果
	public static final int V1_U0 = 16;
	// 安卓转苹果
	public static final int V1_G0 = 17;
	// 安卓转苹果
	public static final int V1_Y_VO = 18;
	// 安卓转苹果
	public static final int V1_N_VO = 19;
	// 安卓转苹果
	public static final int V1_Y_V1 = 20;
	// 安卓转苹果
	public static final int V1_N_V1 = 21;
}
