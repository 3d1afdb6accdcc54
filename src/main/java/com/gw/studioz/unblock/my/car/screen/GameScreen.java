/*
 * Runs one level of a sliding-car puzzle. It builds a Board for the given world and level and lets
 * the player drag its cars. Once the target car's path is clear, it drives that car off and shows
 * a pause panel with the move counts and navigation buttons. Input arrives two ways: the
 * GestureHandler attached in reset moves cars through dragCar, while touchDown, touchUp and
 * touchDragged work the on-screen buttons and snap cars to the grid. update and draw run each
 * frame and share the state, touched, started and targetClear flags with the input code.
 * isPathClear is called from both input and update and has side effects: it counts a pending move
 * and starts the start sound.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.game.core.Audio;
import com.game.core.BaseGame;
import com.game.core.Collision;
import com.game.core.MainGame;
import com.game.core.Screen;
import com.game.input.GestureHandler;
import com.game.scene.Label;
import com.game.scene.ListItem;
import com.game.scene.ScrollList;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.Board;
import com.gw.studioz.unblock.my.car.vehicle.Car;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;
import com.gw.studioz.unblock.my.car.vehicle.TrafficManager;
import com.gw.studioz.unblock.my.car.vehicle.TrafficSprite;

import java.util.Random;

/**
 * The core Screen of the game.
 */
public final class GameScreen extends Screen {

	/** The game state. */
	private int state;

	/** The player's movement direction along the X. */
	private float dirX;

	/** The player's movement direction along the Y. */
	private float dirY;

	/** A touch interaction in progress. */
	private boolean touched;

	/** The car currently being dragged. */
	private Car selectedCar;

	/** The start position of the selected car. */
	private Vector2 dragStart;

	/** The current number of moves the player has taken. */
	private int moveCount;

	/** The exit sequence of the target car has started. */
	private boolean started;

	/** The target car has a clear path out. */
	private boolean targetClear;

	/** Playing state. */
	private final int playState = 1;

	/** Paused state. */
	private final int pauseState = 2;

	/** The game progress persister. */
	private GameProgress progress;

	/** The game Assets. */
	private Assets assets;

	/** The current world. */
	private int world;

	/**
	 * The current level.
	 */
	private int level;

	/**
	 * The current game logic board.
	 */
	private Board board;

	/**
	 * The board bounds.
	 */
	private Rectangle boardBounds;

	/**
	 * The game camera.
	 */
	private OrthographicCamera camera;

	/**
	 * The touch point.
	 */
	private Vector3 touchPoint;

	/**
	 * The batch used for drawing.
	 */
	private SpriteBatch batch;

	/**
	 * Replay button.
	 */
	private ListItem replayButton;

	/**
	 * Music button.
	 */
	private ListItem musicButton;

	/**
	 * Menu button.
	 */
	private ListItem menuButton;

	/**
	 * Restart button.
	 */
	private ListItem restartButton;

	/**
	 * Next button.
	 */
	private ListItem nextButton;

	/**
	 * Game Rate It button.
	 */
	private ListItem rateButton;

	/**
	 * More Games button.
	 */
	private ListItem moreButton;

	/**
	 * Main moves label.
	 */
	private Label movesLabel;

	/**
	 * Best moves label.
	 */
	private Label bestLabel;

	/**
	 * Current Moves Label.
	 */
	private Label currentMovesLabel;

	/**
	 * The building list.
	 */
	private ScrollList decorations;

	/**
	 * The manager for the moving cars (decorative).
	 */
	private TrafficManager carManager;

	/**
	 * The touch handler.
	 */
	private GestureHandler gestureHandler;

	/**
	 * Instantiates a new game screen.
	 *
	 * @param game
	 *            the game
	 * @param batch
	 *            the main batch
	 * @param world
	 *            the world
	 * @param level
	 *            the level
	 */
	public GameScreen(BaseGame game, SpriteBatch batch, int world, int level) {
		super(game);
		// The progress and asset singletons are fetched first because the board bounds, the
		// buttons and the labels below all read from them.
		progress = GameProgress.getInstance();
		assets = Assets.getInstance();
		// Ads are switched off while a level is on screen; showAd later calls the platform
		// directly at certain completion counts.
		if (MainGame.platform != null)
			MainGame.platform.setAdsEnabled(false);
		this.world = world;
		this.level = level;
		//
		board = new Board(world, level);
		// The board limits come from the shared progress object, not from the Board; dragCar
		// passes them to Car.resolveCollision.
		boardBounds = progress.boardBounds;
		// Calling setState here means each new GameScreen also switches the music track and
		// records a play.
		setState(playState);
		//
		camera = new OrthographicCamera(800, 480);
		// The camera spans a fixed 800x480 world centred on its middle, so every button, panel and
		// drag position in this class is in these units whatever the screen size.
		camera.position.set(400, 240, 0);
		camera.update();
		touchPoint = new Vector3();
		this.batch = batch;
		//
		replayButton = new ListItem(assets.replayIcons[0], "replay");
		replayButton.setTarget(762, 180);
		// Each button takes index 0 of its icon pair as its sprite and index 1 as its overlay.
		replayButton.setOverlay(assets.replayIcons[1]);
		// The music icons match the current Audio.musicEnabled value; touchUp swaps both the
		// sprite and the overlay when music is toggled.
		musicButton = new ListItem(Audio.musicEnabled ? assets.musicOnIcons[0] : assets.musicOffIcons[0], "music");
		musicButton.setTarget(762, 100);
		musicButton.setOverlay(Audio.musicEnabled ? assets.musicOnIcons[1] : assets.musicOffIcons[1]);
		menuButton = new ListItem(assets.menuIcons[0], "menu");
		menuButton.setTarget(258, 103);
		menuButton.setOverlay(assets.menuIcons[1]);
		restartButton = new ListItem(assets.restartIcons[0], "restart");
		restartButton.setTarget(399, 103);
		restartButton.setOverlay(assets.restartIcons[1]);
		nextButton = new ListItem(assets.nextIcons[0], "next");
		nextButton.setTarget(539, 103);
		nextButton.setOverlay(assets.nextIcons[1]);
		// The rate and more buttons exist only on larger screens, and rate only while the game is
		// not yet rated; every later use repeats these checks because the fields stay null
		// otherwise.
		if (!progress.smallScreen) {
			if (!progress.isRated()) {
				rateButton = new ListItem(assets.rateIcon, "rate");
				rateButton.setPosition(90, 240);
				rateButton.setOverlay(assets.rateOverlay);
			}
			moreButton = new ListItem(assets.moreIcon, "more");
			moreButton.setPosition(710, 240);
			moreButton.setOverlay(assets.moreOverlay);
		}
		//
		movesLabel = new Label(assets.font, moveCount + "");
		// moveCount is still 0 here, so all three labels start as "0".
		movesLabel.setPosition(720, 420);
		bestLabel = new Label(assets.labelFont, moveCount + "");
		bestLabel.setPosition(500, 285);
		currentMovesLabel = new Label(assets.labelFont, moveCount + "");
		currentMovesLabel.setPosition(500, 195);
		//
		Random random = new Random();
		decorations = new ScrollList();
		carManager = new TrafficManager();
		// Only worlds 0, 1 and 2 get traffic and buildings; any other world leaves both lists
		// empty. The second sprite in a lane starts further off screen by a random multiple of
		// 100; for example, world 0's lane at x 655 starts at y 550 and its second sprite at 800,
		// 900 or 1000.
		switch (world) {
		case 0:
			// populate car manager
			carManager.add(new TrafficSprite(random, new Vector2(655, 550), false));
			carManager.add(new TrafficSprite(random, new Vector2(655, 800 + random.nextInt(3) * 100), false));
			carManager.add(new TrafficSprite(random, new Vector2(585, -150), true));
			carManager.add(new TrafficSprite(random, new Vector2(585, -450 - random.nextInt(2) * 100), true));
			// add buildings
			ListItem building = new ListItem(assets.tileSmallA, "l0");
			building.setPosition(740, 450);
			decorations.addItem(building);
			building = new ListItem(assets.tileSmallA, "l0");
			building.setPosition(740, 350);
			decorations.addItem(building);
			//
			building = new ListItem(assets.tileSmallA, "l0");
			building.setPosition(740, 150);
			// The lower pair of each building column is flipped, while the upper pair is not.
			building.flip();
			decorations.addItem(building);
			building = new ListItem(assets.tileSmallA, "l0");
			building.setPosition(740, 50);
			building.flip();
			decorations.addItem(building);
			//
			building = new ListItem(assets.tileSmallB, "l1");
			building.setPosition(580, 450);
			decorations.addItem(building);
			building = new ListItem(assets.tileSmallB, "l1");
			building.setPosition(580, 350);
			decorations.addItem(building);
			//
			building = new ListItem(assets.tileSmallB, "l1");
			building.setPosition(580, 150);
			building.flip();
			decorations.addItem(building);
			building = new ListItem(assets.tileSmallB, "l1");
			building.setPosition(580, 50);
			building.flip();
			decorations.addItem(building);
			//
			building = new ListItem(assets.tileTall, "l1");
			building.setPosition(555, 270);
			decorations.addItem(building);
			break;
		case 1:
			// add cars
			carManager.add(new TrafficSprite(random, new Vector2(620, -150), true));
			carManager.add(new TrafficSprite(random, new Vector2(620, -450 - random.nextInt(3) * 100), true));
			// add buildings
			building = new ListItem(assets.tileMedium, "l1");
			building.setPosition(610, 380);
			decorations.addItem(building);
			building = new ListItem(assets.tileMedium, "l1");
			building.setPosition(610, 70);
			building.flip();
			decorations.addItem(building);
			break;
		case 2:
			// add cars
			carManager.add(new TrafficSprite(random, new Vector2(725, 550), false));
			carManager.add(new TrafficSprite(random, new Vector2(725, 850 + random.nextInt(3) * 100), false));
			carManager.add(new TrafficSprite(random, new Vector2(640, -150), true));
			carManager.add(new TrafficSprite(random, new Vector2(640, -400 - random.nextInt(3) * 100), true));
			// add buildings
			building = new ListItem(assets.tileWide, "l1");
			building.setPosition(615, 405);
			decorations.addItem(building);
			building = new ListItem(assets.tileWide, "l1");
			building.setPosition(615, 50);
			building.flip();
			decorations.addItem(building);
			break;
		}
		// add input processor
		gestureHandler = new GestureHandler() {
			/**
			 * Activate a car.
			 *
			 * @return true, if successful
			 */
			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				// A touch with zero deltas runs dragCar only to find the car under the finger,
				// mark it stopped and record dragStart, without moving it.
				dragCar(0, 0);
				return super.touchDown(x, y, pointer, button);
			}

			/**
			 * Drag the current car.
			 */
			@Override
			public boolean pan(float x, float y, float dX, float dY) {
				// don't allow free roaming
				int lim = 50;
				// Pan deltas are clamped to plus or minus 50 per event and reduced to the dominant
				// axis, with ties going to X; for example, (70, -20) becomes (50, 0).
				if (state == playState) {
					if (dX > lim)
						dX = lim;
					if (dX < -lim)
						dX = -lim;
					if (dY > lim)
						dY = lim;
					if (dY < -lim)
						dY = -lim;
					if (Math.abs(dX) >= Math.abs(dY)) {
						dY = 0;
					} else {
						dX = 0;
					}
					//
					if (dX > 0)
						dirX = 1;
					else
						dirX = -1;
					// A zero delta counts as negative, so after a horizontal pan dirY is -1;
					// touchUp later passes these signs to alignToGrid.
					if (dY > 0)
						dirY = 1;
					else
						dirY = -1;
					dragCar(dX, dY);
				}
				return super.pan(x, y, dX, dY);
			}

			// Moves the touched car by one clamped pan step, and only while the target's path is
			// blocked. A car already marked stopped matches the hit test even if the finger has
			// left it, so a drag keeps moving the same car.
			private void dragCar(float dX, float dY) {
				targetClear = isPathClear();
				if (!targetClear) {
					// check cars for a hit
					for (Car thisCar : board.cars) {
						camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
						// && binds tighter than ||, so a stopped car matches regardless of the
						// touch position or the touched flag.
						if (Collision.containsPoint(thisCar.bounds, touchPoint.x, touchPoint.y) && touched
								|| thisCar.stopped) {
							// selectedCar and dragStart are set only on the first hit of a drag,
							// so dragStart keeps the position from before the drag began.
							if (!thisCar.stopped) {
								selectedCar = thisCar;
								dragStart = thisCar.position.cpy();
							}
							thisCar.stopped = true;
							// check for collision
							Vector2 lastPos = new Vector2(thisCar.position);
							Rectangle newBounds = new Rectangle(thisCar.bounds);
							// Horizontal cars move only in X and vertical cars only in Y; dY is
							// negated because screen pan Y grows downward while the camera's Y
							// grows upward.
							if (!thisCar.vertical) {
								newBounds.x += dX;
							} else {
								newBounds.y -= dY;
							}
							boolean collided = false;
							for (Car other : board.cars) {
								if (other == thisCar)
									continue;
								// A car is blocked if either its proposed or its current bounds
								// overlap another car, so a car already touching another cannot
								// move in any direction.
								if (Collision.overlaps(newBounds, other.bounds)
										|| Collision.overlaps(thisCar.bounds, other.bounds)) {
									collided = true;
									break;
								}
							}
							if (!collided) {
								// Board limits are checked only when no car was hit; if
								// resolveCollision reports a hit, the car takes lastPos and
								// newBounds as they stand after the call, and the plain move below
								// is skipped.
								if (Car.resolveCollision(newBounds, boardBounds, lastPos, thisCar)) {
									thisCar.position.set(lastPos);
									thisCar.bounds.set(newBounds);
									collided = true;
								}
							}

							// move
							if (!collided) {
								if (!thisCar.vertical) {
									thisCar.position.add(dX, 0);
								} else {
									thisCar.position.add(0, -dY);
								}
							}
							// Bounds are rebuilt from the position after every step, whether the
							// car moved or not.
							thisCar.updateBounds();
						}
					}
				}
			}
		};
	}

	/**
	 * Check for the control car's path.
	 *
	 * @return true, if path is clear
	 */
	private boolean isPathClear() {
		// any other car in the target car's way blocks the path
		for (Car myCar : board.cars) {
			if (myCar == board.targetCar)
				continue;
			// The path counts as blocked if Collision.isInRange reports any other car's bounds in
			// range of the target car's bounds origin.
			if (Collision.isInRange(board.targetCar.bounds.x, board.targetCar.bounds.y, myCar.bounds)) {
				return false;
			}
		}
		// Once the path is clear, a pending selected car is counted as one move here, and
		// selectedCar is cleared so that touchUp cannot count it again.
		if (selectedCar != null) {
			moveCount++;
			movesLabel.setText(moveCount + "");
			selectedCar = null;
		}
		// The start sound plays only on the first clear check; started then makes update call this
		// method every frame.
		if (!started)
			assets.startSound.play();
		started = true;
		// The result stays false while the start sound is playing, so the target car drives only
		// after the sound ends.
		return !assets.startSound.isPlaying();
	}

	/**
	 * Restart current level.
	 */
	private void restartLevel() {
		// This also records another play and switches the track.
		setState(playState);
		// A fresh Board resets the cars; clearing started and targetClear stops the per-frame path
		// polling and lets the start sound play again.
		board = new Board(world, level);
		moveCount = 0;
		started = false;
		targetClear = false;
		movesLabel.setText(moveCount + "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#update(float)
	 */
	@Override
	public void update(float delta) {
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		//
		if (state == playState) {
			// While playing, the traffic manager receives targetClear only until the target car
			// reaches y 400, and false after that; outside play it is only advanced.
			if (board.targetCar.position.y < 400) {
				carManager.update(targetClear);
			} else {
				carManager.update(false);
			}
		} else {
			carManager.advance();
		}
		// touched is set on a fresh touch and is read by dragCar's hit test.
		if (Gdx.input.justTouched())
			touched = true;
		// After the first clear, the path is re-checked every frame, which keeps targetClear false
		// until the start sound ends.
		if (started)
			targetClear = isPathClear();
		if (targetClear) {
			board.targetCar.drive();
		} else {
			// check if it's ok to move again
			for (Car thisCar : board.cars) {
				// A stopped car clears stopped on each other car it is compared against, and
				// clears touched. With stopped cars A then B in list order, A is cleared against
				// B, and B then sees A unstopped and stays stopped, so at most the last stopped
				// car remains.
				for (Car other : board.cars) {
					if (other == thisCar)
						continue;
					if (other.stopped) {
						thisCar.stopped = false;
						touched = false;
					}
				}
				thisCar.updateBounds();
			}
		}
		// level complete listener
		if (state == playState && board.targetCar.position.y > 450) {
			// The level counts as complete once the target car passes y 450; switching to pause
			// first makes this block run only once per level.
			setState(pauseState);
			// The completion count is read before recordCompletion below. On counts 2, 11, 20 and
			// so on an ad shows, at 5 in the cycle of 9 a chime plays, and at 8 a platform effect
			// plays when the random value is above 0.3, otherwise an ad.
			if (progress.getCompletionCount() % 9 == 2) {
				showAd();
			}
			if (progress.getCompletionCount() % 9 == 5) {
				if (MainGame.platform != null)
					MainGame.platform.playChime();
			}
			if (progress.getCompletionCount() % 9 == 8) {
				if (MathUtils.random() > .3) {
					if (MainGame.platform != null)
						MainGame.platform.playEffect(false, true);
				} else {
					showAd();
				}
			}
			progress.recordCompletion();
			assets.victorySound.play();
			progress.recordMoves(world, level, moveCount);
			// The best score is read after recordMoves, so it already includes this run.
			bestLabel.setText(progress.getBestMoves(world, level) + "");
			currentMovesLabel.setText(moveCount + "");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#draw(float)
	 */
	@Override
	public void draw(float delta) {
		// clear canvas
		GL20 gl = Gdx.gl;
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		// Later draws cover earlier ones: background, board cars, traffic, buildings, panels,
		// buttons and move count, then in pause the full-screen overlay, the panel and its buttons
		// on top.
		batch.draw(assets.backgrounds[world], 0, 0);
		int sz = board.cars.size();
		for (int i = 0; i < sz; i++) {
			board.cars.get(i).render(batch);
		}
		musicButton.draw(batch);
		replayButton.draw(batch);
		// render cars
		carManager.render(batch);
		// render buildings
		decorations.drawItems(batch);
		batch.draw(assets.infoPanel, 650, 400);
		batch.draw(assets.footerPanel, 750, 30);
		musicButton.draw(batch);
		replayButton.draw(batch);

		movesLabel.draw(batch);

		switch (state) {
		case pauseState:
			batch.draw(assets.pauseOverlay, 0, 0, 800, 480);
			batch.draw(assets.pausePanel, 167, 46);
			menuButton.draw(batch);
			restartButton.draw(batch);
			nextButton.draw(batch);
			assets.labelFont.draw(batch, "BEST", 270, 300);
			assets.labelFont.draw(batch, "MOVES", 230, 210);
			bestLabel.draw(batch);
			currentMovesLabel.draw(batch);
			if (!progress.smallScreen) {
				if (!progress.isRated()) {
					rateButton.draw(batch);
				}
				moreButton.draw(batch);
			}
			break;
		}
		batch.end();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#pause()
	 */
	@Override
	public void pause() {
		batch.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#onBack()
	 */
	@Override
	public void onBack() {
		// Back returns to the level list of the same world and hands on the same batch.
		game.transitionTo(new LevelSelectScreen(game, batch, world));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#reset()
	 */
	@Override
	public void reset() {
		super.reset();
		// Car dragging works only after this call attaches the gesture handler to the game.
		gestureHandler.attach(game);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#touchDown()
	 */
	@Override
	public boolean touchDown() {
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Buttons are only pressed here, and only those of the current state; their actions run in
		// touchUp through releaseAt. The rate and more buttons are pressed without a click sound.
		switch (state) {
		case playState:
			if (musicButton.pressAt(touchPoint.x, touchPoint.y))
				assets.clickSound.play();
			if (replayButton.pressAt(touchPoint.x, touchPoint.y))
				assets.clickSound.play();
			break;
		case pauseState:
			if (nextButton.pressAt(touchPoint.x, touchPoint.y))
				assets.clickSound.play();
			if (restartButton.pressAt(touchPoint.x, touchPoint.y))
				assets.clickSound.play();
			if (menuButton.pressAt(touchPoint.x, touchPoint.y))
				assets.clickSound.play();
			if (!progress.smallScreen) {
				if (!progress.isRated()) {
					rateButton.pressAt(touchPoint.x, touchPoint.y);
				}
				moreButton.pressAt(touchPoint.x, touchPoint.y);
			}
			break;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#touchUp()
	 */
	@Override
	public boolean touchUp() {
		// Releasing the touch re-checks the path; while it is blocked, every car is unstopped and
		// aligned to the grid using the last pan direction.
		targetClear = isPathClear();
		if (!targetClear) {
			for (Car thisCar : board.cars) {
				thisCar.stopped = false;
				thisCar.alignToGrid(dirX, dirY);
			}
		}
		//
		if (selectedCar != null) {
			// check for move
			if (dragStart.x != selectedCar.position.x || dragStart.y != selectedCar.position.y) {
				// A drag counts as a move only if the car's position differs from dragStart, so a
				// tap that leaves the car in place adds nothing.
				moveCount++;
				movesLabel.setText(moveCount + "");
			}
			selectedCar = null;
		}
		//
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		switch (state) {
		case playState:
			if (musicButton.releaseAt(touchPoint.x, touchPoint.y)) {
				// The icons are picked after this call, so they follow whatever
				// Audio.musicEnabled now holds.
				progress.setMusicEnabled(!Audio.musicEnabled);
				musicButton.setSprite(Audio.musicEnabled ? assets.musicOnIcons[0] : assets.musicOffIcons[0]);
				musicButton.setOverlay(Audio.musicEnabled ? assets.musicOnIcons[1] : assets.musicOffIcons[1]);
				assets.clickSound.play();
			}
			if (replayButton.releaseAt(touchPoint.x, touchPoint.y)) {
				// Replay rebuilds the board in place without leaving this screen.
				restartLevel();
			}
			break;
		case pauseState:
			if (menuButton.releaseAt(touchPoint.x, touchPoint.y)) {
				game.transitionTo(new LevelSelectScreen(game, batch, world));
			}
			if (restartButton.releaseAt(touchPoint.x, touchPoint.y)) {
				restartLevel();
			}
			if (nextButton.releaseAt(touchPoint.x, touchPoint.y)) {
				// ++level also advances this screen's own level field before the new screen is
				// built; a locked next level falls back to the level list.
				if (progress.isLevelUnlocked(level + 1, world))
					game.transitionTo(new GameScreen(game, batch, world, ++level));
				else
					game.transitionTo(new LevelSelectScreen(game, batch, world));
			}
			if (!progress.smallScreen) {
				if (!progress.isRated()) {
					if (rateButton.releaseAt(touchPoint.x, touchPoint.y)) {
						if (MainGame.platform != null)
							MainGame.platform.openRateLink();
						// Once marked as rated, the rate button is no longer drawn, pressed or
						// released on later checks.
						progress.markRated();
					}
				}
				if (moreButton.releaseAt(touchPoint.x, touchPoint.y)) {
					if (MainGame.platform != null)
						MainGame.platform.openMoreGames();
				}
			}
			break;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.game.core.Screen#touchDragged()
	 */
	@Override
	public boolean touchDragged() {
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Dragging only updates the buttons of the current state; cars move through the gesture
		// handler's pan instead.
		switch (state) {
		case playState:
			musicButton.dragAt(touchPoint.x, touchPoint.y);
			replayButton.dragAt(touchPoint.x, touchPoint.y);
			break;
		case pauseState:
			menuButton.dragAt(touchPoint.x, touchPoint.y);
			restartButton.dragAt(touchPoint.x, touchPoint.y);
			nextButton.dragAt(touchPoint.x, touchPoint.y);
			if (!progress.smallScreen) {
				if (!progress.isRated()) {
					rateButton.dragAt(touchPoint.x, touchPoint.y);
				}
				moreButton.dragAt(touchPoint.x, touchPoint.y);
			}
			break;
		}
		return false;
	}

	/**
	 * Sets the state.
	 *
	 * @param s
	 *            the new state
	 */
	private void setState(int s) {
		state = s;
		// switch track
		if (MainGame.platform != null)
			MainGame.platform.switchTrack(true, false, state == playState ? "gamerun" : "gamepause");
		// increment plays
		if (state == playState) {
			// Each entry into play, whether from the constructor or a restart, records a play.
			progress.recordPlay();
		}
		// The interstitial cue plays on pause only on larger, unrated installs when the completion
		// count mod 9 is 6; update enters pause before calling recordCompletion.
		if (state == pauseState && !progress.smallScreen && !progress.isRated()
				&& progress.getCompletionCount() % 9 == 6) {
			if (MainGame.platform != null)
				MainGame.platform.playInterstitialCue();
		}
	}

	/**
	 * Show ad.
	 */
	private static void showAd() {
		// With no platform set, no ad is shown.
		if (MainGame.platform != null)
			MainGame.platform.showAd();
	}
}
