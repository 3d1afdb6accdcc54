/*
 * Shows a 5 by 6 grid of level buttons for one world, with a number label on each tile and a lock
 * drawn over levels that progress reports as locked. Touches go through press on touchDown, drag
 * on touchDragged and release on touchUp. Each handler first maps the pointer into the 800x480
 * camera space. Releasing on an unlocked level opens GameScreen for this world and that zero-based
 * level index. Back leads to MapSelectionScreen, and more games is passed to the platform when it
 * exists.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.game.core.BaseGame;
import com.game.core.MainGame;
import com.game.core.Screen;
import com.game.scene.Label;
import com.game.scene.ListItem;
import com.game.scene.ScrollList;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

public final class LevelSelectScreen extends Screen {
    GameProgress progress = GameProgress.getInstance();

    OrthographicCamera camera = new OrthographicCamera(800.0F, 480.0F);
    SpriteBatch batch;
    Assets assets;
    private Vector3 touchPoint;
    /**
     * World whose levels are listed; it is passed on to the unlock checks and to GameScreen.
     */
    int world;
    ScrollList levelButtons;
    private Label[] levelLabels;
    private ListItem backButton;
    private ListItem moreGamesButton;

    public LevelSelectScreen(BaseGame game, SpriteBatch batch, int world) {
        super(game);
        camera.position.set(400.0f, 240.0f, 0.0f);
        this.batch = batch;
        assets = Assets.getInstance();
        touchPoint = new Vector3();

        this.world = world;
        levelButtons = new ScrollList();
        // Sized for rows times columns, which is 30; the label index below must stay within it.
        levelLabels = new Label[30];

        int row = 5;
        int col = 6;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // The button's name is the zero-based index j + i*col, while the label shows that
                // index plus one. For example, row 1 and column 2 give index 8, label "9", and
                // position (360, 325).
                ListItem button = new ListItem(assets.levelTile, ""
                        + (j + (i * col)));
                button.setOverlay(assets.levelTileOverlay);
                button.setPosition(160 + j * 100, 400 - i * 75);
                levelButtons.addItem(button);
                levelLabels[j + (i * col)] = new Label(assets.font, ""
                        + (j + (i * col) + 1));
                levelLabels[j + (i * col)].setPosition(160 + j * 100, 400 - i * 75);
            }
        }

        backButton = new ListItem(assets.backSprite, "back");
        backButton.setPosition(50, 50);
        backButton.setOverlay(assets.backOverlay);
        
        moreGamesButton = new ListItem(assets.moreGamesSprite, "moreGames");
        moreGamesButton.setPosition(750, 50);
        moreGamesButton.createOverlay();

        // The font is shared through Assets, and MenuScreen sets it to white, so it is set to
        // black here for the level numbers.
        assets.font.setColor(Color.BLACK);
        assets.menuMusic.play();

        // MainGame.platform can be null, so it is configured only when present.
        if (MainGame.platform != null) {
            MainGame.platform.showAds(true, false);
            MainGame.platform.setAdsEnabled(true);
        }
    }

    @Override
    public void show() {
        assets.menuMusic.resume();
    }

    @Override
    public void hide() {
        assets.menuMusic.pause();
    }

    @Override
    public void update(float delta) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
    }

    @Override
    public void draw(float delta) {
        // Clear Framebuffer
        Gdx.gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Prepare Batch for Drawing
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.enableBlending();
        batch.begin();

        // Draw background
        batch.draw(assets.background, 0, 0, 800,
                480);

        // Draw level select buttons
        levelButtons.drawItems(batch);

        // Draw level label i.e level no.
        int itemCount = levelButtons.getCount();
        // Labels are indexed alongside the buttons, so the list must not hold more items than
        // levelLabels.
        for (int i = 0; i < itemCount; i++) {
            ListItem button = levelButtons.getItem(i);
            levelLabels[i].draw(batch);
            if (!progress.isLevelUnlocked(i, world)) {
                // The shared lock sprite is moved to each locked button's corner and drawn there
                // before the next one.
                assets.lockSprite.setPosition(button.getBounds().x,button.getBounds().y);
                assets.lockSprite.draw(batch);
            }
        }

        // Draw back button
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
        game.transitionTo(new MapSelectionScreen(game, batch));
    }

    //Manejo la salida de los Touch
    @Override
    public boolean touchDown() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        if(levelButtons.pressItem(touchPoint.x, touchPoint.y))
        	assets.clickSound.play();
        if(backButton.pressAt(touchPoint.x, touchPoint.y))
        	assets.clickSound.play();
        if(moreGamesButton.pressAt(touchPoint.x, touchPoint.y))
        	assets.clickSound.play();
        
        return false;
    }

    @Override
    public boolean touchUp() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        // selected is read after releaseItem. The unlock check stops a locked tile from opening
        // even though it still takes the press.
        if (levelButtons.releaseItem(touchPoint.x, touchPoint.y)
                && progress.isLevelUnlocked(levelButtons.selected, world)) {
            game.transitionTo(new GameScreen(game, batch, world, levelButtons.selected));
        }

        if (backButton.releaseAt(touchPoint.x, touchPoint.y)) {
            onBack();
        }

        if(moreGamesButton.releaseAt(touchPoint.x, touchPoint.y))
        {
	        if (MainGame.platform != null)
	             MainGame.platform.openMoreGames();
         }

        return false;
    }

    @Override
    public boolean touchDragged() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        // Each control gets the drag point, which is the same point that press and release use.
        levelButtons.dragItem(touchPoint.x, touchPoint.y);
        backButton.dragAt(touchPoint.x, touchPoint.y);
        moreGamesButton.dragAt(touchPoint.x, touchPoint.y);
     
        return false;
    }
}
