/*
 * Preference click handler that opens the settings shortcut info dialog, with a checkbox preset
 * from settingsShortcutEnabled and wired to a ShortcutCheckListener.
 */
package com.cysavan.gs5autumn;

import android.app.Dialog;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.CheckBox;

class ShortcutDialogListener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	ShortcutDialogListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final Dialog dialog = new Dialog(settings);
		dialog.setContentView(R.layout.layout_settings_shortcut);
		dialog.setTitle("Info about settings shortcut");
		dialog.setCancelable(true);
		// The dialog's window takes the full width.
		final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		// findViewById can find the checkbox only after setContentView has inflated the layout.
		final CheckBox checkBox = dialog.findViewById(R.id.checkbox012);
		checkBox.setChecked(WallpaperState.getInstance().settingsShortcutEnabled);
		checkBox.setOnClickListener(new ShortcutCheckListener(this, checkBox));

		dialog.show();
		// Returning true marks the preference click as handled.
		return true;
	}
}
