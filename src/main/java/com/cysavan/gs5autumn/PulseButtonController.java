/*
 * Owns the settings shortcut button, and initButton must run before any other call. update pulses
 * the button's scale while the stored app version differs from the running one. It also sets the
 * static buttonPressed flag, which WallpaperListener.render reads in the same frame.
 */
package com.cysavan.gs5autumn;

import android.os.Build;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

// Settings shortcut button: pulse animation and press detection.

public class PulseButtonController {
	public TouchButtonSprite button;
	private static PulseButtonController instance = null;
	private float scale = 1;
	private int scaleDirection = 1;
	static boolean buttonPressed = false;

	public static PulseButtonController getInstance(){
		if (instance == null){
			instance = new PulseButtonController();
		}
		return instance;
	}

	/**
	 * Scale bounces between roughly 0.9 and 1.1 at one unit per second of delta, reversing once it
	 * crosses either bound.
	 */
	private void pulse(float delta){
		if (scale > 1.1f)	scaleDirection = -1;
		if (scale < 0.9f)	scaleDirection = 1;
		scale += scaleDirection*delta;
		button.setScale(scale);
	}

	public void update(float delta){
		buttonPressed = false;
		if (WallpaperState.getInstance().savedVersion != WallpaperState.getInstance().currentVersion){
			pulse(delta);
		}
		// API 14 and later register a press on release; older versions register it on touch down.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (button.handleUp()) buttonPressed = true;
		}
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (button.handleDown()) buttonPressed = true;
		}
	}

	public void draw(SpriteBatch spriteBatch){
		spriteBatch.begin();
		button.draw(spriteBatch, 0.5f);
		spriteBatch.end();
	}

	public void initButton(){
		button = new TouchButtonSprite(5, 670, LiveWallpaper.textures.get(0));
	}

	/**
	 * y is 740 or 420 minus buttonPlacement, so the default of 60 places the button at 680 in
	 * portrait and 360 in landscape.
	 */
	public void resize(){
		if(WallpaperState.getInstance().landscape) {
			button.moveTo(5,420-WallpaperState.getInstance().buttonPlacement);
		}else{
			button.moveTo(5, 740-WallpaperState.getInstance().buttonPlacement);
		}
	}

	public void reload(){
		button.setVisible(WallpaperState.getInstance().settingsShortcutEnabled);
		if(WallpaperState.getInstance().landscape) {
			button.moveTo(5,420-WallpaperState.getInstance().buttonPlacement);
		}else{
			button.moveTo(5, 740-WallpaperState.getInstance().buttonPlacement);
		}
	}
}
