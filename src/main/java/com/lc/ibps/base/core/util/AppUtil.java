/*
 * Reads key from bundle app; missing bundle or key throws MissingResourceException.
 */
package com.lc.ibps.base.core.util;

import java.util.ResourceBundle;

public class AppUtil {
	public static String getProperty(String key) {
		return ResourceBundle.getBundle("app").getString(key);
	}
}
