/*
 * Holds URL path fragments for the dating module: a module prefix and endpoints to create, update,
 * list, list infos for and mark datings read.
 */
package com.renterix.mmy.share.constants.path;

public interface DatingPathConstants {
	public static final String DATING_MODULE_PATH = "/dating";

	public static final String CREATE_DATING = "/createDating";
	
	public static final String LIST_DATINGS = "/listDatings";
	
	public static final String LIST_DATING_INFOS = "/listDatingInfos";
	
	public static final String SET_DATING_READ = "/setDatingRead";
	
	public static final String UPDATE_DATING = "/updateDating";

}
