/*
 * Holds URL path fragments for the event module: a module prefix and endpoints to create, delete,
 * update and list events.
 */
package com.renterix.mmy.share.constants.path;

public interface EventPathConstants {

	public static final String EVENT_MODULE_PATH = "/event";

	public static final String CREATE_EVENT_PATH = "/createEvent";
	
	public static final String DELETE_EVENT_PATH = "/deleteEvent";
	
	public static final String UPDATE_EVENT_PATH = "/updateEvent";
	
	public static final String LIST_EVENTS_PATH = "/listEvents";
}
