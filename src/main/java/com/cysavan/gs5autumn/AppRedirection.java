/*
 * Welcome screen: shows a thank-you message naming the app and wires two buttons to listeners that
 * open the wallpaper chooser or the settings, each then finishing this activity.
 */
package com.cysavan.gs5autumn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppRedirection extends Activity {

	String appName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_redirect);
		// Set before the listeners are attached, since the chooser listener reads appName for its
		// toast.
		appName = getString(R.string.app_name);
		((TextView)findViewById(R.id.simpletext)).setText("Thank you for installing '"+appName+"' live wallpaper! \n\nTap 'Set Wallpaper' and select it from the following screen to use it or tap 'Settings' to customize your wallpaper.");
		findViewById(R.id.button1).setOnClickListener(new WallpaperChooserListener(this));
		findViewById(R.id.button2).setOnClickListener(new SettingsOpenListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
