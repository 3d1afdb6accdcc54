package com.gw.studioz.unblock.my.car;

import com.badlogic.gdx.Gdx;
import com.game.core.PlatformHandler;

/**
 * Stand-in for the platform services on the desktop, where there is no ad network or app store:
 * exit ends the app, the store calls log the store address they build, the ad and cue calls log
 * what was asked.
 */
public final class DesktopPlatformHandler implements PlatformHandler {

	private static final String STORE = "market://details?id=";

	private static void log(String message) {
		Gdx.app.log("Platform", message);
	}

	@Override
	public void onAssetsLoaded() {
		log("assets loaded");
	}

	@Override
	public void showAds(boolean show, boolean top) {
		log("showAds " + show + " top " + top);
	}

	@Override
	public void setAdsEnabled(boolean enabled) {
		log("setAdsEnabled " + enabled);
	}

	@Override
	public void showAd() {
		log("showAd");
	}

	@Override
	public void playChime() {
		log("playChime");
	}

	@Override
	public void playEffect(boolean loop, boolean once) {
		log("playEffect loop " + loop + " once " + once);
	}

	@Override
	public void playInterstitialCue() {
		log("playInterstitialCue");
	}

	@Override
	public void switchTrack(boolean play, boolean loop, String track) {
		log("switchTrack " + track + " play " + play + " loop " + loop);
	}

	@Override
	public void openStoreApp(String packageName, String source) {
		log(STORE + packageName + "&referrer=" + source);
	}

	@Override
	public void openMoreGames() {
		log("market://search?q=com.gw");
	}

	@Override
	public void openRateLink() {
		log(STORE + DesktopLauncher.class.getPackage().getName());
	}

	@Override
	public void handleExit() {
		Gdx.app.exit();
	}
}
