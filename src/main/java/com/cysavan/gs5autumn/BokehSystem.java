/*
 * Animates a pool of bokeh particles that rise across the wallpaper, drift sideways, spin, flicker
 * and get pushed away from touches. initParticles fills the shared static particles array and
 * needs LiveWallpaper.textures to hold index 3. update then moves the first maxCount particles
 * each frame and respawns any that leave the view at the bottom, and draw renders the same first
 * maxCount. Screen size, orientation, scroll offsets and touch state come from the WallpaperState
 * singleton.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class BokehSystem {

	/**
	 * Static, so all instances share it; the maxCount passed to update and draw must not exceed
	 * its length.
	 */
	public static BokehParticle particles[] = new BokehParticle[90];

	private static BokehSystem instance = null;

	final float minSize         = 0.3f;
	final float maxSize         = 0.6f;
	final float maxAlpha        = 1.0f;
	final float fadeStep        = 0.1f;

	final int   particleCount   = 120;
	final int   spawnDelay      = 2;

	Random random               = new Random();

	public BokehSystem(){

	}

	/**
	 * Uniform in [min, max): with nextFloat returning 0.5, randomBetween(0.3f, 0.6f) gives 0.45.
	 */
	private float randomBetween(float min, float max) {
		return min + (max - min) * random.nextFloat();
	}

	/**
	 * Direction from start to end in degrees, on a 0..360 scale clockwise from +x; the magnitude
	 * of atan2 is mirrored to 360 minus it when the end lies above the start. Start (0,0) with end
	 * (10,10) gives 315, and end (10,-10) gives 45. update adds cos to x and subtracts sin from y,
	 * so both cases push away from the start point.
	 */
	public static float computeAngle (float startX, float startY, float endX, float endY) {
		float dx = endX - startX;
		float dy = endY - startY;
		double radians      = Math.atan2(dy, dx);
		float angleInDegree = (float) Math.toDegrees(Math.abs(radians));

		if (startY < endY) {
			angleInDegree = 360 - angleInDegree;
		}

		return angleInDegree;
	}

	private VisibleSprite createSprite (TextureRegion texture, float x, float y, float scaling) {
		VisibleSprite sprite = new VisibleSprite(texture);
		sprite.setPosition(x, y);
		sprite.setSize(sprite.getWidth()*scaling, sprite.getHeight()*scaling);
		return sprite;
	}

	public static BokehSystem getInstance(){
		if (instance == null){
			instance = new BokehSystem();
		}

		return instance;
	}

	/**
	 * Respawns a particle that has left the view and otherwise returns it as is. The right bound
	 * is 1024 in portrait and the screen width in landscape, and the vertical bounds shift with
	 * offsetY. A respawn rolls a size of maxSize × 0.3..0.6, plus new rotation, speed and colour,
	 * and clears touchPulse. It then places the particle just below the bottom edge at an x of
	 * 100..924.
	 */
	private BokehParticle recycleParticle(BokehParticle particle, int maxSize){
		int yOffset             = (int) WallpaperState.getInstance().offsetY;
		int wallpaperWidth      = 0;
		if (WallpaperState.getInstance().landscape == false) wallpaperWidth = 1024;
		if (WallpaperState.getInstance().landscape == true) wallpaperWidth = WallpaperState.getInstance().screenWidth;

		if (particle.posX > wallpaperWidth
				|| particle.posX < -particle.sprite.getWidth()
				|| particle.posY < (-particle.sprite.getHeight()) - yOffset
				|| particle.posY > WallpaperState.getInstance().screenHeight - yOffset){

			particle.size = maxSize * randomBetween(minSize, this.maxSize);
			particle.sprite.setSize(particle.size, particle.size);
			// Re-centres the origin after resizing so draw rotates the sprite about its middle.
			particle.sprite.setOrigin(particle.sprite.getWidth()/2, particle.sprite.getHeight()/2);
			particle.rotation = random.nextInt(360);
			if (WallpaperState.getInstance().landscape == false) particle.speed = randomBetween(0.3f, 1.0f);
			if (WallpaperState.getInstance().landscape == true) particle.speed = randomBetween(0.3f, 1.0f);
			particle.rotationSpeed = randomBetween(2.0f, 15.0f);
			particle.red = randomBetween(0.1f, 1.0f);
			particle.blue = randomBetween(0.1f, 1.0f);
			particle.green = randomBetween(0.1f, 1.0f);
			particle.touchPulse     = 0;
			particle.posX = randomBetween(100.0f, 924.0f);
			particle.posY = -yOffset - particle.size;

		}

		return particle;
	}

	/**
	 * Alpha steps instead of fading: after fadeDuration seconds it jumps to a value in 0.35..0.5,
	 * and the next interval is drawn from 0.2..1.0 seconds.
	 */
	private void pulseAlpha(BokehParticle particle, float delta){
		particle.fadeTimer += delta;
		if (particle.fadeTimer > particle.fadeDuration){
			particle.fadeTimer = 0;
			particle.fadeDuration = randomBetween(0.2f, 1.0f);
			particle.alpha = randomBetween (0.35f, 0.5f);
		}
	}

	/**
	 * Per second, y rises by bokehSpeed × 0.1 (20 units at 200), x moves by that times speed in
	 * driftDirection, and rotation turns by rotationSpeed degrees in spinDirection.
	 */
	public void update(float delta, boolean systemEnabled, int maxCount, int bokehSpeed, int maxSize, boolean usesTouch, boolean pulseAlpha) {
		if (systemEnabled) {
			for (int i = 0; i < maxCount; i++) {
				particles[i].posX += particles[i].speed * delta * bokehSpeed * 0.1f * particles[i].driftDirection;
				particles[i].posY += delta * bokehSpeed * 0.1f;
				particles[i].rotation += particles[i].spinDirection * delta * particles[i].rotationSpeed;

				if (pulseAlpha) pulseAlpha(particles[i], delta);
				particles[i] = recycleParticle(particles[i], maxSize);

				if (usesTouch){
					if(WallpaperState.getInstance().touchAction.equals("down") || WallpaperState.getInstance().touchAction.equals("move")) {
						applyTouch(particles[i], WallpaperState.getInstance().touchX, WallpaperState.getInstance().touchY, bokehSpeed);
					}

					// touchPulse decays by 7 per second, and bokehSpeed 200 starts it at 20. The
					// push therefore fades linearly over about 2.9 seconds, moving the particle
					// along touchAngle by pulse × 10 units per second.
					if (particles[i].touchPulse > 0){
						particles[i].touchPulse -= (7)*delta;

						particles[i].pushX = (float)(Math.cos(Math.toRadians(particles[i].touchAngle)) * particles[i].touchPulse);
						particles[i].pushY = (float)(Math.sin(Math.toRadians(particles[i].touchAngle)) * particles[i].touchPulse);

						particles[i].posX += particles[i].pushX * delta * 10;
						particles[i].posY -= particles[i].pushY * delta * 10;
					}

				}

			}
		}
	}

	/**
	 * Counts as a hit when the particle centre, shifted by the scroll offsets into touch space,
	 * lies within half the sprite's width and height of the touch. A hit stores the angle from
	 * touch to particle and sets touchPulse to speed × 0.1.
	 */
	public void applyTouch(BokehParticle particle, float touchX, float touchY, int speed){
		int xOffset = (int) WallpaperState.getInstance().offsetX;
		int yOffset = (int) WallpaperState.getInstance().offsetY;
		float halfWidth = particle.sprite.getWidth()*0.5f;
		float halfHeight = particle.sprite.getHeight()*0.5f;
		float bokX = particle.posX + halfWidth;
		float bokY = particle.posY + halfHeight;
		float touchXplus = touchX + halfWidth;
		float touchXminus = touchX - halfWidth;
		float touchYplus = touchY + halfHeight;
		float touchYminus = touchY - halfHeight;
		if (bokX + xOffset < touchXplus && bokX + xOffset > touchXminus && bokY + yOffset < touchYplus && bokY + yOffset > touchYminus){
			particle.touchAngle = computeAngle(touchX, touchY, xOffset + bokX, yOffset + bokY);
			particle.touchPulse = speed * 0.1f;
		}
	}

	public void draw(SpriteBatch spriteBatch, boolean systemEnabled, int maxCount, boolean hasColors, boolean hasRotation) {
		if (systemEnabled) {
			for (int i = 0; i < maxCount; i++) {
				if (hasColors){
					spriteBatch.setColor(particles[i].red, particles[i].green, particles[i].blue, particles[i].alpha);
				}else{
					spriteBatch.setColor(1, 1, 1, particles[i].alpha);
				}

				if (hasRotation) {
					spriteBatch.draw(LiveWallpaper.textures.get(particles[i].textureIndex), particles[i].posX, particles[i].posY,
							particles[i].sprite.getOriginX(), particles[i].sprite.getOriginY(),
							particles[i].sprite.getWidth(), particles[i].sprite.getHeight(),
							particles[i].sprite.getScaleX(), particles[i].sprite.getScaleY(),
							particles[i].rotation);
				} else {
					spriteBatch.draw(LiveWallpaper.textures.get(particles[i].textureIndex), particles[i].posX, particles[i].posY,
							particles[i].sprite.getOriginX(), particles[i].sprite.getOriginY(),
							particles[i].sprite.getWidth(), particles[i].sprite.getHeight(),
							particles[i].sprite.getScaleX(), particles[i].sprite.getScaleY(),
							0);
				}
			}
		}

		// Resets the tint so later draws in the batch are not coloured by the last particle.
		spriteBatch.setColor(1, 1, 1, 1);
	}

	public void rescale(boolean systemEnabled, int maxCount, int maxSize){
		for (int i = 0; i < particles.length; i++){
			particles[i].sprite.setVisible(false);
		}
		if (systemEnabled) {
			for (int i = 0; i < maxCount; i++) {
				particles[i].sprite.setVisible(true);
			}
		}
		for(int i = 0; i < particles.length; i++){
			particles[i].size = maxSize * randomBetween(minSize, this.maxSize);
			particles[i].sprite.setSize(particles[i].size, particles[i].size);
			particles[i].sprite.setOrigin(particles[i].sprite.getWidth()/2, particles[i].sprite.getHeight()/2);
		}
	}

	public void initParticles () {
		for (int i = 0 ; i < particles.length ; i++) {
			particles[i] = new BokehParticle(this);
			particles[i].posX = random.nextInt(1024);
			particles[i].posY = random.nextInt(WallpaperState.getInstance().screenHeight);
			particles[i].speed = randomBetween(0.3f, 2.0f);
			particles[i].rotationSpeed = randomBetween(2.0f, 15.0f);
			particles[i].rotation = random.nextInt(360);
			// Maps 1 or 2 to +1 or -1 with equal odds.
			particles[i].spinDirection = random.nextInt(2)+1;
			if (particles[i].spinDirection == 2) particles[i].spinDirection = -1;
			particles[i].red = randomBetween(0.1f, 1.0f);
			particles[i].blue = randomBetween(0.1f, 1.0f);
			particles[i].green = randomBetween(0.1f, 1.0f);
			particles[i].textureIndex = 3;
			particles[i].sprite = createSprite(LiveWallpaper.textures.get(particles[i].textureIndex), particles[i].posX, particles[i].posY, 1);
			particles[i].size = WallpaperState.getInstance().bokehSize * 500 * randomBetween(minSize,maxSize);
			particles[i].sprite.setOrigin(particles[i].sprite.getWidth()/2, particles[i].sprite.getHeight()/2);
			particles[i].sprite.setSize(particles[i].size, particles[i].size);
			particles[i].alpha = randomBetween(0.1f, 0.25f);
			particles[i].fadeDuration = randomBetween(1.0f, 5.0f);
			if (random.nextInt(2) == 0) particles[i].driftDirection = -1;
			else particles[i].driftDirection = 1;

		}
	}

}
