// Stand-in for the ad network's library: its in-memory lists of shown ads.
package com.lorbemex.common;

import java.util.ArrayList;
import java.util.List;

public final class AdCache {
	// every ad shown
	public static final List<String> ads = new ArrayList<String>();
	// shown ads whose app is not installed yet
	public static final List<String> pending = new ArrayList<String>();
}
