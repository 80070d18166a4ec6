/*
 * Host stand-in for what Android's wallpaper system and display give a wallpaper engine, as
 * Robolectric shadows: the engine's preview flag, set by the host, and a GL view whose surface
 * callbacks do nothing, so that its GL thread never starts EGL (there is no display here).
 */
package com.cysavan.gs5autumn.host;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

public class WallpaperSystem {

	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		public static boolean preview;

		/**
		 * Returns one host-set static flag for every engine, where Android reports whether this
		 * engine is a preview.
		 */
		@Implementation
		protected boolean isPreview() {
			return preview;
		}
	}

	@Implements(GLSurfaceView.class)
	public static class ShadowGLView extends ShadowGLSurfaceView {
		@Implementation
		protected void surfaceCreated(SurfaceHolder holder) {
		}

		@Implementation
		protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		}

		@Implementation
		protected void surfaceDestroyed(SurfaceHolder holder) {
		}
	}
}
