// Stand-in for the ad network's library: network checks and fetching from the ad server.
package com.lorbemex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtil {
	public static String campaign = "iconad";

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// the body of url, or null on failure; http://ads.example goes to the ads.server setting
	public static String fetch(Context context, String url) {
		if (!isNetworkAvailable(context))
			return null;
		String server = System.getProperty("ads.server", "http://127.0.0.1:8080");
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					url.replace("http://ads.example", server)).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			if (con.getResponseCode() != 200)
				return null;
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
