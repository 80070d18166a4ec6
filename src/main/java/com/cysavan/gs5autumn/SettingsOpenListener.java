/*
 * Click handler that opens the settings screen in a new task and finishes the welcome activity it
 * was created with.
 */
package com.cysavan.gs5autumn;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener implements View.OnClickListener {

	final AppRedirection redirection;

	SettingsOpenListener (AppRedirection redirection) {
		this.redirection = redirection;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(redirection.getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		redirection.startActivity(intent);
		redirection.finish();
	}
}
