/*
 * Animates one bubble sprite: update bobs it around its start height, pulses its width and height
 * in opposite directions and tests the shared touch point against its box. A hit calls
 * EffectsManager.play, shows an additive burst that grows and fades, and moves the bubble past the
 * screen height so bob brings it back. create must run before update or render.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Singleton for one bubble that bobs and pulses, bursts when touched, then comes back from past
 * the screen edge. It is active only while bubbleEnabled is set.
 */
public class BubbleManager {

	
	private static BubbleManager instance;
	public VisibleSprite bubbleSprite;
	public VisibleSprite burstSprite;

	private float startX;
	private float startY;
	private float baseX;
	private float currentY;
	private float sizeDelta;
	private float heightDelta;
	private float baseSize;
	private float burstAlpha;
	private float burstGrow;
	private float elapsed;
	private float drift;

	
	private boolean rising;
	private boolean touched;
	private boolean bursting;
	final int edgeMargin = 30;
	final int minAge = 3;
	
	/* Configuration */
	final float maxScaleRatio = 1.06f;
	final float minScaleRatio = 0.94f;
	final float sizeStep = 10f;
	final float speed = 12f;
	
	WallpaperState state = WallpaperState.getInstance();
		
	private BubbleManager() {
		
		
	} 
	
	/* Singleton */
	public static synchronized BubbleManager getInstance() {
		if (instance == null)
			instance = new BubbleManager();
		
		return instance;
	}   
	
	/* Difference of the absolute values */
	public static float absDifference(float leftFloat, float rightFloat)
	{
	    return Math.abs(
	    Math.abs(leftFloat) - Math.abs(rightFloat));
	}
	
		
	private int scaleDirection = 1;
	/**
	 * Width swings between baseSize*0.94 and baseSize*1.06 at 10 units per second while height
	 * takes the opposite delta; with baseSize 100, sizeDelta runs from about -6 to 6, roughly 1.2
	 * s per swing.
	 */
	private void pulse(VisibleSprite s, float dt) {
		if (s.getWidth() > baseSize * maxScaleRatio)
			scaleDirection = -1;
		if (s.getWidth() < baseSize * minScaleRatio)
			scaleDirection = 1;
		
		sizeDelta += scaleDirection * dt * sizeStep;
		heightDelta = -sizeDelta;
		s.setSize(baseSize + sizeDelta, baseSize + heightDelta);
	}
	
	
	/**
	 * Moves currentY between startY-30 and startY+30 at 12 units per second. Once elapsed passes 3
	 * s after a burst, each call made while above startY+30 also subtracts 1% of the distance, so
	 * being 664 above gives 6.64 extra that call.
	 */
	private void bob(float dt) {
		if(elapsed < minAge)
			elapsed += dt;
		
		if (currentY > startY + edgeMargin && elapsed > minAge){
			drift = BubbleManager.absDifference(startY, currentY) * 0.01f;
		}
		else {
			drift = 0;
		}
		if (rising && currentY > startY - edgeMargin)
			currentY = currentY - dt * speed - drift;
		else
			rising = false;
		if (!rising && currentY < startY + edgeMargin)
			currentY += dt * speed;
		else
			rising = true;
	}
	private void checkTouch(float dt){
		if(state.isTouchDown()) {
			// The horizontal test adds half of offsetX because SceneManager draws the bubble with
			// half the horizontal parallax; the vertical test uses the full offsetY.
			if((state.touchX > baseX + state.offsetX*0.5f && state.touchX < baseX + state.offsetX*0.5f + baseSize) && (state.touchY > currentY  + state.offsetY && state.touchY < currentY + state.offsetY + baseSize)) {
				touched = true;
			}
		}
		updateBurst(dt);
		// Cleared each call, so only a frame with a touch-down inside the box starts a burst.
		touched = false;
	}
	
	private void updateBurst(float dt) {
		if(touched){
			EffectsManager.getInstance().play(0, 1.0f);
			burstSprite.setPosition(baseX + 110, currentY + 100);
			burstSprite.setVisible(true);
			// Resetting elapsed below holds off the extra drift in bob for the first 3 s of the
			// return.
			currentY = state.screenHeight + baseSize*2;
			burstAlpha = 0.5f;
			burstGrow = 5;
			bursting = true;
			elapsed = 0;
		}
		if(bursting){
			burstGrow += 3f * dt;
		    // Starting at alpha 0.5 and losing 1.5 per second, the burst lasts about a third of a
		    // second while its scale grows from 5 toward 6.
		    burstAlpha -= 1.5f * dt;
			
			burstSprite.setScale(burstGrow);
			if(burstAlpha < 0){
				burstAlpha = 0;
				burstSprite.setVisible(false);
				bursting = false;
			}
		}
	}
	/* Update Method */
	public void update(float dt) {
		if(WallpaperState.getInstance().bubbleEnabled){
			bob(dt);
			pulse(bubbleSprite, dt);
			checkTouch(dt);
			bubbleSprite.setPosition(startX - sizeDelta*0.5f, currentY - heightDelta*0.5f);
		}
	}

	/* Render Method */
	public void render(SpriteBatch sb) {
		if(WallpaperState.getInstance().bubbleEnabled){
			bubbleSprite.draw(sb);
			sb.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
			burstSprite.draw(sb, burstAlpha);
			sb.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void create() {
		bubbleSprite = new VisibleSprite(LiveWallpaper.textures.get(5));
		bubbleSprite.setPosition(220, 300);
		burstSprite = new VisibleSprite(LiveWallpaper.textures.get(8));
		burstSprite.setPosition(-500, -500);
		burstSprite.setVisible(false);
		startX = bubbleSprite.getX();
		startY = bubbleSprite.getY();
		
		baseX = bubbleSprite.getX();
		currentY = bubbleSprite.getY();
		baseSize = bubbleSprite.getWidth();

	}
	public void refresh() {
		bubbleSprite.setVisible(WallpaperState.getInstance().bubbleEnabled);
		burstSprite.setVisible(WallpaperState.getInstance().bubbleEnabled);
	}

}
