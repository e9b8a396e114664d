/*
 * Codes for crush steps 1 to 3, a yes/no crush status, the CRUSH_ID or CRUSH_UPLOAD choice, and a
 * yes/no feel flag.
 */
package com.renterix.mmy.share.constants;

public interface CrushExplanationConstants {
	public static final int CRUSHSTEP_START=1;
	public static final int CRUSHSTEP_PAY=2;
	public static final int CRUSHSTEP_END=3;
	
	public static final int CRUSHSTATUS_NO=0;
	public static final int CRUSHSTATUS_YES=1;
	
	public static final int CRUSH_ID=0;
	public static final int CRUSH_UPLOAD=1;
	
	public static final int ISFEEL_NO=0;
	public static final int ISFEEL_YES=1;
}
