/*
 * Holds the intent extra key that carries an agency id between screens.
 */
package com.renterix.mmy.activity.matchmaking;

public class MakingConstant {
	public static final String AGENT_ID = "AgentId";
}
