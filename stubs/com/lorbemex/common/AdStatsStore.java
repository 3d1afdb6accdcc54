// Stand-in for the ad network's library: keeps the ad loading flag in preferences.
package com.lorbemex.common;

import android.content.Context;

public final class AdStatsStore {
	// the flag IconAd reads back as "loadnew" from the "iconad" preferences
	public static void setLoading(Context context, boolean loading) {
		context.getSharedPreferences("iconad", Context.MODE_PRIVATE).edit()
				.putBoolean("loadnew", loading).commit();
	}
}
