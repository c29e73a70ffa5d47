/*
 * Null-safe collection checks: null counts as empty, so isNotEmpty(null) is false.
 */
package com.lc.ibps.base.core.util;

import java.util.Collection;

public class BeanUtils {
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}
}
