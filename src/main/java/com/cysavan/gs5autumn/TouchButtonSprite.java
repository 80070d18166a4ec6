package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Button sprite that shifts by (2, -2) while pressed and returns to its base position on release.
 */
public class TouchButtonSprite extends VisibleSprite{

	private boolean pressed;
	private boolean hit;
	private boolean downResult, upResult;

	WallpaperState state = WallpaperState.getInstance();
	private float baseX, baseY;
	
	/* Constructor */
	public TouchButtonSprite(float x, float y, TextureRegion textureRegion) {
		super(textureRegion);
		super.setPosition(x, y);
		baseX = x;
		baseY = y;
	}
	
	/* True if the sprite is touched */
	private boolean isTouched()
	{
		// Edges do not count as hits, and an invisible button is never hit.
		hit = false;
		if(this.isVisible()){
			float x = state.touchX;
			float y = state.touchY;
			if( x > this.getX() && x < this.getX()+this.getWidth() && y > this.getY() && y < this.getY()+this.getHeight())	
				hit = true;			
		}
		return hit;
	}
	
	/* Moves the sprite and updates the base position used for the press offset */
	public void moveTo(float x, float y){
		this.setPosition(x, y);
		baseX = x;
		baseY = y;
	}
	
	/* Call this as needed for down event */
	public boolean handleDown()
	{
		downResult = false;
		// touchAction must be non-null, since equals is called on it.
		if(state.touchAction.equals("down")){
			if(this.isTouched()) {
				pressed = true;
				this.setPosition(baseX + 2, baseY - 2);
				downResult = true;
			}
		}
		return downResult;
	}

	/* Call this as needed for up event */
	public boolean handleUp()
	{
		// handleUp also runs the down check, so calling only handleUp handles both phases.
		handleDown();
		upResult = false;
		if(state.touchAction.equals("up")){
			if(pressed) {
				pressed = false;
				this.setPosition(baseX, baseY);
				upResult = true;
			}
		}
		return upResult;
	}
	
	
}
