/*
 * Tests the Settings preference screen under Robolectric against the WallpaperState singleton.
 * Each test sets the version pair and builds a fresh activity, then changes or clicks preferences
 * directly. It checks the shared state, the intents Settings starts, the shortcut dialog and what
 * pausing writes to the preference file.
 */
package com.cysavan.gs5autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/* Settings opened as the landing screen opens it: the wallpaper has not run in this process. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * One instance serves every test, so a value set in one test stays for the next unless open
	 * resets it; open resets only the three fields it sets.
	 */
	final WallpaperState state = WallpaperState.getInstance();
	ActivityController<Settings> controller;
	Settings settings;

	@Before
	public void open() {
		LiveWallpaper.preferencesName = null;
		// The versions differ so that opening can be seen to copy 7 into savedVersion.
		state.currentVersion = 7;
		state.savedVersion = 3;
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
	}

	private void click(String key) {
		Preference preference = settings.findPreference(key);
		// Calls the registered listener directly rather than performClick, so only that listener's
		// work runs.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void changesReachTheWallpaperAndLeavingSavesThemToItsFile() {
		((ListPreference) settings.findPreference("list_quantity")).setValue("90");
		((CheckBoxPreference) settings.findPreference("cbp_leaves")).setChecked(false);
		// Both values reach the shared state at once, before the activity pauses.
		assertEquals(90, state.bokehQuantity);
		assertFalse(state.petalsEnabled);

		// Pausing is what writes the file; the saved version is currentVersion, 7.
		controller.pause();
		SharedPreferences saved = settings.getSharedPreferences(settings.getString(R.string.pref_file), 0);
		assertEquals(90, saved.getInt("sBokehQuantity", 0));
		assertFalse(saved.getBoolean("sLeaves", true));
		assertEquals(7, saved.getInt("sCurAppVersion", 0));
	}

	@Test
	public void openingRecordsTheCurrentVersion() {
		assertEquals(7, state.savedVersion);
	}

	@Test
	public void shareOffersTheStoreLink() {
		click("cbp_share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + settings.getString(R.string.app_package)));
	}

	@Test
	public void shortcutDialogShowsAndSwitchesTheShortcut() {
		// Set before the click so the dialog's checkbox must start checked.
		state.settingsShortcutEnabled = true;
		click("checkBoxSettingsInfo");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CheckBox checkBox = dialog.findViewById(R.id.checkbox012);
		assertTrue(checkBox.isChecked());
		// Each click flips the shared flag, from true to false and then back.
		checkBox.performClick();
		assertFalse(state.settingsShortcutEnabled);
		checkBox.performClick();
		assertTrue(state.settingsShortcutEnabled);
	}

	@Test
	public void backOpensTheLandingScreen() {
		settings.onBackPressed();
		assertEquals(AppRedirection.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Nothing else opens: the interstitial never loads here.
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertTrue(settings.isFinishing());
	}
}
