/*
 * Eases WallpaperState.offsetX toward the scroll target in portrait and pins both offsets in
 * landscape.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.Gdx;

public class ScrollController {
	WallpaperState state = WallpaperState.getInstance();

	// Only used in portrait mode.
	private void applyParallax(float scrollPercentage, float backgroundWidth){
		// With fraction 0.5 on a 480-wide screen the target is -0.5 × 544 = -272. Each frame
		// closes 3 × delta of the remaining gap and stops within 0.1 of the target.
		float jumpDest = -scrollPercentage*(backgroundWidth- WallpaperState.getInstance().screenWidth);

		if (WallpaperState.getInstance().offsetX > jumpDest+0.1){
			state.offsetX -= (state.offsetX-jumpDest)
					*Gdx.graphics.getDeltaTime()*3;
		}

		if (state.offsetX < jumpDest-0.1) {
			state.offsetX += (jumpDest-state.offsetX)
					*Gdx.graphics.getDeltaTime()*3;
		}
	}

	/**
	 * scrollOffset is the scroll fraction (0..1). Without scrolling the view stays centred.
	 */
	public void update(float scrollOffset){
		if(!state.landscape) {
			if(WallpaperState.getInstance().screenScrolling){
				applyParallax(scrollOffset, 1024);
			}else{
				applyParallax(0.5f, 1024);
			}
			state.offsetY = 0;
		}
		if(state.landscape) {
			state.offsetX = 0;
			state.offsetY = -200;
		}
	}
}
