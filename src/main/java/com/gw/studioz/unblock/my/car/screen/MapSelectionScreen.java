/*
 * Shows five map cards in a horizontal scroller over an 800x480 view, starting on the map saved
 * under the "MAP" preference. Taps go through the gesture handler: a hit on an unlocked map saves
 * it and opens LevelSelectScreen, and locked hits at index freeMapCount or above open store pages.
 * The raw touch callbacks handle press sounds and the back and more-games buttons. update keeps
 * the shared touchPoint in world space and animates the snap, and draw overlays a lock on locked
 * free maps.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.game.core.BaseGame;
import com.game.core.MainGame;
import com.game.core.Prefs;
import com.game.core.Screen;
import com.game.input.GestureHandler;
import com.game.scene.ListItem;
import com.game.scene.ScrollList;
import com.game.scene.Scroller;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

public final class MapSelectionScreen extends Screen {

    private OrthographicCamera camera;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;

    // Game Resources
    private Assets assets;
    /**
     * Pointer position in world coordinates, shared by every input path. update refreshes it each
     * frame, so the tap handler reads this value rather than its own screen x and y.
     */
    private Vector3 touchPoint;

    private ScrollList mapButtons;
    private Scroller mapScroller;
    private GestureHandler gestureListener;

    // Lock level button
    private ListItem levelLockButton;

    private ListItem moreGamesButton;
    private ListItem backButton;
    /**
     * The first freeMapCount entries are playable maps. The lockedMapCount entries after them
     * never get a lock overlay and, when locked, open store pages on tap.
     */
    private final int freeMapCount;
    private final int lockedMapCount;
    // Game Progress
    private GameProgress levelProgress = GameProgress.getInstance();

    public MapSelectionScreen(final BaseGame game, final SpriteBatch batch) {
	super(game);
	freeMapCount = 3;
	lockedMapCount = 2;
	camera = new OrthographicCamera(800, 480);
	camera.position.set(400, 240, 0);
	this.batch = batch;
	shapeRenderer = new ShapeRenderer();
	shapeRenderer.setColor(Color.GREEN);

	// Get Assets instance
	assets = Assets.getInstance();
	touchPoint = new Vector3();

	// Initialize Lock button
	levelLockButton = new ListItem(assets.lockSprite, "levelLock");

	moreGamesButton = new ListItem(assets.moreGamesSprite, "moreGames");
	moreGamesButton.setPosition(750, 50);
	moreGamesButton.createOverlay();

	
	// Initialize buttons for maps
	mapButtons = new ScrollList();
	// Cards sit 300 units apart on one row: index 0 at x=150 and index 4 at x=1350, well past the
	// 800-wide view, so later cards only appear through scrolling.
	for (int i = 0; i < freeMapCount + lockedMapCount; i++) {
	    ListItem button = new ListItem(assets.levels[i], "" + i);
	    button.setPosition(150 + i * 300, 230);
	    mapButtons.addItem(button);
	}
	backButton = new ListItem(assets.backSprite, "back");
	backButton.setPosition(50, 50);
	backButton.setOverlay(assets.backOverlay);

	// Restore previous map
	int map = Prefs.getInt("MAP", 0);

	// Initialize Map scroller
	mapScroller = new Scroller(mapButtons, new Rectangle(0, 0, 800, 480),
		map);

	// Initialize gesture handler
	gestureListener = new GestureHandler() {
	    @Override
	    public boolean touchDown(float x, float y, int pointer, int button) {
		return super.touchDown(x, y, pointer, button);
	    }

	    @Override
	    public boolean fling(float velocityX, float velocityY, int button) {
		return super.fling(velocityX, velocityY, button);
	    }

	    @Override
	    public boolean pan(float x, float y, float deltaX, float deltaY) {
		mapScroller.drag(-deltaX, deltaY);
		return super.pan(x, y, deltaX, deltaY);
	    }

	    @Override
	    public boolean tap(float x, float y, int count, int button) {
		mapScroller.prepareSnap();
		// Hit testing uses the world-space touchPoint, not the tap's screen coordinates.
		boolean hit = mapScroller.hitItem(touchPoint.x, touchPoint.y);
		if (hit) {
		    // After a hit, the index left in mapButtons.selected is treated as the map number.
		    int map = mapButtons.selected;
		    if (levelProgress.isMapUnlocked(map)) {
			// Save current map
			Prefs.putInt("MAP", map);

			game.transitionTo(new LevelSelectScreen(game, batch,
				map));
			return true;
		    } else if(map>=freeMapCount){
			// Entries past the playable maps promote other games
			switch (map) {
			// Only indices 3 and 4 have store targets; openStoreApp is skipped when no platform is
			// set.
			case 3:
			    if (MainGame.platform != null){
				MainGame.platform.openStoreApp("com.gw.moto.racing.stunt",
					"mapselection");
			    }
			    break;
			case 4:
			    if (MainGame.platform != null)
				MainGame.platform.openStoreApp(
					"com.gw.monster.truck.stunt.lite",
					"mapselection");
			    break;
			}
		    }
		}
		return super.tap(x, y, count, button);
	    }
	};

	// Music starts here, then hide pauses it and show resumes it.
	assets.menuMusic.play();
	if (MainGame.platform != null){
	    MainGame.platform.showAds(true, false);
	}
    }

    @Override
    public void show() {
	assets.menuMusic.resume();
    }

    @Override
    public void hide() {
	assets.menuMusic.pause();
	shapeRenderer.dispose();
    }

    /**
     * Runs each frame before draw. Refreshing touchPoint keeps the gesture tap handler's hit test
     * current, and animateSnap moves the list toward its snap target.
     */
    @Override
    public void update(float delta) {
	// Map Pixel coordinates to game world
	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

	// Animate scroll
	mapScroller.animateSnap();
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

	batch.draw(assets.background, 0, 0);

	// Draw maps
	mapScroller.render(batch, camera);

	// Draw locks to locked maps

	int maps = mapButtons.getCount();
	// The lock follows each card's position and scale but is drawn only for locked indices below
	// maps - lockedMapCount. With 5 cards and 2 promotion slots, only indices 0-2 can show a lock.
	for (int i = 0; i < maps; i++) {
	    ListItem map = mapButtons.getItem(i);
	    levelLockButton.setPosition(map.getX(), map.getY());
	    if (!levelProgress.isMapUnlocked(i)) {
		if (i < (maps - lockedMapCount)) {
		    levelLockButton.setScale(map.getScale());
		    levelLockButton.draw(batch);
		}
	    }
	}
	backButton.draw(batch);
	moreGamesButton.draw(batch);
	batch.end();
    }

    @Override
    public void pause() {
	batch.dispose();
    }

    @Override
    public void onBack() {
	game.transitionTo(new MenuScreen(game, batch));
    }

    /**
     * The scroller and both buttons are each tested for a press, and each one reporting a press
     * plays the click. Opening a map happens on tap, not here.
     */
    @Override
    public boolean touchDown() {
	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	if (mapScroller.pressItem(touchPoint.x, touchPoint.y)) {
	    assets.clickSound.play();
	}
	if (backButton.pressAt(touchPoint.x, touchPoint.y)) {
	    assets.clickSound.play();
	}
	if (moreGamesButton.pressAt(touchPoint.x, touchPoint.y)) {
	    assets.clickSound.play();
	}
	return false;
    }

    @Override
    public boolean touchUp() {
	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	// prepareSnap runs on every release, so the scroller settles on a card after a drag even when
	// no button was released.
	mapScroller.prepareSnap();
	if (backButton.releaseAt(touchPoint.x, touchPoint.y)) {
	    onBack();
	}
	// Opens more games only when releaseAt confirms the release over this button and a platform is
	// set.
	if (moreGamesButton.releaseAt(touchPoint.x, touchPoint.y))
	    if (MainGame.platform != null) {
		MainGame.platform.openMoreGames();
	    }
	return false;
    }

    @Override
    public boolean touchDragged() {
	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	backButton.dragAt(touchPoint.x, touchPoint.y);
	moreGamesButton.dragAt(touchPoint.x, touchPoint.y);
	return false;
    }

    @Override
    public void reset() {
	super.reset();
	// attach is called on every reset rather than in the constructor.
	gestureListener.attach(game);
    }
}
