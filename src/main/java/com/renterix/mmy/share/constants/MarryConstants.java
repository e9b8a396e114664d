package com.renterix.mmy.share.constants;

import java.util.Locale;

public interface MarryConstants {
	
	/**
	 * A local address, so it resolves only on the host running that server.
	 */
	public static final String OPENFIRE_SERVER_URL = "http://localhost:9090/plugins/test/test";
	
	// If something changes please test it on client side.
	public static final Locale DEFAULT_LOCALE = Locale.CHINESE;

}
