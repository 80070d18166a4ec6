package com.cysavan.gs5autumn;

import android.preference.Preference;

class SettingsOpenListener2 implements Preference.OnPreferenceClickListener {
	final Settings settings;

	SettingsOpenListener2(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Returning true marks the click as handled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.shareApp();
		return true;
	}

}
