/*
 * Forwards a preference click to Settings.shareApp. Because it reports the click handled, Android
 * does not go on to start any intent set on that preference.
 */
package com.cysavan.gs5autumn;

import android.preference.Preference;

class ShareClickListener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	ShareClickListener(Settings settings) {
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
