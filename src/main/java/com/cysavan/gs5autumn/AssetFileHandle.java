/*
 * Lets libGDX read files from the wallpaper service's Android assets under an Internal-typed
 * handle. A failed open becomes an unchecked GdxRuntimeException that carries the path and the
 * cause.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/**
 * File handle that reads the named file from the wallpaper's assets.
 */
public class AssetFileHandle extends FileHandle {

	final LiveWallpaper wallpaper;

	public AssetFileHandle(String fileName, LiveWallpaper wallpaper) {
		super(fileName, FileType.Internal);
		this.wallpaper = wallpaper;
	}

	@Override
	public InputStream read() {
		try {
			// libGDX's readString goes through read, so WallpaperHelper's reads also come from the
			// assets.
			return wallpaper.getAssets().open(path());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path(), e);
		}
	}
}
