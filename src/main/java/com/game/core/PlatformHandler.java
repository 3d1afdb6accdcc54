package com.game.core;

/**
 * The services of the platform the game runs on: ads, store pages, sound cues and exit. Each
 * launcher hands its own implementation to MainGame.
 */
public interface PlatformHandler {

	void onAssetsLoaded();

	void showAds(boolean show, boolean top);

	void setAdsEnabled(boolean enabled);

	void showAd();

	void playChime();

	void playEffect(boolean loop, boolean once);

	void playInterstitialCue();

	void switchTrack(boolean play, boolean loop, String track);

	void openStoreApp(String packageName, String source);

	void openMoreGames();

	void openRateLink();

	void handleExit();
}
