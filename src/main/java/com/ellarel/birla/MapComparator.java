package com.ellarel.birla;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders maps (HashMap<String, String>, also when held in an ArrayList<Object>) by the value
 * under one key, ignoring case; a missing value sorts first.
 */
public class MapComparator implements Comparator<Object> {
	private final String key;

	public MapComparator(String key) {
		this.key = key;
	}

	@Override
	public int compare(Object first, Object second) {
		Object a = ((Map<?, ?>) first).get(key);
		Object b = ((Map<?, ?>) second).get(key);
		String sa = a == null ? "" : a.toString();
		String sb = b == null ? "" : b.toString();
		return sa.compareToIgnoreCase(sb);
	}
}
