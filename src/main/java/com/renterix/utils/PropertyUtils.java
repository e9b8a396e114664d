/*
 * Lazily loads convertClass.properties from the classpath root on the first lookup and serves
 * string or int values from it.
 */
package com.renterix.utils;

import java.util.Properties;

public class PropertyUtils {
	private static Properties prop = null;

	public static void initProperties() {
		try {
			prop = new Properties();
			// If the resource is missing the load fails inside the try, leaving an empty table, so
			// every lookup then returns null and no reload is tried.
			prop.load(PropertyUtils.class.getClassLoader()
					.getResourceAsStream("convertClass.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final String getProperty(String key) {
		if (prop == null) {
			initProperties();
		}
		return prop.getProperty(key);
	}

	public static final int getIntProperty(String key) {
		int i = 0;
		String value = getProperty(key);
		if (value != null) {
			try {
				i = Integer.valueOf(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
}
