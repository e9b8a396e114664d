package com.renterix.mmy;

/**
 * Permission names the app handles, kept here so callers share one spelling.
 */
public final class Manifest {
	
	/**
	 * Permissions required to be handled by the app
	 */
	public static final class permission {
		public static final String SENDMAIL = "oem.permission.SENDMAIL";
	}
	
	
}
