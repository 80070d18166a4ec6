/*
 * Settings screen backed by the preference file named in R.string.pref_file. Each change to a
 * known key is copied at once into WallpaperState; onPause then writes the whole state under
 * separate keys and, if the scene is built, makes it re-apply the settings. It also shows a banner
 * ad, preloads an interstitial shown on back, and offers share and shortcut-info entries.
 */
package com.cysavan.gs5autumn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	
	private WallpaperState state = WallpaperState.getInstance();
	private float offset = 0;
	
	/**
	 * Posts InterstitialShowTask to the UI thread, so it may run after the caller returns.
	 */
	private void showInterstitial() {
		runOnUiThread(new InterstitialShowTask(this));
    }

	InterstitialAd interstitialAd;
	
	/**
	 * Opens a share chooser with a plain-text store link built from R.string.app_package.
	 */
	final void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	
    	String shareBody = "https://play.google.com/store/apps/details?id=" + this.getString(R.string.app_package);
    	sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");

    	startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	
	
	
	@Override
	public void onBackPressed() {
		
		// Opens the welcome screen, posts the interstitial to show, then lets super finish this
		// activity.
		Intent exit = new Intent(this, AppRedirection.class);			
		startActivity(exit);
		showInterstitial();
		super.onBackPressed();
	}

	private AdView adView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState){

		
		// The theme is set before super.onCreate so the views built after it use it; builds older
		// than HONEYCOMB_MR1 get Theme_Black.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
			setTheme(android.R.style.Theme_Black);
		else
			setTheme(android.R.style.Theme_DeviceDefault);
		
		super.onCreate(savedInstanceState);

		// The file name must be set before addPreferencesFromResource so the preferences read and
		// write that file; it is also kept statically for onPause and other classes.
		LiveWallpaper.preferencesName = getString(R.string.pref_file);
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.preferencesName);
		addPreferencesFromResource(R.xml.wallpaper_settings);
		setContentView(R.layout.main);
		// Paired with the unregister call in onDestroy so the listener does not outlive the
		// activity.
		this.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// Stores the current version as the saved one
		WallpaperState.getInstance().savedVersion = WallpaperState.getInstance().currentVersion;
		
		adView = this.findViewById(R.id.adView);
		
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
		// Create the interstitial
		interstitialAd = new InterstitialAd(this);
		// Loaded here so it can be ready by the time back is pressed.
		interstitialAd.setAdUnitId(this.getString(R.string.interstitial_id));
		
		// Create ad request for interstitial ad
		AdRequest adRequest2 = new AdRequest.Builder().build();
		
		// Begin loading interstitial
		interstitialAd.loadAd(adRequest2);
		
		
		
		// findPreference returns null if the key is absent from wallpaper_settings, so both keys
		// must exist there or the listener calls fail.
		Preference sharePref = this.findPreference("cbp_share");
		sharePref.setOnPreferenceClickListener(new ShareClickListener(this));
		
		Preference settingsShortcutPref = this.findPreference("checkBoxSettingsInfo");
		settingsShortcutPref.setOnPreferenceClickListener(new ShortcutDialogListener(this));

		
	}
		
	
	@Override
	protected void onDestroy() {
		this.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause(){
		super.onPause();
		
		// These "s" keys are separate from the preference-screen keys handled in
		// onSharedPreferenceChanged.
		SharedPreferences.Editor editor = this.getSharedPreferences(LiveWallpaper.preferencesName, MODE_PRIVATE).edit();
		editor.putBoolean("sSettingsShortcut", WallpaperState.getInstance().settingsShortcutEnabled);
		editor.putBoolean("sScreenScrolling", WallpaperState.getInstance().screenScrolling);
		editor.putInt("sCurAppVersion", WallpaperState.getInstance().savedVersion);
		editor.putInt("sButtonPlacement", WallpaperState.getInstance().buttonPlacement);
		editor.putInt("sFps", WallpaperState.getInstance().frameSleep);
		editor.putInt("sBokehSpeed", WallpaperState.getInstance().bokehSpeed);
		editor.putInt("sBokehQuantity", WallpaperState.getInstance().bokehQuantity);
		editor.putInt("sBokehSize", WallpaperState.getInstance().bokehSize);
		editor.putBoolean("sLeaves", WallpaperState.getInstance().petalsEnabled);
		editor.putBoolean("sBubble", WallpaperState.getInstance().bubbleEnabled);
		editor.putBoolean("sDust", WallpaperState.getInstance().dustEnabled);

		// commit writes synchronously, before the scene is reset below.
		editor.commit();
		
		// layers[0] is set only by SceneManager.create, so this skips the reset before the scene
		// exists, when resetPositions would hit null sprites.
		if(SceneManager.getInstance().layers[0]!=null){
			SceneManager.getInstance().resetPositions();
			PulseButtonController.getInstance().reload();
		}
		
	}
	

	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Only the changed key is read; the defaults apply only when the key is absent from the
		// file.
		if(key.equals("cbp_screen_scroling")){
			WallpaperState.getInstance().screenScrolling = sharedPreferences.getBoolean("cbp_screen_scroling", true);
		}
		if(key.equals("lp_buttons")){
			// List preferences store strings, so values are parsed, and a non-numeric entry throws
			// NumberFormatException; for example lp_fps "29" sets frameSleep to 29.
			WallpaperState.getInstance().buttonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons", "50"));
		}
		if(key.equals("lp_fps")){
			WallpaperState.getInstance().frameSleep = Integer.parseInt(sharedPreferences.getString("lp_fps", "29"));
		}
		if(key.equals("list_bokeh_speed")){
			WallpaperState.getInstance().bokehSpeed = Integer.parseInt(sharedPreferences.getString("list_bokeh_speed", "200"));
		}
		if(key.equals("list_bokeh_size")){
			WallpaperState.getInstance().bokehSize = Integer.parseInt(sharedPreferences.getString("list_bokeh_size", "200"));
		}
		if(key.equals("list_quantity")){
			WallpaperState.getInstance().bokehQuantity = Integer.parseInt(sharedPreferences.getString("list_quantity", "45"));
		}
		if(key.equals("cbp_leaves")){
			WallpaperState.getInstance().petalsEnabled = sharedPreferences.getBoolean("cbp_leaves", true);
		}
		if(key.equals("cbp_bubble")){
			WallpaperState.getInstance().bubbleEnabled = sharedPreferences.getBoolean("cbp_bubble", true);
		}
		if(key.equals("cbp_dust")){
			WallpaperState.getInstance().dustEnabled = sharedPreferences.getBoolean("cbp_dust", true);
		}
		
	}
}
