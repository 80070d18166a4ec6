/*
 * Stand-in for Google Mobile Ads' banner view, which no registry here serves. It inflates from
 * layout XML and takes requests, but shows nothing: there is no ad network here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request, where the real view loads and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
