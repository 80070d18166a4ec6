/*
 * Robolectric test of the AppRedirection landing screen. The greeting must begin with thanks that
 * name the app, and the first button must ask Android's live-wallpaper chooser for LiveWallpaper
 * and then finish. On a freshly set-up screen, the second button must open Settings and finish.
 */
package com.cysavan.gs5autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {

	@Test
	public void landingScreenNamesTheAppAndOpensThePreviewOrSettings() {
		AppRedirection landing = Robolectric.setupActivity(AppRedirection.class);
		String text = ((TextView) landing.findViewById(R.id.simpletext)).getText().toString();
		assertTrue(text.startsWith("Thank you for installing '" + landing.getString(R.string.app_name) + "' live wallpaper!"));

		landing.findViewById(R.id.button1).performClick();
		// Robolectric records started intents instead of launching them; getNextStartedActivity
		// takes the oldest one not yet taken.
		Intent preview = shadowOf(landing).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(landing, LiveWallpaper.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(landing.isFinishing());

		// A second activity is needed because the first already finished after its button.
		AppRedirection again = Robolectric.setupActivity(AppRedirection.class);
		again.findViewById(R.id.button2).performClick();
		assertEquals(Settings.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
