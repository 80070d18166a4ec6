/*
 * Holds the single shared mutable state for the wallpaper: screen size, orientation, scroll and
 * view offsets, the latest touch, version info and preference values. The controllers read and
 * write it through getInstance.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class WallpaperState {
	private static WallpaperState instance;
	int currentVersion;
	int savedVersion;
	String versionName = "";
	int screenWidth = 480;
	int screenHeight = 800;
	String touchAction = "";
	int touchX;
	int touchY;
	float lastTouchX;
	float touchDownX;
	float swipeVelocity;
	float scrollOffset = 0.5f;
	float offsetX;
	float offsetY;
	boolean previewing;
	boolean landscape;
	boolean running = false;
	float elapsed;

	/** Preferences **/
	int dustScale = 2;
	int dustSpeed = 5;
	float fadeDuration = 60.0f;
	boolean settingsShortcutEnabled = true;
	boolean screenScrolling = true;
	int buttonPlacement = 60;
	int frameSleep = 29;
	int bokehSpeed = 200;
	int bokehQuantity = 45;
	int bokehSize = 200;
	boolean dustEnabled = true;
	boolean petalsEnabled = true;
	boolean bubbleEnabled = true;
	boolean touchEnabled = true;
	boolean vibrationEnabled = true;

	private WallpaperState(){
	}

	public static synchronized WallpaperState getInstance(){
		if (instance == null){
			instance = new WallpaperState();
		}
		return instance;
	}

	/**
	 * Converts touchX and touchY in place from screen pixels to camera coordinates, truncated to
	 * int; calling it twice on one event would convert twice.
	 */
	public void unprojectTouch(OrthographicCamera camera){
		Vector3 coord = new Vector3();
		coord.set(touchX, touchY, 0);
		camera.unproject(coord);
		touchX = (int) coord.x;
		touchY = (int) coord.y;
	}

	/**
	 * True only when touch is enabled and the current action is "down".
	 */
	public boolean isTouchDown(){
		if(touchEnabled && touchAction.equals("down")) return true;
		else return false;
	}
}
