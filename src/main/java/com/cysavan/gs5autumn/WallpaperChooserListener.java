/*
 * Click handler on the welcome screen that sends the user to pick this wallpaper, then finishes
 * the welcome activity.
 */
package com.cysavan.gs5autumn;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class WallpaperChooserListener implements View.OnClickListener {

	final AppRedirection redirection;

	WallpaperChooserListener (AppRedirection redirection) {
		this.redirection = redirection;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// Above ICE_CREAM_SANDWICH_MR1 the intent names this service so its preview opens
		// directly; older builds get the general live wallpaper list and a toast asking to pick
		// the app by name.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String pkg = LiveWallpaper.class.getPackage().getName();
			String cls = LiveWallpaper.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,	new ComponentName(pkg, cls));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(redirection.getApplicationContext(), "Please select '" + redirection.appName + "'!", 10).show();
		}
		redirection.startActivityForResult(intent, 0);
		
		redirection.finish();
	}
}
