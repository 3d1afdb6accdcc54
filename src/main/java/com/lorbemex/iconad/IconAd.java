/*
 * Fetches a promoted app's icon from a remote endpoint and shows it, pulsing, in a supplied
 * ImageView; clicking it opens that app's store page. The fetched ad and the request counter are
 * static, so a later instance reuses the last icon, and refetches as well unless the "loadnew"
 * preference is false. IconAdLoader does the network and bitmap work in the background and
 * replaces currentAd. onPostExecute then shows the icon and may chain another load. Each click
 * opens the store and loads a new ad with a higher request count.
 */
package com.lorbemex.iconad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lorbemex.common.AdCache;
import com.lorbemex.common.AdEventSender;
import com.lorbemex.common.AdStatsStore;
import com.lorbemex.common.NetworkUtil;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class IconAd {
	private Context context;
	private ImageView iconView;
	private String developerId;
	/**
	 * Shared by all instances, starting at 1. It is incremented before each follow-up load and
	 * sent as requestcount.
	 */
	private static int requestCount = 1;
	public static AdData currentAd;
	/**
	 * While false, showIcon does nothing, so a loaded ad stays hidden until
	 * setVisibility(VISIBLE).
	 */
	private boolean iconVisible = true;
	private int iconSize;

	public IconAd(Context context, String developerId, ImageView icon) {
		this.context = context;
		this.developerId = developerId;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth(); // deprecated
		int height = display.getHeight(); // deprecated
		// Target icon edge is a sixth of the shorter screen side: a 800x480 display gives 80 px.
		iconSize = Math.min(width, height) / 6;
		
		// Without a network, iconView is never stored, so setVisibility and showIcon do nothing
		// for this instance.
		if (NetworkUtil.isNetworkAvailable(context)) {

			iconView = icon;
			if (currentAd == null) {
				Log.d("mobAd", "icon ad not available ...new to load");
				new IconAdLoader().execute(buildRequestUrl());
			} else {
				Log.d("mobAd", "icon ad is already loaded ...need to set only");
				showIcon();
				SharedPreferences sp = context.getSharedPreferences("iconad",
						Context.MODE_WORLD_READABLE);
				// Defaults to true, so a fresh load is requested unless the preference was stored
				// as false.
				boolean needToLoad = sp.getBoolean("loadnew", true);
				if (needToLoad) {
					new IconAdLoader().execute(buildRequestUrl());
				}
			}

		}

	}

	// builds the url
	private String buildRequestUrl() {

		String url = "http://ads.example/promotion/iconad.php";
		String conMode = NetworkUtil.isWifi(context) ? "wifi" : "mobile";
		// connectionmode is "wifi" or "mobile", taken from NetworkUtil.isWifi; requestcount
		// carries the shared counter.
		String params = "?pkg_name=" + context.getPackageName()
				+ "&requestcount=" + requestCount + "&connectionmode=" + conMode
				+ "&version=3.0&developerid="
				+ developerId;
		url = url + params;
		return url;

	}

	// controls visibility parameter
	public final void setVisibility(int visibility) {
		if (iconView != null) {
			switch (visibility) {
			case View.VISIBLE:
				iconVisible = true;
				iconView.setVisibility(View.VISIBLE);
				showIcon();
				break;
			case View.INVISIBLE:
			// INVISIBLE is handled like GONE: the view collapses and loses its animation and
			// images, so the VISIBLE branch must call showIcon to reapply the bitmap.
			case View.GONE:
				iconVisible = false;
				iconView.setVisibility(View.GONE);
				iconView.clearAnimation();
				iconView.setBackgroundResource(0);
				iconView.setImageResource(0);
				break;
			}
		}
	}

	// show icon by checking the ad availability
	final void showIcon() {
		if (iconView != null && currentAd != null && iconVisible) {
			Log.d("mobAd", "icon width " + iconView.getWidth() + " height "
					+ iconView.getHeight());
			iconView.setBackgroundResource(0);
			iconView.setImageBitmap(currentAd.getIcon());

			// Alpha goes from 1.0 to 0.7 over 200 ms and back, repeating forever. It is stopped on
			// click or when hidden.
			Animation anim = new AlphaAnimation(1.0f, 0.7f);
			anim.setDuration(200);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			iconView.startAnimation(anim);

			iconVisible = true;
			iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.clearAnimation();
					// Store link for the promoted package, with a URL-encoded referrer naming this
					// app and NetworkUtil.campaign.
					Uri uri = Uri
							.parse("market://details?id="
									+ Uri.encode(currentAd.getPackageName())
									+ "&referrer=utm_source%3Diconad%26utm_medium%3Dappredirect%26utm_term%3D"
									+ context.getPackageName()
									+ "%26utm_content%3Dinhouse%26utm_campaign%3D"
									+ NetworkUtil.campaign);
					context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					// Requests a replacement ad so currentAd can change before the icon is shown
					// again.
					loadNewAd();
				}

			});
		}
	}

	// loading new Ad for next click
	final void loadNewAd() {
		Log.d("mobAd", "loadingNewAd");
		// Incremented before the URL is built, so the new request reports the higher count. The
		// loading flag set here is cleared in onPostExecute.
		requestCount += 1;
		AdStatsStore.setLoading(context, true);
		new IconAdLoader().execute(buildRequestUrl());
	}

	private final class IconAdLoader extends AsyncTask<String, Void, Boolean> {

		private Boolean fetchAd(String[] url) {
			Boolean success = false;
			String reply = NetworkUtil.fetch(context, url[0]);
			Log.d("mobAd", "iconad json " + reply);
			if (reply == null) {
				return success;
			} else {
				try {
					JSONObject jobj = new JSONObject(reply);
					final String imageUrl = jobj.getString("iconurl");
					URL url1 = new URL(imageUrl);
					if (imageUrl.equals(""))
						return null;

					AdData ad = new AdData(jobj.getString("pkg_name"));
					InputStream in = url1.openConnection().getInputStream();
					Bitmap b = BitmapFactory.decodeStream(in);
					in.close();
					// Scales so the longer side equals iconSize while keeping the aspect ratio. A
					// 200x100 image with iconSize 80 gives factor 0.4 and an 80x40 icon.
					int w = b.getWidth(), h = b.getHeight();
					int max = Math.max(w, h);
					float scaleFactor = (iconSize * 1.0f) / (max * 1.0f);
					Log.d("mobAd", "icon scalefactor " + scaleFactor);
					ad.setIcon(Bitmap.createScaledBitmap(b,
							(int) (scaleFactor * w), (int) (scaleFactor * h),
							true));
					// the shown ad is replaced only once the new one has its icon
					currentAd = ad;
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return success;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return fetchAd(params);

		}

		@Override
		protected void onPostExecute(Boolean success) {
			Log.d("mobAd",
					"size  " + AdCache.ads.size() + " " + AdCache.pending.size());
			super.onPostExecute(success);
			// If no ad was ever loaded, showIcon skips, but currentAd.getPackageName() throws; the
			// catch only logs it.
			try {
				showIcon();
				AdStatsStore.setLoading(context, false);
				boolean isShowNewAd = AdEventSender.send(context,currentAd.getPackageName());
				// The result of AdEventSender.send decides whether another ad is fetched
				// immediately, chaining a new load.
				if (isShowNewAd) {
					loadNewAd();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
