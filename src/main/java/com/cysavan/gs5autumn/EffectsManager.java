/*
 * Loads each asset named in effectFiles into one SoundPool on attach, keeping each pool id at the
 * same index. Calling play only stores a volume for an index. Then update, run once a frame, plays
 * every stored volume above 0 on both channels and clears it. Several requests within one frame
 * therefore give one playback, at the last volume asked. A pending request makes update use
 * soundPool, which stays null until attach.
 */
package com.cysavan.gs5autumn;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

/**
 * Singleton for the wallpaper's sound effects, played through Android's SoundPool. Effect 0 is
 * the bubble's burst. play only asks for an effect; update plays what was asked once a frame.
 */
public class EffectsManager {

	static final String[] effectFiles = { "burst.wav" };

	private static EffectsManager instance;
	SoundPool soundPool;
	private final int[] soundIds = new int[effectFiles.length];
	/* Volume asked for each effect since the last update, 0 when none */
	private final float[] requested = new float[effectFiles.length];

	private EffectsManager() {
	}

	public static synchronized EffectsManager getInstance() {
		if (instance == null)
			instance = new EffectsManager();
		return instance;
	}

	@SuppressWarnings("deprecation")
	public void attach(LiveWallpaper wallpaper) {
		// At most effectFiles.length streams play at once, which here is one.
		soundPool = new SoundPool(effectFiles.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < effectFiles.length; i++) {
			try {
				AssetFileDescriptor descriptor = wallpaper.getAssets().openFd(effectFiles[i]);
				soundIds[i] = soundPool.load(descriptor, 1);
				descriptor.close();
			} catch (IOException e) {
				// A failed load is only logged, and that index keeps id 0.
				Log.e("EffectsManager", "Cannot load " + effectFiles[i], e);
			}
		}
	}

	public void play(int index, float volume) {
		requested[index] = volume;
	}

	public void update() {
		for (int i = 0; i < requested.length; i++) {
			if (requested[i] > 0) {
				soundPool.play(soundIds[i], requested[i], requested[i], 1, 0, 1f);
				requested[i] = 0;
			}
		}
	}

	public void detach() {
		soundPool.release();
	}
}
