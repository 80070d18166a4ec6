/*
 * Parses the asset region file into RegionRects looked up by index. Each load first drops the
 * regions of an earlier load.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.utils.Array;

/**
 * Region data of the atlas. The region file holds one "x y width height" line a region, in index
 * order.
 */
public class WallpaperHelper {

	private final Array<RegionRect> regions = new Array<RegionRect>();

	public void load(LiveWallpaper wallpaper, String fileName) {
		regions.clear();
		for (String line : new AssetFileHandle(fileName, wallpaper).readString().split("\n")) {
			// Trimming lets a stray \r or extra spaces still give four numbers. split drops a
			// final empty line, but a blank or short line inside the file throws.
			String[] values = line.trim().split("\\s+");
			regions.add(new RegionRect(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
					Integer.parseInt(values[2]), Integer.parseInt(values[3])));
		}
	}

	public int regionCount() {
		return regions.size;
	}

	public RegionRect getRegion(int index) {
		return regions.get(index);
	}

	public void dispose() {
		regions.clear();
	}
}
