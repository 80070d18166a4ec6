/*
 * End-to-end tests of LiveWallpaper running in libGDX's Android backend, driven through
 * WallpaperHost. A test may seed the preference file, then starts the wallpaper and runs frames,
 * touches, swipes, launcher offsets or resizes, and checks the scene's singletons. The after
 * method disposes the host. restart disposes and starts again so that newly stored preferences are
 * read, which is how a test switches a feature off partway through.
 */
package com.cysavan.gs5autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/* The wallpaper started through libGDX's backend as WallpaperHost does it; this app's version is 1. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	final WallpaperState state = WallpaperState.getInstance();
	WallpaperHost host;

	/**
	 * This is the file Settings saves to, so values put here are what the wallpaper applies on
	 * start.
	 */
	private SharedPreferences stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.pref_file), 0);
	}

	private void start(boolean preview) throws Exception {
		host = new WallpaperHost(LiveWallpaper.class, preview);
		host.frames(2);
	}

	private void restart() throws Exception {
		host.dispose();
		start(false);
	}

	@After
	public void stop() {
		if (host != null) host.dispose();
	}

	@Test
	public void startLoadsRegionsBuildsTheSceneAndAppliesStoredPreferences() throws Exception {
		stored().edit().putInt("sCurAppVersion", 0).putBoolean("sSettingsShortcut", false).putInt("sBokehQuantity", 15)
				.putInt("sButtonPlacement", 160).commit();
		start(false);
		assertEquals(10, host.service.sceneData.regionCount());
		assertEquals(10, LiveWallpaper.textures.size);
		assertEquals(64, LiveWallpaper.textures.get(2).getRegionWidth());
		assertEquals(15, state.bokehQuantity);
		// Slots 89 and 79 have sprites though the quantity is 15, so the pools are built past the
		// chosen quantity.
		assertTrue(BokehSystem.particles[89].sprite != null && DustManager.particles[79].sprite != null);
		assertTrue(BubbleManager.getInstance().bubbleSprite.isVisible());
		// The saved version differs, so the shortcut is forced on.
		assertTrue(PulseButtonController.getInstance().button.isVisible());
		// 740 is 60 below the 800-pixel height, as 420 is below the landscape 480, so the button
		// sits at height - 60 - placement: 800 - 60 - 160 = 580.
		assertEquals(740 - 160, PulseButtonController.getInstance().button.getY(), 0.01f);
	}

	@Test
	public void framesMoveThePetalsAndBubbleUnlessSwitchedOff() throws Exception {
		start(false);
		Petal petal = PetalSystem.getInstance().petals[0];
		float petalY = petal.y, bubbleY = BubbleManager.getInstance().bubbleSprite.getY();
		host.frames(20);
		assertNotEquals(petalY, petal.y, 0.01f);
		assertNotEquals(bubbleY, BubbleManager.getInstance().bubbleSprite.getY(), 0.01f);

		stored().edit().putBoolean("sLeaves", false).commit();
		restart();
		petal = PetalSystem.getInstance().petals[0];
		petalY = petal.y;
		host.frames(20);
		assertEquals(petalY, petal.y, 0f);
		assertFalse(petal.sprite.isVisible());
	}

	@Test
	public void touchOnTheBubbleBurstsIt() throws Exception {
		start(false);
		VisibleSprite bubble = BubbleManager.getInstance().bubbleSprite;
		// Touch y counts down from the top of the 800-pixel screen while sprite y counts up. So
		// 800 - getY - 32 lands 32 pixels above the bubble's bottom edge, and x likewise adds half
		// of offsetX and 32.
		host.touch(MotionEvent.ACTION_DOWN, 220 + state.offsetX * 0.5f + 32, 800 - bubble.getY() - 32);
		assertTrue(BubbleManager.getInstance().burstSprite.isVisible());
		assertTrue(bubble.getY() > 800);
		// Robolectric's ShadowSoundPool keeps each play call in a private playedSounds list, read
		// here by reflection. One burst gives one playback at full volume.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(EffectsManager.getInstance().soundPool), "playedSounds");
		assertEquals(1, played.size());
		assertEquals(1f, played.get(0).leftVolume, 0f);
	}

	@Test
	public void settingsButtonOpensSettingsOnlyWhenShown() throws Exception {
		start(false);
		// A tap at screen (20, 100), which the settings button must catch while it is shown.
		host.swipe(20, 20, 100);
		assertEquals(Settings.class.getName(), shadowOf(host.service).getNextStartedActivity().getComponent().getClassName());

		stored().edit().putBoolean("sSettingsShortcut", false).commit();
		restart();
		host.swipe(20, 20, 100);
		assertNull(shadowOf(host.service).getNextStartedActivity());
	}

	@Test
	public void launcherOffsetDrivesTheParallaxUnlessScrollingIsOff() throws Exception {
		start(false);
		// xOffset 1 with step 0.25 is the last of five launcher pages.
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		host.frames(50);
		assertTrue(state.offsetX < -450 && state.offsetX > -544);

		stored().edit().putBoolean("sScreenScrolling", false).commit();
		restart();
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		host.frames(50);
		// With scrolling off, the launcher offset is ignored and offsetX stays within 30 of -272.
		assertEquals(-272f, state.offsetX, 30f);
	}

	@Test
	public void swipeInPreviewScrollsWithinBounds() throws Exception {
		start(true);
		// Rightward drags of 479 pixels clamp the offset at 0.
		for (int i = 0; i < 4; i++) host.swipe(0, 479, 400);
		assertEquals(0f, state.scrollOffset, 0f);
		host.swipe(400, 112, 400);
		// A 288-pixel leftward drag on the 480-wide screen moves 288 / 480 / 3 = 0.2, so one
		// screen width of drag covers a third of the range.
		assertEquals(288f / 480 / 3, state.scrollOffset, 0.001f);
		for (int i = 0; i < 4; i++) host.swipe(479, 0, 400);
		assertEquals(1f, state.scrollOffset, 0f);
	}

	@Test
	public void landscapeResizePinsTheView() throws Exception {
		start(false);
		host.resize(800, 480);
		host.frames(1);
		assertEquals(800, state.screenWidth);
		assertEquals(480, state.screenHeight);
		assertEquals(0f, state.offsetX, 0f);
		assertEquals(-200f, state.offsetY, 0f);
		// Same rule as in portrait: 480 - 60 - placement.
		assertEquals(420 - state.buttonPlacement, PulseButtonController.getInstance().button.getY(), 0.01f);
		// A bokeh that left the view comes back just below the shifted bottom.
		BokehParticle bokeh = BokehSystem.particles[0];
		bokeh.posY = -1000;
		host.frames(1);
		// posY + offsetY is where the bokeh shows, so it respawns with posY = -height + 200, its
		// top at the view's bottom edge.
		assertEquals(-bokeh.sprite.getHeight(), bokeh.posY + state.offsetY, 1f);
	}

	@Test
	public void newVersionNoticeShowsUntilSettingsOpens() throws Exception {
		stored().edit().putInt("sCurAppVersion", 0).commit();
		start(false);
		assertTrue(SceneManager.getInstance().hudSprite.isVisible());
		Robolectric.setupActivity(Settings.class);
		// Opening Settings records the current version, so the next frame hides the notice.
		host.frames(1);
		assertFalse(SceneManager.getInstance().hudSprite.isVisible());
	}

	@Test
	public void leavingSettingsResetsTheRunningScene() throws Exception {
		start(false);
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
		((ListPreference) settings.get().findPreference("lp_buttons")).setValue("160");
		((CheckBoxPreference) settings.get().findPreference("cbp_leaves")).setChecked(false);
		// Pausing Settings applies the new values to the running scene at once.
		settings.pause();
		assertEquals(740 - 160, PulseButtonController.getInstance().button.getY(), 0.01f);
		assertFalse(PetalSystem.getInstance().petals[0].sprite.isVisible());
	}

	@Test
	public void disposeReleasesTheRegions() throws Exception {
		start(false);
		LiveWallpaper service = host.service;
		host.dispose();
		// Cleared so the after method does not dispose the host a second time.
		host = null;
		assertEquals(0, LiveWallpaper.textures.size);
		assertEquals(0, service.sceneData.regionCount());
	}
}
