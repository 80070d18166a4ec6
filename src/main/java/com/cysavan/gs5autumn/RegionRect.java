/*
 * Holds one region's x, y, width and height as package-visible ints, in region-file order.
 */
package com.cysavan.gs5autumn;

/**
 * One region of the atlas, in texture pixels from its top left corner.
 */
public class RegionRect {
	int x;
	int y;
	int width;
	int height;

	public RegionRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
