/*
 * Builds one shared object from an AssetManager that has already finished loading: fonts and
 * sounds come straight from the manager, then each texture atlas is fetched in turn and its images
 * looked up by name. Plain images are the atlas's own regions, while buttons' pressed overlays and
 * the cars are made as separate Sprite objects. Every path named here must be loaded first,
 * because AssetManager.get throws for an asset it does not hold. Calling init again builds a fresh
 * object, and later getInstance calls return that one.
 */
package com.gw.studioz.unblock.my.car;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalravik.MusicVolume;

/**
 * Singleton holding the fonts, sounds and atlas regions that LoadingScreen loaded. getInstance()
 * returns null until init() has run.
 */
public final class Assets
{
	/**
	 * Written only by init. Code that kept an earlier instance still holds the old object after a
	 * second init.
	 */
	private static Assets instance;

	public static void init(AssetManager manager) {
		instance = new Assets(manager);
	}

	public static Assets getInstance() {
		return instance;
	}

	// fonts and sounds
	public BitmapFont font, labelFont;
	/**
	 * The loaded track is wrapped with the values 1f and true, while startSound stays a plain
	 * Music so HelpScreen can ask whether it is still playing.
	 */
	public MusicVolume menuMusic;
	public Music startSound;
	public Sound clickSound, victorySound;

	// menu
	public TextureRegion backdrop, title, footer, playSprite, helpSprite, moreGamesSprite, creditSprite,
			creditCloseSprite, wheelSprite, creditBackground, creditPanel;
	public TextureRegion sceneryCarA, sceneryCarB, sceneryCarC, sceneryCarD;
	public Sprite playOverlay, helpOverlay;

	// map and level selection
	public TextureRegion background, levelTile, backSprite;
	public TextureRegion[] levels;
	public Sprite levelTileOverlay, backOverlay, lockSprite;

	// rate and more games
	public TextureRegion rateIcon, moreIcon;
	public Sprite rateOverlay, moreOverlay;

	// cars: carSprites[map][k], k = 0 horizontal 2 cells, 1 horizontal 3, 2 vertical 2, 3 vertical 3
	public Sprite carSprite;
	public Sprite[][] carSprites;
	public TextureRegion[] trafficSprites;

	// level play and panel; each icon pair is {normal, pressed}
	public Sprite[] replayIcons, musicOnIcons, musicOffIcons, menuIcons, restartIcons, nextIcons;
	public TextureRegion pauseOverlay, pausePanel, infoPanel, footerPanel;

	// help board
	public TextureRegion handSprite, closeSprite, frame;

	// boards, one per map, and their buildings
	public TextureRegion[] backgrounds;
	public TextureRegion tileSmallA, tileSmallB, tileTall, tileMedium, tileWide;

	/**
	 * One local atlas variable is reused for each pack in turn, so a region must be read while the
	 * variable still holds the pack that contains it.
	 */
	private Assets(AssetManager manager) {
		font = manager.get("data/font.fnt", BitmapFont.class);
		labelFont = manager.get("data/ari.fnt", BitmapFont.class);
		menuMusic = new MusicVolume(manager.get("data/sfx/music.ogg", Music.class), 1f, true);
		startSound = manager.get("data/sfx/engineStart.ogg", Music.class);
		clickSound = manager.get("data/sfx/click.ogg", Sound.class);
		victorySound = manager.get("data/sfx/victory.ogg", Sound.class);

		TextureAtlas atlas = manager.get("data/scn/mm.pack", TextureAtlas.class);
		backdrop = atlas.findRegion("backdrop");
		title = atlas.findRegion("title");
		footer = atlas.findRegion("footer");
		playSprite = atlas.findRegion("play");
		// createSprite makes a new Sprite each time, so an overlay can be moved or tinted without
		// touching the shared region. For a name the atlas lacks, both findRegion and createSprite
		// give null, and the field stays null.
		playOverlay = atlas.createSprite("playDown");
		helpSprite = atlas.findRegion("help");
		helpOverlay = atlas.createSprite("helpDown");
		creditSprite = atlas.findRegion("credit");
		creditCloseSprite = atlas.findRegion("creditClose");
		wheelSprite = atlas.findRegion("wheel");
		creditBackground = atlas.findRegion("creditBackground");
		creditPanel = atlas.findRegion("creditPanel");
		sceneryCarA = atlas.findRegion("sceneryCarA");
		sceneryCarB = atlas.findRegion("sceneryCarB");
		sceneryCarC = atlas.findRegion("sceneryCarC");
		sceneryCarD = atlas.findRegion("sceneryCarD");

		atlas = manager.get("data/more.pack", TextureAtlas.class);
		moreGamesSprite = atlas.findRegion("moreGames");
		rateIcon = atlas.findRegion("rate");
		rateOverlay = atlas.createSprite("rateDown");
		moreIcon = atlas.findRegion("more");
		moreOverlay = atlas.createSprite("moreDown");

		atlas = manager.get("data/scn/mode.pack", TextureAtlas.class);
		background = atlas.findRegion("background");
		// Indexed regions "map" 0 to 4 fill the five entries, one per level picture.
		levels = new TextureRegion[5];
		for (int i = 0; i < levels.length; i++)
			levels[i] = atlas.findRegion("map", i);
		levelTile = atlas.findRegion("tile");
		levelTileOverlay = atlas.createSprite("tileDown");
		backSprite = atlas.findRegion("back");
		backOverlay = atlas.createSprite("backDown");
		lockSprite = atlas.createSprite("lock");

		atlas = manager.get("data/scn/cars.pack", TextureAtlas.class);
		carSprite = atlas.createSprite("target");
		// Three maps with four kinds each; for example, carSprites[1][2] is region "car1" with
		// index 2, the vertical two-cell car of map 1.
		carSprites = new Sprite[3][4];
		for (int map = 0; map < carSprites.length; map++)
			for (int k = 0; k < carSprites[map].length; k++)
				carSprites[map][k] = atlas.createSprite("car" + map, k);
		// Two indexed regions of the cars pack, "traffic" 0 and 1.
		trafficSprites = new TextureRegion[] { atlas.findRegion("traffic", 0), atlas.findRegion("traffic", 1) };

		atlas = manager.get("data/scn/pop.pack", TextureAtlas.class);
		replayIcons = pair(atlas, "replay");
		musicOnIcons = pair(atlas, "musicOn");
		musicOffIcons = pair(atlas, "musicOff");
		menuIcons = pair(atlas, "menu");
		restartIcons = pair(atlas, "restart");
		nextIcons = pair(atlas, "next");
		pauseOverlay = atlas.findRegion("pauseOverlay");
		pausePanel = atlas.findRegion("pausePanel");
		infoPanel = atlas.findRegion("infoPanel");
		footerPanel = atlas.findRegion("footerPanel");

		atlas = manager.get("data/scn/help.pack", TextureAtlas.class);
		handSprite = atlas.findRegion("hand");
		closeSprite = atlas.findRegion("close");
		frame = atlas.findRegion("frame");

		// Each map's board comes from its own pack; for example, map 2 reads the region
		// "background" from data/bg2/bg2.pack.
		backgrounds = new TextureRegion[3];
		for (int map = 0; map < backgrounds.length; map++)
			backgrounds[map] = manager.get("data/bg" + map + "/bg" + map + ".pack", TextureAtlas.class).findRegion("background");
		// The building tiles are spread over the three board packs: the first three come from bg0,
		// the medium tile from bg1 and the wide tile from bg2.
		atlas = manager.get("data/bg0/bg0.pack", TextureAtlas.class);
		tileSmallA = atlas.findRegion("tileSmallA");
		tileSmallB = atlas.findRegion("tileSmallB");
		tileTall = atlas.findRegion("tileTall");
		tileMedium = manager.get("data/bg1/bg1.pack", TextureAtlas.class).findRegion("tileMedium");
		tileWide = manager.get("data/bg2/bg2.pack", TextureAtlas.class).findRegion("tileWide");
	}

	/**
	 * The {normal, pressed} sprites of a button, named name and name + "Down".
	 */
	private static Sprite[] pair(TextureAtlas atlas, String name) {
		// Index 0 holds the normal sprite and index 1 the pressed one.
		return new Sprite[] { atlas.createSprite(name), atlas.createSprite(name + "Down") };
	}
}
