// Stand-in for the ad network's library: records shown ads.
package com.lorbemex.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AdEventSender {
	// records the shown ad; true when its app is installed already, so another ad should load
	public static boolean send(Context context, String pkg) {
		AdCache.ads.add(pkg);
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			AdCache.pending.add(pkg);
			return false;
		}
	}
}
