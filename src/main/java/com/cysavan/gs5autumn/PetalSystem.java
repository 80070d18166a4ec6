/*
 * Animates three falling petals that drift rightward and downward, spin, and wrap around.
 * initPetals picks texture regions 6 and 7 and creates the petals. update moves them each frame
 * and recycles those that leave the right or bottom edge to a point left of the view, and draw
 * renders them with the SpriteBatch. Both update and draw do nothing while petalsEnabled is false.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class PetalSystem {
	final int petalCount        = 3;
	final float scaleMin        = 0.4f;
	final float scaleMid        = 0.5f;
	final float scaleMax        = 1.5f;
	final float fallSpeed       = 0.3f;
	final int spawnRate         = 120;
	final boolean flipped       = false;
	final int bufferWidth       = 500;
	final int bufferHeight      = 800;

	/**
	 * Captured once at construction; getInstance always returns the same object, so later changes
	 * to it are still seen here.
	 */
	WallpaperState state        = WallpaperState.getInstance();
	Random random               = new Random();

	public Petal[] petals           = new Petal[petalCount];
	private static PetalSystem instance;
	private TextureRegion[] petalRegions    = new TextureRegion[2];

	private PetalSystem(){

	}

	private float randomBetween(float min, float max) {
		return min + (max - min) * random.nextFloat();
	}

	private VisibleSprite createSprite (TextureRegion texture, float x, float y, float scaling) {
		VisibleSprite sprite = new VisibleSprite(texture);
		sprite.setPosition(x, y);
		sprite.setSize(sprite.getWidth()*scaling, sprite.getHeight()*scaling);
		return sprite;
	}

	public synchronized static PetalSystem getInstance(){
		if (instance == null){
			instance = new PetalSystem();
		}

		return instance;
	}

	/**
	 * A petal is recycled once its x, shifted by offsetX, passes the screen width, or once it has
	 * fallen below the bottom by its own height. The new size is 800 × 0.4..0.5, which is 320..400
	 * units. It restarts 20 units beyond the left edge of the scrolled view, between mid-screen
	 * and 400 above the top, and landscape rolls a faster drift of 1.0..1.6.
	 */
	private Petal recyclePetal(Petal petal){
		if (petal.x + state.offsetX > state.screenWidth || petal.y + state.offsetY < -petal.sprite.getHeight()) {
			petal.size = bufferHeight * randomBetween(scaleMin, scaleMid);
			petal.sprite.setSize(petal.size, petal.size);
			petal.sprite.setOrigin(petal.sprite.getWidth()/2, petal.sprite.getHeight()/2);
			petal.rotation = random.nextInt(360);
			petal.spinDirection = random.nextInt(2)+1;
			if (petal.spinDirection == 2) petal.spinDirection = -1;
			if (state.landscape == false) petal.driftSpeed = randomBetween(0.3f, 1.35f);
			if (state.landscape == true) petal.driftSpeed = randomBetween(1.0f, 1.6f);
			petal.rotationSpeed = randomBetween(2.0f, 15.0f);
			petal.depth = randomBetween(0.3f, 1f);
			petal.regionIndex = random.nextInt(2);
			petal.x = -state.offsetX - petal.sprite.getWidth() - 20;
			petal.y = randomBetween(state.screenHeight/2, state.screenHeight+400);
		}
		return petal;
	}

	/**
	 * Each second a petal falls 125 units and moves right by 125 × driftSpeed, which at 60 fps is
	 * about 2 units of fall per frame.
	 */
	public void update(float targetDelta) {
		if(state.petalsEnabled) {
			for (int i = 0; i < petalCount; i++) {
				petals[i].x += petals[i].driftSpeed * targetDelta * 500.0f * 0.25f;
				petals[i].y -= targetDelta * 500.0f * 0.25f;
				petals[i].rotation += petals[i].spinDirection * targetDelta * petals[i].rotationSpeed;
				petals[i].sprite.setRotation(petals[i].rotation);

				petals[i] = recyclePetal(petals[i]);
			}
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		if(state.petalsEnabled) {
			for (int i = 0; i < petalCount; i++) {
				spriteBatch.setColor(1, 1, 1, 1);
				spriteBatch.draw(petalRegions[petals[i].regionIndex], petals[i].x, petals[i].y,
						petals[i].sprite.getOriginX(), petals[i].sprite.getOriginY(),
						petals[i].sprite.getWidth(), petals[i].sprite.getHeight(),
						petals[i].sprite.getScaleX(), petals[i].sprite.getScaleY(),
						petals[i].rotation);
			}
		}
		spriteBatch.setColor(1, 1, 1, 1);
	}

	/**
	 * Must run after LiveWallpaper.textures holds indices 6 and 7, and before update, draw or
	 * rescale, which dereference every petal.
	 */
	public void initPetals () {
		petalRegions[0] = LiveWallpaper.textures.get(6);
		petalRegions[1] = LiveWallpaper.textures.get(7);

		for (int i = 0 ; i < petalCount ; i++) {
			petals[i] = new Petal(this);
			petals[i].x = random.nextInt(state.screenWidth);
			petals[i].y = random.nextInt(state.screenHeight);
			petals[i].driftSpeed = randomBetween(0.3f, 2.0f);
			petals[i].rotationSpeed = randomBetween(2.0f, 15.0f);
			petals[i].rotation = random.nextInt(360);
			petals[i].spinDirection = random.nextInt(2)+1;
			if (petals[i].spinDirection == 2) petals[i].spinDirection = -1;
			petals[i].depth = randomBetween(0.3f, 1f);
			petals[i].regionIndex = random.nextInt(2);
			petals[i].sprite = createSprite(petalRegions[petals[i].regionIndex], petals[i].x, petals[i].y, 1f);
		}
	}

	/**
	 * Shows or hides all sprites to match petalsEnabled, then re-rolls each size the same way
	 * recyclePetal does.
	 */
	public void rescale(){
		for (int i = 0; i < petalCount; i++){
			petals[i].sprite.setVisible(false);
		}
		if (state.petalsEnabled) {
			for (int i = 0; i < petalCount; i++) {
				petals[i].sprite.setVisible(true);
			}
		}
		for(int i = 0; i < petalCount; i++){
			petals[i].size = bufferHeight * randomBetween(scaleMin, scaleMid);
			petals[i].sprite.setSize(petals[i].size, petals[i].size);
			petals[i].sprite.setOrigin(petals[i].sprite.getWidth()/2, petals[i].sprite.getHeight()/2);
		}
	}
}
