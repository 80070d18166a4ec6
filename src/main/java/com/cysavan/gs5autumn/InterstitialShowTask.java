/*
 * Runnable that, when run, shows the interstitial held by Settings. It reads the field only at
 * that moment, so it acts on whatever ad Settings holds then.
 */
package com.cysavan.gs5autumn;

class InterstitialShowTask implements Runnable {
	final Settings settings;

	InterstitialShowTask(Settings settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		// Both checks ensure show is called only on an ad that exists and has loaded.
		if (settings.interstitialAd != null && settings.interstitialAd.isLoaded()) {
			settings.interstitialAd.show();
		}
	}
}
