package com.cysavan.gs5autumn;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox into settingsShortcutEnabled. It only sets the in-memory field.
 */
class ShortcutCheckListener implements View.OnClickListener {
	final ShortcutDialogListener parent;
	private final CheckBox cb1;

	ShortcutCheckListener(ShortcutDialogListener parent, CheckBox checkBox) {

		this.parent = parent;
		this.cb1    = checkBox;
	}

	@Override
	public void onClick(View view) {
		final CheckBox checkBox = cb1;

		if (checkBox.isChecked()) {
			WallpaperState.getInstance().settingsShortcutEnabled = true;
		} else {
			WallpaperState.getInstance().settingsShortcutEnabled = false;
		}
	}
}
