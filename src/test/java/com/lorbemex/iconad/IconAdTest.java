/*
 * Runs IconAd under Robolectric against a local HTTP server that serves an ad reply and a small
 * icon. setUp resets the static ad state and points the ads.server property at that server.
 * await() runs the main looper until a condition holds, so network work finished on other threads
 * can reach the view. The tests cover a shown, clicked and hidden ad, no network, and an empty
 * reply.
 */
package com.lorbemex.iconad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lorbemex.common.AdCache;
import com.lorbemex.common.AdServer;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class IconAdTest {
	private static final String PKG = "com.example.promoted";
	private HttpServer server;
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// These statics outlive each test and are reset so earlier tests leave nothing behind.
		IconAd.currentAd = null;
		AdCache.ads.clear();
		AdCache.pending.clear();
		AdServer.reply = null;
		// Port 0 lets the system choose a free port, which is then read back into the property.
		server = AdServer.start(0, PKG);
		System.setProperty("ads.server", "http://127.0.0.1:" + server.getAddress().getPort());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("iconad", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	// runs the main looper until done holds, for at most 10 s
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs the callbacks posted so far. The loop then polls every 10 ms and fails
			// after 10 seconds.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private ImageView icon() {
		ImageView view = new ImageView(activity);
		// Sets the view as the content, so the icon is attached to the activity.
		activity.setContentView(view);
		return view;
	}

	@Test
	public void showsClicksAndHidesTheAd() throws Exception {
		ImageView view = icon();
		IconAd ad = new IconAd(activity, "dev", view);
		await(() -> view.getDrawable() != null);
		assertNotNull(view.getAnimation());
		assertEquals(PKG, IconAd.currentAd.getPackageName());
		// Exactly one entry is pending after the first ad shows.
		assertEquals(1, AdCache.pending.size());

		view.performClick();
		// The click must start a VIEW intent for the promoted package's market page and set
		// loadnew. Loading the next ad then adds a second entry and clears loadnew.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id=" + PKG + "&"));
		assertTrue(prefs.getBoolean("loadnew", false));
		await(() -> AdCache.ads.size() == 2);
		assertFalse(prefs.getBoolean("loadnew", true));

		ad.setVisibility(View.GONE);
		// Hiding removes the picture and the animation as well as the visibility.
		assertNull(view.getDrawable());
		assertNull(view.getAnimation());
		assertEquals(View.GONE, view.getVisibility());

		// a second icon shows the loaded ad at once
		ImageView second = icon();
		new IconAd(activity, "dev", second);
		assertNotNull(second.getDrawable());
	}

	@Test
	public void noNetworkLoadsNothing() throws Exception {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		// Reports a disconnected mobile network. One idle is enough because nothing is loaded, and
		// loadnew is never written.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.DISCONNECTED));
		ImageView view = icon();
		new IconAd(activity, "dev", view);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		assertNull(IconAd.currentAd);
		assertFalse(prefs.contains("loadnew"));
	}

	@Test
	public void emptyReplyShowsNoIcon() throws Exception {
		AdServer.reply = "";
		ImageView view = icon();
		new IconAd(activity, "dev", view);
		// With an empty body, the test waits only until loadnew has been written. No icon, current
		// ad or ad record may appear.
		await(() -> prefs.contains("loadnew"));
		assertNull(view.getDrawable());
		assertNull(IconAd.currentAd);
		assertTrue(AdCache.ads.isEmpty());
	}
}
