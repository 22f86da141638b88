/*
 * Moves a sprite along a constant-acceleration path, keeping its own center, velocity and
 * acceleration and copying the center into the sprite's top-left position after each change. A
 * caller advances it with adjustPositionByTime or moves it straight to a point with
 * setCurrentCenterXY; both refresh an optional dotted prediction line built from a fixed pool of
 * ellipses attached to the source weapon's game scene. explode hands the current center to the
 * BulletExplosion built in the constructor, removes the dots and detaches the sprite. The dot list
 * is changed only while holding predictionLineLock.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Weapon.Weapon;

import java.util.ArrayList;

import org.andengine.entity.primitive.Ellipse;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class Bullet extends Sprite{
	
	private float time = 0;
	/**
	 * Pool filled once in the constructor; changePredictionLine reuses it from index 0 on every
	 * call instead of creating ellipses, and disableShowPrediction empties it.
	 */
	private ArrayList<Ellipse> predictionLine = new ArrayList<Ellipse>();
	private Object predictionLineLock = new Object();
	private final int numberOfPredictionDots = 100;
	
	private float timeScale = 1;
	private boolean isShowPrediction = true;
	
	private float initCenterX;
	private float initCenterY;
	private float currentCenterX;
	private float currentCenterY;
	
	private float initVelocityX;
	private float initVelocityY;
	private float currentVelocityX;
	private float currentVelocityY;
	
	/**
	 * Acceleration as given at construction; updateWindStrength adds wind to this value, not to
	 * the current one.
	 */
	private float initAcceleracyX;
	private float initAcceleracyY;
	private float currentAcceleracyX;
	private float currentAcceleracyY;
	
	private Weapon theWeapon;
	private boolean isAffectedByWind;
	
	private float lastCenterPositionX;
	private float lastCenterPositionY;
	
	private BulletExplosion theExplosion;
	
	public Bullet(float aInitCenterX, float aInitCenterY, float aInitVelocityX, float aInitVelocityY, float aAcceleracyX, float aAcceleracyY, Weapon aWeapon, boolean aIsAffectedByWind, TextureRegion aTR){
		// The sprite is placed by its top-left corner, so half the texture size is subtracted to
		// put the texture's middle on the requested center.
		super(aInitCenterX - aTR.getWidth()/2, aInitCenterY - aTR.getHeight()/2, aTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		
		this.initCenterX = aInitCenterX;
		this.initCenterY = aInitCenterY;
		this.currentCenterX = this.initCenterX;
		this.currentCenterY = this.initCenterY;
		
		this.initVelocityX = aInitVelocityX;
		this.initVelocityY = aInitVelocityY;
		this.currentVelocityX = this.initVelocityX;
		this.currentVelocityY = this.initVelocityY;
		
		this.initAcceleracyX = aAcceleracyX;
		this.initAcceleracyY = aAcceleracyY;
		this.currentAcceleracyX = this.initAcceleracyX;
		this.currentAcceleracyY = this.initAcceleracyY;
		
		this.theWeapon = aWeapon;
		
		this.isAffectedByWind = aIsAffectedByWind;
		
		this.lastCenterPositionX = this.initCenterX;
		this.lastCenterPositionY = this.initCenterY;
		
		// initialize attaches the particle system to the weapon's game scene, so that scene must
		// be available when a bullet is built.
		this.theExplosion = new BulletExplosion(this);
		this.theExplosion.initialize();
		
		// ad prediction line to array
		for(int i=0; i<numberOfPredictionDots; i++){
			Ellipse dot = new Ellipse(-1000, -1000, 6, 6, 1, 10, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager(),Mesh.DrawMode.TRIANGLE_FAN);
			dot.setColor(0.0f, 0.0f, 1.0f, 0.2f);
			this.predictionLine.add(dot);
		}
	}
	
	public float getBulletCenterX(){
		return this.getX() + this.getWidth()/2;
	}
	
	public float getBulletCenterY(){
		return this.getY() + this.getHeight()/2;
	}
	
	public void disableShowPrediction(){
		// Clearing the flag makes changePredictionLine return at once from now on.
		this.isShowPrediction = false;
		
		synchronized(this.predictionLineLock){
			this.clearPredictionLine();
			this.predictionLine.clear();
		}
	}
	
	public float getLastCenterPositionX(){
		return this.lastCenterPositionX;
	}
	
	public float getLastCenterPositionY(){
		return this.lastCenterPositionY;
	}
	
	public Weapon getSourceWeapon(){
		return this.theWeapon;
	}
	
	/**
	 * Example: initial acceleration 0 and wind 5 give 5; a later wind of -3 gives -3, not 2, so
	 * wind changes never pile up.
	 */
	public void updateWindStrength(float windStrength){
		if(this.isAffectedByWind){
			this.currentAcceleracyX = this.initAcceleracyX + windStrength;
		}
	}
	
	public void adjustPositionByTime(float pSecondsElapsed){
		this.lastCenterPositionX = this.currentCenterX;
		this.lastCenterPositionY = this.currentCenterY;
		
		pSecondsElapsed *= timeScale;
		this.time += pSecondsElapsed;
		
		// Exact step for constant acceleration: velocity 100, acceleration 200 and 0.1 seconds
		// move x by 100*0.1 + 200*0.01/2 = 11, then velocity becomes 120. Position must be updated
		// first, as it needs the velocity from the start of the step.
		this.currentCenterX += this.currentVelocityX * pSecondsElapsed + this.currentAcceleracyX * pSecondsElapsed * pSecondsElapsed / 2;
		this.currentCenterY += this.currentVelocityY * pSecondsElapsed + this.currentAcceleracyY * pSecondsElapsed * pSecondsElapsed / 2;
		
		this.currentVelocityX += this.currentAcceleracyX * pSecondsElapsed;
		this.currentVelocityY += this.currentAcceleracyY * pSecondsElapsed;
		
		this.setPosition(this.currentCenterX - this.getWidth()/2, this.currentCenterY - this.getHeight()/2);
		
		this.changePredictionLine();
	}
	
	public void explode(){
		// detach all dot in preticitonLine
		this.theExplosion.explode(this.currentCenterX, this.currentCenterY, 0.1f);
		// The dots hang on the game scene, not on the bullet, so detaching the bullet alone would
		// leave them showing.
		this.clearPredictionLine();
		this.detachSelf();
	}
	
	public boolean canHitThisObject(Object aObject){
		return true;
	}
	
	/**
	 * Velocity and acceleration are kept; callers snap the bullet onto an impact point this way so
	 * explode bursts there.
	 */
	public void setCurrentCenterXY(float aX, float aY){
		this.currentCenterX = aX;
		this.currentCenterY = aY;
		
		this.setPosition(this.currentCenterX - this.getWidth()/2, this.currentCenterY - this.getHeight()/2);
		
		this.changePredictionLine();
	}
	
	public void clearPredictionLine(){
		// Java locks are reentrant, so callers that already hold this lock can call in. Only
		// attached dots are detached and parked again.
		synchronized(predictionLineLock){
			for(int i=0; i<this.predictionLine.size(); i++){
				Ellipse aEllipse = this.predictionLine.get(i);
				if(aEllipse.hasParent()){
					aEllipse.detachSelf();
					aEllipse.setPosition(-1000, -1000);
				}
			}
		}
	}
	
	public void changePredictionLine(){
		if(this.isShowPrediction){
			// ad prediction line to scene
			float predictionTime = 0.2f;
			float predictionGap = 0.2f;
			// The first dot is 0.2 seconds ahead, then one every 0.2 seconds, using
			// adjustPositionByTime's formula. Example: center (0, 0), velocity (100, -200),
			// acceleration (0, 500) put the first dot at (20, -30).
			float predictionX = this.currentCenterX + this.currentVelocityX * predictionTime + this.currentAcceleracyX * predictionTime * predictionTime / 2;
			float predictionY = this.currentCenterY + this.currentVelocityY * predictionTime + this.currentAcceleracyY * predictionTime * predictionTime / 2;
			
			int currentDotIndex = 0;
			synchronized(this.predictionLineLock){
				this.clearPredictionLine();
				// Stops at the right edge, the ground line or the end of the pool; there is no
				// left or top limit.
				while(predictionX < 2800.0f && predictionY < 1117.5f && currentDotIndex < this.predictionLine.size()){
					Ellipse aEllipse = this.predictionLine.get(currentDotIndex);
					aEllipse.setPosition(predictionX, predictionY);
					theWeapon.getGameScene().attachChild(aEllipse);
					
					predictionTime += predictionGap;
					predictionX = this.currentCenterX + this.currentVelocityX * predictionTime + this.currentAcceleracyX * predictionTime * predictionTime / 2;
					predictionY = this.currentCenterY + this.currentVelocityY * predictionTime + this.currentAcceleracyY * predictionTime * predictionTime / 2;
					
					currentDotIndex++;
				}
			}
		}
	}

}
