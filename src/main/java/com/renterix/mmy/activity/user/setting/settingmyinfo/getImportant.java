/*
 * Callback interface that hands back an int position together with a string value.
 */
package com.renterix.mmy.activity.user.setting.settingmyinfo;

public interface getImportant {
	public void returnObject(int postion,String str);
}
