/*
 * Live wallpaper service that sets up the libgdx backend without GL20, accelerometer or compass,
 * with touch events enabled, and hands rendering to WallpaperListener. It also holds static state
 * shared with other classes: the texture region list the managers read by index and the
 * preferences file name set by Settings.
 */
package com.cysavan.gs5autumn;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

 public class LiveWallpaper extends AndroidLiveWallpaperService {

	public WallpaperHelper sceneData = new WallpaperHelper ();
	/* Cameras */
	OrthographicCamera camera;
	/* Rendering */
	SpriteBatch spriteBatch;
	public static String preferencesName;
	WallpaperState state = WallpaperState.getInstance();
	
	public void openSettings(Class clazz) {
		Intent intent = new Intent(getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	final int getVersionCode() { 
		int versionCode =0; 
		try { 
		versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode; 
		} catch (PackageManager.NameNotFoundException e) { 
		// version code stays 0
		} 
		return versionCode; 
	} 
	final String getVersionName() { 
		// Stays null, and is returned as null, if the package lookup throws.
		String versionName = null;  
			try { 
			versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName; 
			} catch (PackageManager.NameNotFoundException e) { 
				Log.v(">>>>>>>>>>>>", e.getMessage());
			}  
	return versionName;} 
	/**
	 * Managers index this list directly (background 2, bubble 5, burst 8, dust 9, HUD 1), so it
	 * must be filled before their create methods run.
	 */
	static Array<TextureRegion> textures = new Array<TextureRegion>();
	Texture backgroundTexture;
	final String materialName = "material0";
	@Override public void onCreateApplication() {
		super.onCreateApplication();
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		
		cfg.getTouchEventsForLiveWallpaper = true;

		initialize(new WallpaperListener(this), cfg);
		
	}

	}
