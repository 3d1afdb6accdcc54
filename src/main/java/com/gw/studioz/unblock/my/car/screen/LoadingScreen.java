/*
 * Queues fonts, texture atlases, music and sounds on a new AssetManager, then shows a splash scene
 * while they load. Each update call advances loading one step. When the manager reports
 * completion, update creates the game progress, notifies the platform, fills Assets from the
 * manager and hands control to MenuScreen. Meanwhile draw renders the splash art, a progress bar
 * fed by the manager's completed fraction, a spinning tyre, and a glow whose scale bounces between
 * two limits.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.core.BaseGame;
import com.game.core.MainGame;
import com.game.core.Screen;
import com.game.scene.widget.LoadingBar;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

public final class LoadingScreen extends Screen {

    /**
     * The glow's scale changes by pulseSpeed units per second and is clamped to
     * minScale..maxScale. At 60 fps that is about 0.042 per frame.
     */
    private float pulseSpeed = 2.5f, minScale = .6f, maxScale = 1.2f;
    private AssetManager assetManager;
    private TextureAtlas atlas;
    private TextureRegion background;
    private Sprite logo, sideGlow, tyre, pulseGlow, loadingText;
    /**
     * Sign of the glow's scale change. Update sets it to 1 or -1 whenever pulseScale leaves its
     * range.
     */
    int pulseDirection;
    float pulseScale;
    private LoadingBar loadingBar;
    private OrthographicCamera camera;
    private SpriteBatch batch;

    public LoadingScreen(BaseGame game, SpriteBatch batch) {
	super(game);

	// Only queues the loads here; nothing is read until update polls assetManager.update() each
	// frame.
	this.assetManager = new AssetManager();
	assetManager.load("data/font.fnt", BitmapFont.class);
	assetManager.load("data/ari.fnt", BitmapFont.class);
	assetManager.load("data/more.pack", TextureAtlas.class);
	assetManager.load("data/scn/mm.pack", TextureAtlas.class);
	assetManager.load("data/scn/mode.pack", TextureAtlas.class);
	assetManager.load("data/scn/cars.pack", TextureAtlas.class);
	assetManager.load("data/scn/pop.pack", TextureAtlas.class);
	assetManager.load("data/scn/help.pack", TextureAtlas.class);
	assetManager.load("data/bg0/bg0.pack", TextureAtlas.class);
	assetManager.load("data/bg1/bg1.pack", TextureAtlas.class);
	assetManager.load("data/bg2/bg2.pack", TextureAtlas.class);
	assetManager.load("data/sfx/music.ogg", Music.class);
	assetManager.load("data/sfx/engineStart.ogg", Music.class);
	assetManager.load("data/sfx/click.ogg", Sound.class);
	assetManager.load("data/sfx/victory.ogg", Sound.class);

	// The splash atlas is loaded synchronously, outside the manager, so it can be drawn on the
	// first frame before any queued asset has finished.
	atlas = new TextureAtlas(Gdx.files.internal("data/gw.pack"));
	background = atlas.findRegion("splashBg");

	loadingText = atlas.createSprite("loadingText");
	pulseGlow = atlas.createSprite("light", 0);
	pulseGlow.setPosition(218, 154);

	sideGlow = atlas.createSprite("light", 1);
	sideGlow.setPosition(0, 175);

	tyre = atlas.createSprite("loadTyre");
	tyre.setPosition(280.5f, 196.5f);

	logo = atlas.createSprite("gw");

	loadingBar = new LoadingBar(atlas.findRegion("loadingBase"),
		atlas.findRegion("loadingFill"));
	loadingBar.reset();

	// Fixed 800x480 virtual view centred on its middle, so every hard-coded position below is in
	// that space whatever the screen size.
	camera = new OrthographicCamera(800, 480);
	camera.position.set(400, 240, 0);
	this.batch = batch;
    }

    @Override
    public void update(float delta) {
	// update() loads a slice per call and returns true only once everything queued is done.
	// Assets.init must wait until then so it can fetch finished resources from the manager.
	if (assetManager.update()) {
	    GameProgress.create();
	    if (MainGame.platform != null){
		MainGame.platform.onAssetsLoaded();
		MainGame.platform.showAds(true,false);
		MainGame.platform.setAdsEnabled(true);
	    }
	    Assets.init(assetManager);
	    game.transitionTo(new MenuScreen(game, batch));
	}

	// Pulse glow effect
	pulseScale += pulseDirection * delta * pulseSpeed;
	// Example: at scale 1.19 while growing, a 0.02 step gives 1.21. That is clamped to 1.2 and the
	// direction flips to shrinking.
	if (pulseScale < minScale) {
	    pulseScale = minScale;
	    pulseDirection = 1;
	} else if (pulseScale > maxScale) {
	    pulseScale = maxScale;
	    pulseDirection = -1;
	}
	pulseGlow.setScale(pulseScale);
    }

    @Override
    public void draw(float delta) {
	GL20 gl = Gdx.gl;
	gl.glClearColor(1, 0, 0, 1);
	gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	camera.update();
	batch.setProjectionMatrix(camera.combined);
	batch.enableBlending();
	batch.begin();
	// bg
	batch.draw(background, 0, 0);
	pulseGlow.draw(batch);
	batch.draw(logo, 160, 70);
	tyre.setRotation(tyre.getRotation() - 1); // Spin the tyre a little each frame
	tyre.draw(batch);
	sideGlow.draw(batch);

	// getProgress returns the loaded fraction in 0..1, passed to the bar each frame.
	loadingBar.draw(batch, assetManager.getProgress());
	batch.draw(loadingText, 375, 54);
	batch.end();
    }

    @Override
    public void pause() {
	batch.dispose();
    }

    @Override
    public void onBack() {
	// Back on this screen quits the app instead of navigating.
	Gdx.app.exit();
    }

    @Override
    public boolean touchDown() {
	return false;
    }

    @Override
    public boolean touchUp() {
	return false;
    }

    @Override
    public boolean touchDragged() {
	return false;
    }

    @Override
    public void reset() {
	super.reset();
    }

}
