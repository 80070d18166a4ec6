/*
 * Host stand-in: does the part of Android's wallpaper system and GL thread for LiveWallpaper under
 * Robolectric, so that libGDX's own backend runs it. The renderer is a GL10 whose calls do
 * nothing and return 0, false or null: there is no GPU here.
 */
package com.cysavan.gs5autumn;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.cysavan.gs5autumn.host.WallpaperSystem;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

public class WallpaperHost {

	static final GL10 renderer = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0)
					: method.getReturnType() == boolean.class ? Boolean.FALSE : null);

	final LiveWallpaper service;
	final WallpaperService.Engine engine;
	final AndroidGraphicsLiveWallpaper graphics;

	/* The wallpaper system's part, then the GL thread's first surface */
	WallpaperHost(Class<? extends LiveWallpaper> wallpaper, boolean preview) throws Exception {
		WallpaperSystem.ShadowEngine.preview = preview;
		service = Robolectric.setupService(wallpaper);
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 480, 800);
		engine.onVisibilityChanged(true);
		graphics = (AndroidGraphicsLiveWallpaper) service.getLiveWallpaper().getGraphics();
		Method setupGL = AndroidGraphicsLiveWallpaper.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, renderer);
		resize(480, 800);
	}

	void resize(int width, int height) {
		graphics.onSurfaceChanged(renderer, width, height);
	}

	/* Frames about 20 ms apart */
	void frames(int count) throws InterruptedException {
		// Frames run only when asked, on the calling thread, where Android's GL thread keeps
		// drawing on its own thread.
		for (int i = 0; i < count; i++) {
			Thread.sleep(20);
			graphics.onDrawFrame(renderer);
		}
	}

	/* A touch in screen pixels (y grows downward), delivered on the next frame */
	void touch(int action, float x, float y) throws InterruptedException {
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		frames(1);
	}

	/* Press at fromX, release at toX; a tap is a swipe of no length */
	void swipe(float fromX, float toX, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
	}

	/* libGDX's callback, which it never calls for a wallpaper */
	void dispose() {
		service.getLiveWallpaper().getListener().dispose();
	}
}
