/*
 * The start: runs the wallpaper on this machine as a person would, from the landing screen, and
 * prints what the project's classes report after each step. It checks nothing; see README.md.
 */
package com.cysavan.gs5autumn;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		AppRedirection landing = Robolectric.setupActivity(AppRedirection.class);
		landing.findViewById(R.id.button1).performClick();
		Intent chooser = Shadows.shadowOf(landing).getNextStartedActivity();
		ComponentName component = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		System.out.println("Set Wallpaper: " + chooser.getAction() + " for " + component.getClassName());

		// Robolectric only records the chooser intent and launches nothing, so the host starts the
		// named wallpaper itself.
		WallpaperHost host = new WallpaperHost(Class.forName(component.getClassName()).asSubclass(LiveWallpaper.class), true);
		WallpaperState state = WallpaperState.getInstance();
		BubbleManager bubble = BubbleManager.getInstance();
		System.out.println("Started in preview: " + host.service.sceneData.regionCount() + " regions, "
				+ LiveWallpaper.textures.size + " texture regions");
		host.frames(150);
		System.out.println("After 3 s: offsetX " + state.offsetX + ", bubble at " + bubble.bubbleSprite.getX() + ", "
				+ bubble.bubbleSprite.getY() + ", first petal at " + PetalSystem.getInstance().petals[0].y);

		float bubbleX = bubble.bubbleSprite.getX() + state.offsetX * 0.5f + bubble.bubbleSprite.getWidth() / 2;
		float bubbleY = state.screenHeight - bubble.bubbleSprite.getY() - bubble.bubbleSprite.getHeight() / 2;
		host.swipe(bubbleX, bubbleX, bubbleY);
		System.out.println("Bubble touched: burst shown " + bubble.burstSprite.isVisible() + ", bubble at "
				+ bubble.bubbleSprite.getY() + ", sounds played " + ReflectionHelpers.getField(
						Shadows.shadowOf(EffectsManager.getInstance().soundPool), "playedSounds"));

		host.swipe(400, 100, 400);
		host.frames(50);
		System.out.println("Swiped left: scroll offset " + state.scrollOffset + ", offsetX " + state.offsetX);

		TouchButtonSprite button = PulseButtonController.getInstance().button;
		float buttonY = state.screenHeight - button.getY() - button.getHeight() / 2;
		host.swipe(button.getX() + 10, button.getX() + 10, buttonY);
		Intent settings = Shadows.shadowOf(host.service).getNextStartedActivity();
		System.out.println("Settings button pressed: started " + settings.getComponent().getClassName());
	}
}
