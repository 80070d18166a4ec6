/*
 * Owns the scene: create builds the background and HUD sprites and initialises the bokeh, bubble,
 * petal and dust systems, update advances them each frame, and render draws them in four batch
 * passes with the scroll offsets. resetPositions re-applies settings to every system and is called
 * from Settings.onPause once layers[0] exists.
 */
package com.cysavan.gs5autumn;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SceneManager {

	private static SceneManager instance = null;
	
	public VisibleSprite hudSprite;
	/**
	 * Replaced by the shared PulseButtonController instance in create.
	 */
	private PulseButtonController pulseButton = new PulseButtonController();
	public VisibleSprite[] layers = new VisibleSprite[1];
	public float parallaxFactor = 0.1f;
	
	public static SceneManager getInstance(){
		if(instance == null)
			instance = new SceneManager();
		return instance;
	}
	
	private float damping = 0.99f;
	private int direction = 1;
	private int lastIndex = -1;
	
	public void update(float deltaTime){

		BokehSystem.getInstance().update(deltaTime, true, WallpaperState.getInstance().bokehQuantity, WallpaperState.getInstance().bokehSpeed, WallpaperState.getInstance().bokehSize, false, true);
		BubbleManager.getInstance().update(deltaTime);
		PetalSystem.getInstance().update(deltaTime);
		DustManager.getInstance().update();
		
		// Settings.onCreate copies currentVersion into savedVersion, so the HUD hint is hidden
		// once the settings screen has been opened.
		if(WallpaperState.getInstance().savedVersion == WallpaperState.getInstance().currentVersion)
			hudSprite.setVisible(false);
	}	

	public void render(SpriteBatch spriteBatch,float offsetX, float offsetY){
		spriteBatch.begin();
			Gdx.gl10.glTranslatef(offsetX, offsetY, 0);			
			// The background is drawn opaque; bokeh then uses additive blending before petals
			// return to normal alpha blending.
			spriteBatch.disableBlending();			
			layers[0].draw(spriteBatch);	
			spriteBatch.enableBlending();
			spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
				BokehSystem.getInstance().draw(spriteBatch, true, WallpaperState.getInstance().bokehQuantity, true, false);
			spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			PetalSystem.getInstance().draw(spriteBatch);	
		spriteBatch.end();
				
		// Bubble with parallax 0.5f 
		spriteBatch.begin();
			// Half of offsetX gives the bubble its own parallax; BubbleManager's hit test uses the
			// same half offset, so the two must change together.
			Gdx.gl10.glTranslatef(offsetX*0.5f, offsetY, 0);  
			BubbleManager.getInstance().render(spriteBatch);
		spriteBatch.end();
		
		spriteBatch.begin();
			Gdx.gl10.glTranslatef(offsetX, offsetY, 0);
			DustManager.getInstance().render(spriteBatch);
		spriteBatch.end();
		
		
		spriteBatch.begin();
			// Drawn with no translation of its own, so the HUD does not follow the scroll offsets.
			hudSprite.draw(spriteBatch);
		spriteBatch.end();
	}
	
	/**
	 * Requires LiveWallpaper.textures to be filled. It must run before resetPositions or
	 * updateHud, which read pulseButton.button.
	 */
	public void create()
	{
		pulseButton = PulseButtonController.getInstance();
		
		layers[0] = new VisibleSprite(LiveWallpaper.textures.get(2));
		layers[0].setSize(1024, 800);
		
		BokehSystem.getInstance().initParticles();	
		BubbleManager.getInstance().create();
		PetalSystem.getInstance().initPetals();
		
		DustManager.getInstance().create();
		
		hudSprite = new VisibleSprite(LiveWallpaper.textures.get(1));
		hudSprite.setPosition(5, 644);
		
	}

	
	public void resetPositions() {
		
		if(layers[0] == null)	
			Log.d("###################","bg = null");
		
		// Keeps the HUD 30 units below the pulse button, the same rule as updateHud.
		hudSprite.setPosition(pulseButton.button.getX(), pulseButton.button.getY() - 30);

		BokehSystem.getInstance().rescale(true, WallpaperState.getInstance().bokehQuantity, WallpaperState.getInstance().bokehSize);
		PetalSystem.getInstance().rescale();
		
		DustManager.getInstance().reset();
		BubbleManager.getInstance().refresh();
	}

	
	public void updateHud() {
		hudSprite.setPosition(pulseButton.button.getX(), pulseButton.button.getY() - 30);
	}
}
