package com.renterix.mmy.activity.faceluck;

/**
 * <p>
 * FaceLuckConstant 缘分常量类
 * </p>
 */
public class FaceLuckConstant {

	/**
	 * 是否提示新换脸（crush）消息，换脸详情界面显示时为false
	 */
	public static boolean FACELUCK_CRUSH_IS_NOTIFY = true;
}
