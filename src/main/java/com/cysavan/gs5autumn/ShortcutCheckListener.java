/*
 * Click handler for the dialog's checkbox that copies its checked state into
 * WallpaperState.settingsShortcutEnabled; nothing here saves it to preferences.
 */
package com.cysavan.gs5autumn;

import android.view.View;
import android.widget.CheckBox;

class ShortcutCheckListener implements View.OnClickListener {
	final ShortcutDialogListener parent;
	private final CheckBox checkBox;

	ShortcutCheckListener(ShortcutDialogListener parent, CheckBox checkBox) {

		this.parent = parent;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		if (checkBox.isChecked()) {
			WallpaperState.getInstance().settingsShortcutEnabled = true;
		} else {
			WallpaperState.getInstance().settingsShortcutEnabled = false;
		}
	}
}
