/*
 * Draws the main menu: a backdrop, four scrolling parallax layers, the title, three buttons and
 * two wheel sprites that turn in step each frame. The showingCredits flag decides what is drawn
 * and which buttons take input, either the menu buttons plus the credit button or only the credit
 * close button. Touches are mapped into the 800x480 camera space and then follow press, drag and
 * release, and actions fire on release. Music starts in the constructor, pauses on hide and
 * resumes on show.
 */
package com.gw.studioz.unblock.my.car.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.game.core.BaseGame;
import com.game.core.MainGame;
import com.game.core.Screen;
import com.game.scene.ListItem;
import com.game.scene.parallax.ParallaxBackground;
import com.game.scene.parallax.ParallaxLayer;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

/**
 * Main menu. Play opens map selection, help opens HelpScreen, and credits opens an overlay that
 * takes all touch handling until it is closed.
 */
public final class MenuScreen extends Screen {
	
	//Game Data
	private GameProgress progress = GameProgress.getInstance();
	
    OrthographicCamera camera = new OrthographicCamera(800.0F, 480.0F);
    SpriteBatch batch;
    Assets assets;
    private ListItem playButton, helpButton, moreGamesButton;
    private ListItem creditButton, creditCloseButton;
    private Vector3 touchPoint;
    private ParallaxBackground scenery;
    private Sprite leftWheel, rightWheel;
    private boolean showingCredits;

    public MenuScreen(BaseGame game, SpriteBatch batch) {
        super(game);
        camera.position.set(400.0f, 240.0f, 0.0f);
        // The camera is updated only here; draw uses camera.combined without updating again, so
        // the view is fixed.
        camera.update();
        this.batch = batch;
        assets = Assets.getInstance();

        playButton = new ListItem(assets.playSprite, "play");
        playButton.setPosition(100, 200);
        playButton.setOverlay(assets.playOverlay);
        
        helpButton = new ListItem(assets.helpSprite, "help");
        helpButton.setPosition(100, 130);
        helpButton.setOverlay(assets.helpOverlay);
        
        moreGamesButton = new ListItem(assets.moreGamesSprite, "moreGames");
        moreGamesButton.setPosition(100, 60);
        moreGamesButton.createOverlay();
        
        creditButton = new ListItem(assets.creditSprite, "credit");
        creditButton.setPosition(750,  50);
        creditButton.createOverlay();
        
        creditCloseButton = new ListItem(assets.creditCloseSprite, "crclose");
        creditCloseButton.setPosition(683, 357);
        creditCloseButton.createOverlay();
        
        leftWheel  = new Sprite(assets.wheelSprite);
        leftWheel.setPosition(415, 75);
        
        rightWheel  = new Sprite(assets.wheelSprite);
        rightWheel.setPosition(620, 75);
     
        // Each layer gets three Vector2 arguments and its own texture, and init runs on every
        // layer before the first render.
        scenery = new ParallaxBackground(new ParallaxLayer(assets.sceneryCarA, new Vector2(0, -80), new Vector2(0,
                800), new Vector2(-60, 0)),
                new ParallaxLayer(assets.sceneryCarB, new Vector2(0, -95), new Vector2(0,
                        800), new Vector2(-80, 0)),
                new ParallaxLayer(assets.sceneryCarC, new Vector2(0, -240), new Vector2(0,
                        800), new Vector2(-160, 0)),
                new ParallaxLayer(assets.sceneryCarD, new Vector2(0, -90), new Vector2(0,
                        800), new Vector2(-160, 0)));
        
        for (ParallaxLayer layer : scenery.layers)
            layer.init();
        
        // Start playing the menu music
        assets.menuMusic.play();
 
        touchPoint = new Vector3();
        // Sets the shared font to white; LevelSelectScreen changes it to black, so each screen
        // sets the colour it needs.
        assets.font.setColor(Color.WHITE);
    }

    @Override
    public void update(float delta) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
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
    public void draw(float delta) {
        // Clear Framebuffer
        Gdx.gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Prepare Batch for Drawing
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Draw background
        batch.draw(assets.backdrop, 0, 110);

        // Draw scrolling scenery
        for (ParallaxLayer layer : scenery.layers)
            layer.render(camera, batch, delta);
        
        // Draw menu options
        batch.draw(assets.title, 350, 410);
        playButton.draw(batch);
        helpButton.draw(batch);
        moreGamesButton.draw(batch);

        batch.draw(assets.footer, 400, 70);
        
        // Draw wheels
        float rotation = leftWheel.getRotation() - 8;
        leftWheel.setRotation(rotation);
        rightWheel.setRotation(rotation);
        leftWheel.draw(batch);
        rightWheel.draw(batch);
        
        //Draw credits
        if(showingCredits) {
            batch.draw(assets.creditBackground, 0, 0, 800, 480);
            batch.draw(assets.creditPanel, 100, 112, 600, 255);
            
            assets.font.draw(batch, "Soundtrack", 305, 300);
            assets.font.draw(batch, "The Complex" + " - " + "Kevin" + " " + "MacLeod \n           (incompetech.com)", 160, 240);
		
		    
            creditCloseButton.draw(batch);
		} else {
		    creditButton.draw(batch);
		}      
        batch.end();
        
    }

    @Override
    public void pause() {
        batch.dispose();
    }

    @Override
    public void onBack() {
    	// Back first closes the credits if they are open. Otherwise a small screen exits the app
    	// directly, while other screens hand the exit to MainGame.platform. With no platform handler,
    	// nothing happens.
    	if(!showingCredits)
    	{
		    if(!progress.smallScreen) {
		        if (MainGame.platform != null)
		            MainGame.platform.handleExit();
		    }
		    else {
		    	Gdx.app.exit();
		    }
    	}
    	else {
    		showingCredits = false;
    	}

    }
    
    //Manejo la salida de los Touch
    @Override
    public boolean touchDown() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        
        // While credits are shown, only the close button gets presses, so the covered buttons
        // cannot be hit through the overlay.
        if(!showingCredits)
        {
	        if(playButton.pressAt(touchPoint.x, touchPoint.y))
	        	assets.clickSound.play();
	        if(helpButton.pressAt(touchPoint.x, touchPoint.y))
	        	assets.clickSound.play();
	        if(moreGamesButton.pressAt(touchPoint.x, touchPoint.y))
	        	assets.clickSound.play();
	        if(creditButton.pressAt(touchPoint.x, touchPoint.y))
	        	assets.clickSound.play();
        } else {
            if(creditCloseButton.pressAt(touchPoint.x, touchPoint.y))
            	assets.clickSound.play();
	    }
        
        return false;
    }

    @Override
    public boolean touchUp() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        if(!showingCredits) {
	        // Play and help each replace this screen with a new screen built on the same
	        // SpriteBatch.
	        if(playButton.releaseAt(touchPoint.x, touchPoint.y)) {
	        	game.transitionTo(new MapSelectionScreen(game, batch));
	        }
	        
	        if(helpButton.releaseAt(touchPoint.x, touchPoint.y)) {
	        	game.transitionTo(new HelpScreen(game, batch));
	        }
	        
	        if(moreGamesButton.releaseAt(touchPoint.x, touchPoint.y))
	        {
		        if(MainGame.platform != null)
		           MainGame.platform.openMoreGames();
	        }
			
			if(creditButton.releaseAt(touchPoint.x, touchPoint.y)) {
				showingCredits = true;
			}
			
        } else {
            // Closing the credits restores menu input on the next touch, because every handler
            // checks showingCredits.
            if(creditCloseButton.releaseAt(touchPoint.x, touchPoint.y)) {
			    showingCredits = false;
		    }
        }
        return false;
    }

    @Override
    public boolean touchDragged() {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        
        // Drags are routed by the same showingCredits rule as presses and releases.
        if(!showingCredits)
        {
	        playButton.dragAt(touchPoint.x, touchPoint.y);
	        helpButton.dragAt(touchPoint.x, touchPoint.y);
	        moreGamesButton.dragAt(touchPoint.x, touchPoint.y);
	        creditButton.dragAt(touchPoint.x, touchPoint.y);
        } else {
            creditCloseButton.dragAt(touchPoint.x, touchPoint.y);
	    }
        
        return false;
    }

    @Override
    public void reset() {
        super.reset();
    }

}
