/*
 * Acts as the libGDX entry point for the live wallpaper. create loads the background texture, cuts
 * it into regions, sets up the scene and button singletons and reads preferences into
 * WallpaperState. render draws the scene and button, then advances the scene, button, scroll
 * easing and effects, and opens Settings if the button was pressed. resize fixes a virtual
 * resolution per orientation, and the touch callbacks write camera-space coordinates and an action
 * string into WallpaperState for the controllers to read on the next frame.
 */
package com.cysavan.gs5autumn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Main renderer. Draws the scene and the settings button and handles touch input.

class WallpaperListener implements ApplicationListener, AndroidWallpaperListener, InputProcessorLW {

	final LiveWallpaper wallpaper;
	private SceneManager sceneManager;
	private PulseButtonController pulseButton;
	/**
	 * Unlike the other two, this stays the instance made in the constructor.
	 */
	public ScrollController scrollController;
	
	/**
	 * create replaces sceneManager and pulseButton with the singletons.
	 */
	WallpaperListener(LiveWallpaper wallpaper) {
		this.wallpaper = wallpaper;
		this.sceneManager   = new SceneManager();
		this.pulseButton     = new PulseButtonController();
		this.scrollController = new ScrollController();
	}

	@Override
	public void create() {
		WallpaperState.getInstance().currentVersion = wallpaper.getVersionCode();
		WallpaperState.getInstance().versionName = wallpaper.getVersionName();
		LiveWallpaper.preferencesName = wallpaper.getString(R.string.pref_file);
		// Initialize sprite batch, camera and background theme texture.
		wallpaper.camera = new OrthographicCamera();
		// A y-up orthographic camera sized to the virtual screen; resize resets it once the
		// orientation is known.
		wallpaper.camera.setToOrtho(false, WallpaperState.getInstance().screenWidth, WallpaperState.getInstance().screenHeight);
		wallpaper.spriteBatch = new SpriteBatch();
		wallpaper.backgroundTexture = new Texture(new AssetFileHandle(wallpaper.materialName + ".png", wallpaper));
		// Linear filtering smooths the regions when sprites are scaled.
		wallpaper.backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Load region data, create regionTextures of each part.
		wallpaper.sceneData.load(wallpaper, wallpaper.materialName+".txt");
		// Region order sets texture indices, which other classes read by number (0, 3, 6, 7). This
		// loop must run before sceneManager.create and initButton.
		for (int i = 0; i < wallpaper.sceneData.regionCount(); i++) {
			RegionRect region = wallpaper.sceneData.getRegion(i);
			LiveWallpaper.textures.add(new TextureRegion(wallpaper.backgroundTexture, region.x, region.y, region.width, region.height));
		}
		sceneManager = SceneManager.getInstance();
		pulseButton = PulseButtonController.getInstance();
		sceneManager.create();
		pulseButton.initButton();

		// Set input processing, set preferences
		Gdx.input.setInputProcessor(this);	
		final SharedPreferences preferences = wallpaper.getSharedPreferences(LiveWallpaper.preferencesName, Context.MODE_PRIVATE);
		// Preferences are read after sceneManager.create, so that call sees WallpaperState's field
		// defaults. resetPositions and reload below run afterwards and see the stored values.
		WallpaperState.getInstance().settingsShortcutEnabled = preferences.getBoolean("sSettingsShortcut", true);
		WallpaperState.getInstance().screenScrolling = preferences.getBoolean("sScreenScrolling", true);
		WallpaperState.getInstance().savedVersion = preferences.getInt("sCurAppVersion", 1);
		WallpaperState.getInstance().buttonPlacement = preferences.getInt("sButtonPlacement", 60);
		WallpaperState.getInstance().frameSleep = preferences.getInt("sFps", 0);
		WallpaperState.getInstance().bokehSpeed = preferences.getInt("sBokehSpeed", 200);
		WallpaperState.getInstance().bokehQuantity = preferences.getInt("sBokehQuantity", 45);
		WallpaperState.getInstance().bokehSize = preferences.getInt("sBokehSize", 300);
		WallpaperState.getInstance().petalsEnabled = preferences.getBoolean("sLeaves", true);
		WallpaperState.getInstance().bubbleEnabled = preferences.getBoolean("sBubble", true);
		WallpaperState.getInstance().dustEnabled = preferences.getBoolean("sDust", true);
		// A stored version that differs from the running one forces the shortcut on; with no
		// stored value the version reads as 1. PulseButtonController also pulses the button in
		// this case.
		if(WallpaperState.getInstance().savedVersion != WallpaperState.getInstance().currentVersion) {
			WallpaperState.getInstance().settingsShortcutEnabled = true;
		}
		sceneManager.resetPositions();
		pulseButton.reload();
		EffectsManager.getInstance().attach(wallpaper);
	}

	@Override
	public void dispose() {
		// Dispose sprite batch and texture, release the regions.
		wallpaper.spriteBatch.dispose();
		wallpaper.backgroundTexture.dispose();
		// Clearing the list lets the next create add regions from index 0 again, keeping the fixed
		// indices that other classes use.
		LiveWallpaper.textures.clear();
		wallpaper.sceneData.dispose();
		EffectsManager.getInstance().detach();
		WallpaperState.getInstance().running = false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels) {
		// The launcher's xOffset, normally 0..1, becomes the scroll fraction except during
		// preview, where touchUp drives it instead.
		if(!WallpaperState.getInstance().previewing){
			WallpaperState.getInstance().scrollOffset = xOffset;
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void previewStateChange(boolean isPreview) {
		WallpaperState.getInstance().previewing = isPreview;
	}

	@Override
	public void render() {
		// Drawing comes before updating, so each frame shows the state computed in the previous
		// one.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		wallpaper.camera.update();
		wallpaper.spriteBatch.setProjectionMatrix(wallpaper.camera.combined);
		sceneManager.render(wallpaper.spriteBatch, WallpaperState.getInstance().offsetX, WallpaperState.getInstance().offsetY);
		pulseButton.draw(wallpaper.spriteBatch);
		wallpaper.state.elapsed += Gdx.graphics.getDeltaTime();
		sceneManager.update(Gdx.graphics.getDeltaTime());
		pulseButton.update(Gdx.graphics.getDeltaTime());
		scrollController.update(WallpaperState.getInstance().scrollOffset);
		EffectsManager.getInstance().update();
		if(PulseButtonController.buttonPressed){
			wallpaper.openSettings(Settings.class);
		}
		// touchAction is cleared after all updates, so a down or move is seen by a single frame's
		// updates unless new events arrive.
		WallpaperState.getInstance().touchAction = "none";
		// frameSleep is a per-frame pause in milliseconds; the stored default of 0 disables it.
		if(WallpaperState.getInstance().frameSleep != 0) {
			try {
				Thread.sleep(WallpaperState.getInstance().frameSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// A fixed virtual resolution of 800×480 or 480×800 is used whatever the real pixel size,
		// and the camera maps touches into it.
		if(width > height){
			WallpaperState.getInstance().landscape = true;
			WallpaperState.getInstance().screenWidth = 800;
			WallpaperState.getInstance().screenHeight = 480;
		}else{
			WallpaperState.getInstance().landscape = false;
			WallpaperState.getInstance().screenWidth = 480;
			WallpaperState.getInstance().screenHeight = 800;
		}
		wallpaper.camera.setToOrtho(false, WallpaperState.getInstance().screenWidth, WallpaperState.getInstance().screenHeight);
		pulseButton.resize();
		sceneManager.updateHud();
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		WallpaperState.getInstance().touchX = x;
		WallpaperState.getInstance().touchY = y;
		// Overwrites touchX and touchY with camera coordinates, while touchDownX below keeps the
		// raw screen x.
		WallpaperState.getInstance().unprojectTouch(wallpaper.camera);
		WallpaperState.getInstance().touchAction = "down";
		WallpaperState.getInstance().touchDownX = x;
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		WallpaperState.getInstance().touchX = x;
		WallpaperState.getInstance().touchY = y;
		WallpaperState.getInstance().unprojectTouch(wallpaper.camera);
		WallpaperState.getInstance().touchAction = "move";
		return false;
	}

	@Override
	public void touchDrop(int x, int y) {
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		WallpaperState.getInstance().touchX = x;
		WallpaperState.getInstance().touchY = y;
		WallpaperState.getInstance().unprojectTouch(wallpaper.camera);
		WallpaperState.getInstance().touchAction = "up";

		// In preview mode and on API 14+ the swipe distance drives the scroll offset.
		if ((WallpaperState.getInstance().previewing) ||
				(!WallpaperState.getInstance().previewing && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)){
			WallpaperState.getInstance().lastTouchX = x;

			// Divides the swipe distance in raw pixels by the virtual width, then by 3. A swipe
			// from x 400 to 100 on width 480 gives 300 / 480 / 3 ≈ 0.21, moving scrollOffset from
			// 0.5 to about 0.71 before the clamp to 0..1. Swiping left raises the offset.
			WallpaperState.getInstance().swipeVelocity =
					(WallpaperState.getInstance().touchDownX - WallpaperState.getInstance().lastTouchX) / WallpaperState.getInstance().screenWidth / 3.0f;

			// Resetting the start point means a second touchUp without a new touchDown adds
			// nothing for the same x.
			WallpaperState.getInstance().touchDownX = WallpaperState.getInstance().lastTouchX;

			WallpaperState.getInstance().scrollOffset += WallpaperState.getInstance().swipeVelocity;
			WallpaperState.getInstance().scrollOffset = Math.max(Math.min(WallpaperState.getInstance().scrollOffset, 1), 0);
		}

		return false;
	}
}
