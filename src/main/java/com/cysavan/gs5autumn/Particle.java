package com.cysavan.gs5autumn;

/**
 * State for one dust particle. Direction 0 increases posY and 1 decreases it.
 */
class Particle{
	final DustManager owner;

	Particle(DustManager owner) {
		this.owner = owner;
	}
	
	VisibleSprite sprite;
	float width;
	float posX, posY;
	
	int direction;
	
	float alpha;
	float amplitude;
	float phase;
	float scale;
	
	int wobbleAxis;
	boolean fadingIn;
}
