/*
 * Data holder for one falling petal, created and mutated by PetalSystem.
 */
package com.cysavan.gs5autumn;

public class Petal {
	VisibleSprite sprite;
	float x;
	float y;
	float size;
	float driftSpeed;
	float rotation;
	float rotationSpeed;
	float depth;
	int spinDirection;
	int regionIndex;

	final PetalSystem owner;

	public Petal(PetalSystem owner){
		this.owner = owner;
	}
}
