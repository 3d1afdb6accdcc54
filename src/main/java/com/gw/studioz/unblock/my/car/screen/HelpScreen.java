/*
 * Runs a guided tutorial on puzzle board 2: a hand sprite points at car 1 and then car 2, and the
 * player drags each car out of the target car's way. The gesture handler's touchDown and pan both
 * feed dragCar, which moves the held car along its own axis unless another car or the board edge
 * stops it. touchUp snaps the cars to the grid, counts a move, and picks which car the hand points
 * at next. The handler, update, draw and the touch callbacks all share touched, selectedCar,
 * grabStart, dirX, dirY, started and won. Once the target car is free and the start sound has
 * finished, update drives it off and returns to the menu.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.game.core.BaseGame;
import com.game.core.Collision;
import com.game.core.Screen;
import com.game.input.GestureHandler;
import com.game.scene.Label;
import com.game.scene.ListItem;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.Board;
import com.gw.studioz.unblock.my.car.vehicle.Car;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

public final class HelpScreen extends Screen {
    /**
     * Sign of the last pan along each axis, passed to alignToGrid on release; the axis that was
     * zeroed always reads -1.
     */
    private float dirX;
    private float dirY;
    /**
     * Latched true by update on a fresh touch, and cleared by update while a car is held, so a
     * drag cannot pick up a second car.
     */
    private boolean touched;
    private Car selectedCar;
    /**
     * Position of the held car when it was first grabbed; touchUp compares against it to decide
     * whether a move happened.
     */
    private Vector2 grabStart;
    private int moves;
    private boolean started;
    private boolean won;
    /**
     * Distance in world units that sets where the hand stops sliding and where it leaves a dragged
     * car.
     */
    private int margin = 66;
    /**
     * Car the hand points at, either 1 or 2.
     */
    private int activeCarIndex = 1;
    /**
     * Offset from a car's position at which the hand is drawn; car 1 uses the first X offset and
     * car 2 uses altHandOffsetX.
     */
    private int handOffsetX = 90;
    private int altHandOffsetX = 60;
    private int handOffsetY = 100;
    private Assets assets = Assets.getInstance();
    private OrthographicCamera camera = new OrthographicCamera(800.0F, 480.0F);
    private Vector3 touchPoint;
    private SpriteBatch batch;
    private Board puzzle;
    private Rectangle boardBounds;
    private Rectangle car1Bounds;
    private Rectangle car2Bounds;
    private ListItem handButton;
    private Label moveLabel;
    private ListItem closeButton;
    private GestureHandler gestureHandler;
    private GameProgress progress = GameProgress.getInstance();

    public HelpScreen(BaseGame game, SpriteBatch batch) {
        super(game);
        this.camera.position.set(400.0f, 240.0f, 0.0f);
        this.camera.update();
        this.touchPoint = new Vector3();
        this.batch = batch;
        puzzle = new Board(2, -1);
        boardBounds = this.progress.boardBounds;
        // Copies of the two cars' starting bounds, so later code can tell how far each car has
        // moved from where it began.
        car1Bounds = new Rectangle(puzzle.cars.get(1).bounds);
        car2Bounds = new Rectangle(puzzle.cars.get(2).bounds);

        handButton = new ListItem(assets.handSprite, "hand");
        handButton.setTarget(puzzle.cars.get(1).position.cpy().add(handOffsetX, handOffsetY));
        
        moveLabel = new Label(assets.font, moves + "");
        moveLabel.setPosition(720, 420);
        
        closeButton = new ListItem(assets.closeSprite, "close");
        closeButton.setTarget(700, 100);
        closeButton.createOverlay();
      
        
        // Installed only when reset runs, so no drag works before that.
        gestureHandler = new GestureHandler() {            
			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				
				// A zero move selects the car under the finger and records grabStart without
				// shifting it.
				dragCar(0, 0);
				return super.touchDown(x, y, pointer, button);
			}
			
			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				// Caps each axis at 50 and keeps only the larger one. For example, deltaX 70 and
				// deltaY -20 become 50 and 0, which gives dirX 1 and dirY -1.
				int snapDist = 50;
				if (deltaX > snapDist)
					deltaX = snapDist;
				if (deltaX < -snapDist)
					deltaX = -snapDist;
				if (deltaY > snapDist)
					deltaY = snapDist;
				if (deltaY < -snapDist)
					deltaY = -snapDist;

				if (Math.abs(deltaX) >= Math.abs(deltaY))
					deltaY = 0;
				else
					deltaX = 0;

				if (deltaX > 0)
					dirX = 1;
				else
					dirX = -1;
				if (deltaY > 0)
					dirY = 1;
				else
					dirY = -1;

				dragCar(deltaX, deltaY);
				return super.pan(x, y, deltaX, deltaY);
			}

			private void dragCar(float deltaX, float deltaY) {
				won = checkWin();
				if (!won) {
					for (Car car : puzzle.cars) {
						// Maps the current pointer from screen pixels into the 800x480 camera
						// space that the car bounds use.
						camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

						// A car that is already stopped, meaning held from an earlier event, keeps
						// moving even after the finger slides off it.
						if ((Collision.containsPoint(car.bounds, touchPoint.x, touchPoint.y) && touched) || car.stopped) {
							// selectedCar and grabStart are set only on the first grab, so
							// grabStart keeps the position from the start of the whole drag.
							if (!car.stopped) {
								selectedCar = car;
								grabStart = car.position.cpy();
							}
							car.stopped = true;
							boolean blocked = false;
							Vector2 newPos = new Vector2(car.position);
							Rectangle newBounds = new Rectangle(car.bounds);

							// The car moves only along its own axis. The vertical move negates
							// deltaY because pan deltas grow downward on screen while world y
							// grows upward.
							if (!car.vertical)
								newBounds.x += deltaX;
							else
								newBounds.y += -deltaY;

							// The move is refused if either the proposed bounds or the current
							// bounds overlap any other car.
							for (Car other : puzzle.cars) {
								if (other != car) {
									if (Collision.overlaps(newBounds, other.bounds)
											|| Collision.overlaps(car.bounds, other.bounds)) {
										blocked = true;
										break;
									}
								}
							}

							// When resolveCollision reports a hit against the board's edge, the
							// position it returns is used and the plain move below is skipped.
							if (!blocked && Car.resolveCollision(newBounds, boardBounds, newPos, car)) {
								car.position.set(newPos);
								car.bounds.set(newBounds);
								blocked = true;
							}

							if (!blocked) {
								if (!car.vertical)
									car.position.add(deltaX, 0);
								else
									car.position.add(0, -deltaY);
							}
							// Runs on every branch, so the bounds follow whatever position was set
							// above.
							car.updateBounds();
						}
					}
				}
			}

		};

    }

    /**
     * Returns false while the main car's corner lies inside another car. Otherwise a pending
     * selection is counted as one move and cleared, so touchUp will not count it again. The start
     * sound plays on the first pass, and true is returned once it has finished.
     */
    private boolean checkWin() {
        // The main car stays blocked while its corner lies inside another car
        for (Car car : puzzle.cars) {
            // The target car is skipped, because its own corner always lies inside its own bounds.
            if (car == puzzle.targetCar)
                continue;
            if (Collision.isInRange(puzzle.targetCar.bounds.x, puzzle.targetCar.bounds.y, car.bounds)) {
                return false;
            }
        }

        // Count moves
        if (selectedCar != null) {
            moves++;
            // Update the move label
            moveLabel.setText(moves + "");
            selectedCar =  null;
        }

        
        if (!started) {
            assets.startSound.play();
        }
        started = true;
        // won stays false until the start sound stops, which holds the car's exit until the sound
        // has finished.
        return !assets.startSound.isPlaying();
    }

    @Override
    public void update(float delta) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        // touched stays true after the touch frame, until the loop below clears it.
        if (Gdx.input.justTouched()) {
            touched = true;
        }

        // checkWin runs every frame only after a drag has set started; before that, won changes
        // only inside dragCar.
        if (started) {
            won = checkWin();
        }
        // Re-Position Cars and update bounds
        if (won) {
            puzzle.targetCar.drive();
        }
        else {
            // A car is released when some other car is stopped. With car 1 held, cars 0 and 2 get
            // stopped set to false, while car 1 keeps it because no other car is stopped.
            for (Car car1 : puzzle.cars) {
                for (Car car2 : puzzle.cars) {
                    if (car2 != car1) {
                        if (car2.stopped) {
                            car1.stopped = false;
                            touched = false;
                        }
                    }
                }
                car1.updateBounds();
            }
        }

        // Go back
        if (puzzle.targetCar.position.y > 450)
            onBack();

    }

    @Override
    public void draw(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);

        batch.enableBlending();
        batch.begin();
        batch.draw(assets.backgrounds[2], 0, 0);

        // Draw cars
        for (int i = 0, size = puzzle.cars.size(); i < size; i++) {
            puzzle.cars.get(i).render(batch);
        }

        // Draw interface
        batch.draw(this.assets.infoPanel, 650, 400);
        batch.draw(this.assets.footerPanel, 750, 30);

        moveLabel.draw(batch);
        // Draw frame
        batch.draw(this.assets.frame, 0, 0);

        // Draw the hand

        if (!won)
            handButton.draw(batch);
        closeButton.draw(batch);
        batch.end();
        
        // Do some animation..
        if (selectedCar == null) {
            Car car = puzzle.cars.get(activeCarIndex);
            // Second car
            if (activeCarIndex == 2) {
                // Bring the finger to the car
                if (handButton.getY() > car.bounds.y + margin * 2) {
                    handButton.moveBy(0, -1);
                }
                // If it is on the car, move it also
                else {
                    handButton.setPosition(car.position.cpy().add(altHandOffsetX, handOffsetY));
                }
            }
            else {
                if (handButton.getX() > car.bounds.x + margin) {
                    // Bring the finger to the car
                    handButton.moveBy(-1, 0);
                }
                else {
                    // If it is on the car, move it also
                    handButton.setPosition(car.position.cpy().add(handOffsetX, handOffsetY));
                }
            }
        }
        else {
            // While a car is held, the hand follows it. Car 1 is followed only until its left edge
            // has moved 66 left of its start; then the hand jumps to car 2. For example, a start x
            // of 200 means the hand follows car 1 until x reaches 134.
            Car car = puzzle.cars.get(activeCarIndex);
            // Second car
            if (activeCarIndex == 2) {
                if (car.position.y > car2Bounds.y - margin) {
                    handButton.setPosition(car.position.x + altHandOffsetX, car.position.y + handOffsetY);
                }
            }
            else {
                if (car.bounds.x > car1Bounds.x - margin) {
                    handButton.setPosition(car.position.x + handOffsetX, car.position.y + handOffsetY);
                }
                else {
                    handButton.setPosition(puzzle.cars.get(2).position.cpy().add(altHandOffsetX, handOffsetY));
                }
            }
        }
    }

    @Override
    public void pause() {
        batch.dispose();
    }

    @Override
    public void onBack() {
        game.transitionTo(new MenuScreen(game, batch));
    }

	@Override
	public void reset() {
		super.reset();
		// Attaches the gesture handler that drives all car dragging on this screen.
		gestureHandler.attach(game);
	}
	
    @Override
    public boolean touchDown() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        if(closeButton.pressAt(touchPoint.x, touchPoint.y))
        	assets.clickSound.play();
        
        return false;
    }

    @Override
    public boolean touchUp() {
        if (!won) {
            // Snaps every car to the grid in the last pan direction, but only before the win.
            for (Car car : puzzle.cars) {
                car.stopped = false;
                car.alignToGrid(dirX, dirY);
            }
        }
        if (selectedCar != null) {
            // Exact float comparison, so any change of position at all counts as a move.
            if (grabStart.x != selectedCar.position.x || grabStart.y != selectedCar.position.y) {
                moves++;
                // Update the move label
                moveLabel.setText(moves + "");
            }
            selectedCar =  null;
            // Switch car
            if (Collision.overlaps(puzzle.cars.get(1).bounds, car1Bounds)) {
                activeCarIndex = 1;
                handButton.setPosition(puzzle.cars.get(activeCarIndex).position.cpy().add( handOffsetX, handOffsetY));
            }
            else {
                activeCarIndex = 2;
                handButton.setPosition(puzzle.cars.get(activeCarIndex).position.cpy().add(altHandOffsetX, handOffsetY));
            }
        }

        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        // The close button acts on release inside it, after a press through touchDown.
        if(closeButton.releaseAt(touchPoint.x, touchPoint.y)) {
        	onBack();
        }        
        
        return false;
    }

    @Override
    public boolean touchDragged() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        closeButton.dragAt(touchPoint.x, touchPoint.y);
        
        return false;
    }
}
