/*
 * Holds one bokeh's sprite, position, motion, colour, fade and touch values in package-visible
 * fields with no logic of their own. Package classes such as WallpaperTest read and set them
 * directly.
 */
package com.cysavan.gs5autumn;

/**
 * Per-particle state, written by BokehSystem. The owner is fixed at construction.
 */
public class BokehParticle {
	VisibleSprite sprite;
	float posX, posY;
	float size;
	float speed;
	float rotation;
	float rotationSpeed;
	float red, green, blue;
	float alpha;
	float fadeTimer;
	float fadeDuration;
	float touchAngle;
	float touchPulse;
	float pushX, pushY;
	int spinDirection;
	int driftDirection;
	int textureIndex;

	final BokehSystem owner;

	public BokehParticle(BokehSystem owner){
		this.owner = owner;
	}
}
