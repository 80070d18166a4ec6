/*
 * Sprite with a visibility flag that gates both draw overloads; hidden sprites keep their
 * position, size and scale, and TouchButtonSprite also reads the flag for its hit test.
 */
package com.cysavan.gs5autumn;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class VisibleSprite extends Sprite {

	 public boolean visible = true;
	 
	 /* Constructor */
	public VisibleSprite(TextureRegion textureRegion) {
		super(textureRegion);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/* Draws only while visible */
	@Override
	public void draw(SpriteBatch sb) {
		if (visible)
			super.draw(sb);
	}

	/* Draws with the given alpha only while visible */
	@Override
	public void draw(SpriteBatch sb, float alpha) {
		if (visible)
			super.draw(sb, alpha);
	}
}
