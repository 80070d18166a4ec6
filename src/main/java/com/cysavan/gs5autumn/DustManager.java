/*
 * Moves each dust particle along posY at a speed of its scale plus dustSpeed, sways posX on a sine
 * or cosine of a slowly advancing phase, respawns it at the opposite edge once it leaves the
 * screen and fades its alpha up and down. update and render run every frame; reset rescatters the
 * particles after settings change.
 */
package com.cysavan.gs5autumn;

import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * Singleton for 80 drifting dust particles, drawn only while dustEnabled is set. Every loop
 * assumes create has filled the array.
 */
public class DustManager {
	
	public static Particle[] particles = new Particle[80];
	private static DustManager instance;
	
	private WallpaperState state = WallpaperState.getInstance();
	private Random random = new Random();
	private TextureRegion particleRegion;
	
	private DustManager() {
	}
	
	private float random(float lowerRange, float upperRange)
	{
	    // Uniform in [lowerRange, upperRange); for (100, 924) the result never reaches 924.
	    return ( ((upperRange - lowerRange) * random.nextFloat()) + lowerRange );
	}
	public static synchronized DustManager getInstance() {
		if (instance == null)
			instance = new DustManager();
		
		return instance;
	}
	
	/**
	 * alpha swings between 0 and 1 and is used directly when drawing.
	 */
	private void updateFade(Particle p)
	{
		// Alpha moves one unit per second of frame time, so a full fade in or out takes about one
		// second before the direction flips at the clamp.
		if (p.fadingIn) 
			p.alpha+= Gdx.graphics.getDeltaTime();	
		
		if (!p.fadingIn)
			p.alpha-=Gdx.graphics.getDeltaTime();
		
		if(p.alpha > 1) {
			p.fadingIn = false;
			p.alpha = 1;
		}
		
		if(p.alpha < 0) {
			p.fadingIn = true;
			p.alpha = 0;
		}
	}
	
	private void recycleParticle(Particle p, float maxRadius, float minRadius)
	{
		// Respawns x in [100, 924) just outside the edge the particle moves away from, with a new
		// random alpha.
		if(p.direction == 0)
		{			
			if(p.posY > state.screenHeight) {
				p.posX = random(100, 924);
				p.posY = -10;
				p.alpha = random.nextFloat();
			}
		}
		if(p.direction == 1) 
		{
			if(p.posY < -10) {
				p.posX =  random(100, 924);
				p.posY = state.screenHeight + 10;
				p.alpha = random.nextFloat();			
			}
		}
	}
		
	private void moveParticle(Particle p)
	{		
		if(p.direction == 0)
			p.posY += Gdx.graphics.getDeltaTime() * (p.scale + state.dustSpeed);
		if(p.direction == 1)
			p.posY -= Gdx.graphics.getDeltaTime() * (p.scale + state.dustSpeed);	
		
		// Phase advances at 1% of the vertical speed; with scale 0.2 and dustSpeed 20 that is
		// 0.202 radians per second, and the sideways step is amplitude times a quarter of the
		// speed times sin or cos.
		p.phase += Gdx.graphics.getDeltaTime() * (p.scale + state.dustSpeed) * 0.01;		
		
		if(p.wobbleAxis == 0)
			p.posX += FloatMath.sin(p.phase) * p.amplitude * Gdx.graphics.getDeltaTime() * (p.scale + state.dustSpeed) * 0.25;
		if(p.wobbleAxis == 1)
			p.posX += FloatMath.cos(p.phase) * p.amplitude * Gdx.graphics.getDeltaTime() * (p.scale + state.dustSpeed) * 0.25;	
	}
	
	public void render(SpriteBatch sb){
		if(state.dustEnabled){
			for(int i = 0; i < 80; i++)
			{				
				particles[i].sprite.draw(sb, particles[i].alpha);
			}
	}
	
	}
	
	public void create(){
		
		particleRegion = LiveWallpaper.textures.get(9);
			
		for(int i = 0; i < 80 ; i++)
		{			
			particles[i] = new Particle(this);
			
			// nextInt needs a positive bound, so screenWidth and screenHeight must be set before
			// create.
			particles[i].posX = random.nextInt(state.screenWidth);
			particles[i].posY = random.nextInt(state.screenHeight);
			// Example: dustScale 4 gives a scale between 0.1 and 0.4.
			particles[i].scale = random(0.025f, 0.1f)*state.dustScale;
			particles[i].width = particleRegion.getRegionWidth()*particles[i].scale;
			
			// Set the fade direction
			if (random.nextInt(2) == 0){
				particles[i].fadingIn = true;				
			}
			
			if (random.nextInt(2) == 1){
				particles[i].fadingIn = false;
			}
			
			particles[i].alpha = random.nextFloat();
			particles[i].direction = random.nextInt(2);
			
			// Amplitude is 0 to 9.5 in steps of 0.5; phase starts between 1.56 and 2.55.
			particles[i].amplitude = (float) (random.nextInt(20) * 0.5);
			particles[i].phase = (float) (random.nextInt(100) * 0.01 + 1.56);
			particles[i].wobbleAxis = random.nextInt(2);
			
			particles[i].sprite = new VisibleSprite(particleRegion);
			particles[i].sprite.setPosition(particles[i].posX, particles[i].posY);
			
			particles[i].sprite.setScale(particles[i].scale);
		}
	}
	
	public void reset(){
		for(int i = 0; i < 80; i++)
			particles[i].sprite.setVisible(state.dustEnabled);
		
		for(int i = 0; i < 80 ; i++)
		{			
			
			// Only posX and posY change here; the sprites pick up the new positions on the next
			// update call.
			particles[i].posX = random(50, 750);
			particles[i].posY = random(100, 600);
			particles[i].scale = random(0.05f, 0.15f)*state.dustScale;	
			particles[i].sprite.setScale(particles[i].scale);
		}
	}
	
	public void update(){
		if(state.dustEnabled){
			for(int i = 0; i < 80; i++)
			{		
				moveParticle(particles[i]);
				recycleParticle(particles[i], particles[i].width, particles[i].width);
				updateFade(particles[i]);
				
				particles[i].sprite.setPosition(particles[i].posX, particles[i].posY);
			}
		}
	}

}
