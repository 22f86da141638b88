/*
 * Draws an abstract tank weapon as two sprites, a body and a rotating turret, and derives its aim,
 * muzzle point, bullet velocity, bounds and hit tests from them. Weapon supplies the base-frame
 * position, facing and life cycle, and updateSpritePosition maps that position into scene
 * coordinates. It places the turret on the side the tank faces and fixes its rotation pivot there.
 * The turret angle is kept in radians from the positive x axis, with upward positive, and
 * setTurretRotation turns it into a sprite rotation that depends on facing. initialize must run
 * before the sprites appear in the scene, and turnAround and turnTurret do nothing once the tank
 * has exploded.
 */
package com.brinedor.Weapon;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.ConstantsInterface;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.SceneElement.Bullet;
import com.brinedor.SceneElement.InteractiveSprite;

import org.andengine.entity.sprite.Sprite;

public abstract class Tank extends Weapon {
	
	/**
	 * Aim in radians, where 0 points right and PI points left. turnTurret clamps it to that range,
	 * and each change of facing mirrors it to PI minus the angle.
	 */
	private float turretAngleRadian;
	
	/**
	 * Unscaled pixels by which the turret overlaps the body; it sets the turret's offset from the
	 * body and is taken off the combined width in getWidth.
	 */
	public final float TURRET_OFFSET_X = 70f;
	/**
	 * Unscaled distance of the turret pivot from the turret's hinge end. It is used for the pivot
	 * and again for the barrel length when finding the muzzle.
	 */
	public final int TURRENT_ROTATION_CENTER_X_OFFSET = 10;	
	/**
	 * Pivot in scene coordinates, refreshed by updateSpritePosition and read by the bullet spawn
	 * getters.
	 */
	public float turrentRotationCenterInParentViewX,turrentRotationCenterInParentViewY;
	
	/**
	 * Margins subtracted from the sprite positions when reporting the top-left corner.
	 */
	public static final float top_left_margin_x = 20f;
	public static final float top_left_margin_y = 20f;
	
	public Sprite tankBodySprite;
	public InteractiveSprite tankTurretSprite;	
	/**
	 * Scene positions last set by updateSpritePosition; the turret's Y always equals the body's.
	 */
	public float bodySpritePositionX, bodySpritePositionY;
	public float turretInitPositionX, turretInitPositionY;
	
	public Tank(BasePlayScene aScene, float aInitBaseX, float aInitBaseY, boolean aInitFaceRight, float score) {
		super(aScene, aInitBaseX, aInitBaseY, aInitFaceRight, score);
		
		// Both sprites start far off screen at -1000,-1000 and are only placed by
		// updateSpritePosition.
		tankBodySprite = new Sprite(-1000, -1000, ResourceManager.getInstance().textureRegionBody, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		tankTurretSprite = new InteractiveSprite(-1000, -1000, ResourceManager.getInstance().textureRegionTurret, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());	
		
		
	}
	
	public Sprite getBodySprite() { return tankBodySprite; }
	public Sprite getTurretSprite() { return tankTurretSprite; }
	
	public float getTurretAngle() {
		return turretAngleRadian ;
	}
	public void setTurretAngle(float aAngle) {
		turretAngleRadian = aAngle;
	}
	
	@Override
	public void updateSpritePosition() {
											
		bodySpritePositionX = getBaseFrameX();
		// base frame y grows upwards, scene y grows downwards
		bodySpritePositionY = 1117.5f
				- getBaseFrameY() - (ResourceManager.getInstance().textureRegionBody.getHeight()-5)*tankBodySprite.getScaleY() ;
		
		
		// At scale 1 facing right, the turret starts bodyWidth - 70 past the body's left edge and
		// pivots 10 pixels in from its own left edge, half its height down. Facing left, the
		// turret is mirrored: its right edge sits 70 pixels right of the body's left edge, and the
		// pivot is 10 pixels in from that right edge.
		if ( getIsFaceRight() ) {
			turretInitPositionX = bodySpritePositionX + (ResourceManager.getInstance().textureRegionBody.getWidth()-TURRET_OFFSET_X)*tankBodySprite.getScaleX();
			turretInitPositionY = bodySpritePositionY;
			
			turrentRotationCenterInParentViewX = turretInitPositionX + TURRENT_ROTATION_CENTER_X_OFFSET*tankTurretSprite.getScaleX();
			turrentRotationCenterInParentViewY = turretInitPositionY
					+ (tankTurretSprite.getHeight()/2) *tankTurretSprite.getScaleY();
						
			// The sprite's own rotation center is measured from its top-left corner, so it uses
			// the same offsets as the scene pivot.
			tankTurretSprite.setRotationCenterX(TURRENT_ROTATION_CENTER_X_OFFSET*tankTurretSprite.getScaleX());
			tankTurretSprite.setRotationCenterY((tankTurretSprite.getHeight()/2) *tankTurretSprite.getScaleY());
			
		} else {
			turretInitPositionX = bodySpritePositionX - ResourceManager.getInstance().textureRegionTurret.getWidth()*tankTurretSprite.getScaleX() + tankBodySprite.getScaleX()*TURRET_OFFSET_X;
			turretInitPositionY = bodySpritePositionY;
			
			turrentRotationCenterInParentViewX = turretInitPositionX
					+ ResourceManager.getInstance().textureRegionTurret.getWidth()*tankTurretSprite.getScaleX()
					- TURRENT_ROTATION_CENTER_X_OFFSET*tankTurretSprite.getScaleX();
			turrentRotationCenterInParentViewY = turretInitPositionY
					+ (tankTurretSprite.getHeight()/2) *tankTurretSprite.getScaleY();
			
			tankTurretSprite.setRotationCenter((tankTurretSprite.getWidth()-TURRENT_ROTATION_CENTER_X_OFFSET)*tankTurretSprite.getScaleX(), (tankTurretSprite.getHeight()/2) *tankTurretSprite.getScaleY());
		}
		
		tankBodySprite.setPosition(bodySpritePositionX, bodySpritePositionY);
		tankTurretSprite.setPosition(turretInitPositionX, turretInitPositionY);
		
	}
	
	@Override
	public void uninitialize() {
		// Removes both sprites and the turret touch area before the base class releases the
		// explosion, handler, label and sounds.
		getGameScene().detachChild(tankBodySprite);
		getGameScene().detachChild(tankTurretSprite);
		getGameScene().unregisterTouchArea(tankTurretSprite);
    	getGameScene().setTouchAreaBindingOnActionDownEnabled(false);
    		
		super.uninitialize();
	}
	
	@Override
	public void initialize() {
		
		// super.initialize resets facing to its initial value and places the sprites before the
		// angle and scale are set. The sprites are unflipped to match; a left-facing tank flips them
		// again below.
		super.initialize();
		tankBodySprite.setFlippedHorizontal(false);
		tankTurretSprite.setFlippedHorizontal(false);
		// Every round starts with the barrel at 45 degrees, up and to the right.
		turretAngleRadian = (float)Math.PI/4;
		setTurretRotation();		
		
		getGameScene().attachChild(tankBodySprite);
		getGameScene().attachChild(tankTurretSprite);
		tankBodySprite.setVisible(true);
		tankTurretSprite.setVisible(true);
		
		// The turret is the only touch area this class registers. Binding on action down is
		// switched on here and off again in uninitialize.
		getGameScene().registerTouchArea(tankTurretSprite);
		getGameScene().setTouchAreaBindingOnActionDownEnabled(true);
		
		// scaleXY picks a single axis: 0 scales X only and any other value scales Y only. Both
		// setters re-place the sprites.
		if ( CanonAndEngineMainActivity.scaleXY == 0 ) {
			setScaleX(CanonAndEngineMainActivity.scaleFactor);	
		}
		else {
			setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
		
		// A left-facing start mirrors the 45 degree aim to 135 degrees; super.initialize has
		// already placed the sprites for that facing.
		if ( getInitIsFaceRight() == false ) {
			setIsFaceRight(false);
			tankBodySprite.setFlippedHorizontal(true);
			tankTurretSprite.setFlippedHorizontal(true);
			turretAngleRadian = (float) (Math.PI - turretAngleRadian);
			setTurretRotation();
		}
		
	}
	
	
	@Override
	public synchronized void turnAround() {
		
		// Does nothing once exploded. Each turn flips both sprites and mirrors the angle so the
		// barrel keeps its elevation (45 degrees becomes 135). It then re-rotates the turret and
		// moves it to the other side.
		if ( !getIsExploded()) { 
			if ( getIsFaceRight() ) {
				setIsFaceRight( false );
				tankBodySprite.setFlippedHorizontal(true);
				tankTurretSprite.setFlippedHorizontal(true);
			} else {
				setIsFaceRight( true );
				tankBodySprite.setFlippedHorizontal(false);
				tankTurretSprite.setFlippedHorizontal(false);
			}
			
			turretAngleRadian = (float)(Math.PI - turretAngleRadian);			
			
			setTurretRotation();
			
			updateSpritePosition();
			
		}		
	}
	
	public synchronized void setTurretRotation() {
		
		// Scene y grows downward, so the angle is negated to lift the barrel. A flipped barrel
		// already points left, so 180 minus the angle gives its tilt: an angle of 135 degrees
		// becomes a rotation of 45.
		float degree = (float)Math.toDegrees(turretAngleRadian);
		
		
		
		if ( getIsFaceRight() ) {
			tankTurretSprite.setRotation(-degree);
		} else {
			tankTurretSprite.setRotation(180-degree);
		}
		
	}
	
	@Override
	public float getNewBulletCenterX() {	
		
		// Muzzle point: the pivot plus the scaled barrel length along the aim, the barrel being
		// the turret width minus the 10 pixel pivot offset. Y is subtracted because scene y grows
		// downward.
		return (float) (turrentRotationCenterInParentViewX+(tankTurretSprite.getWidth()-TURRENT_ROTATION_CENTER_X_OFFSET)*tankTurretSprite.getScaleX()*Math.cos(turretAngleRadian));
	}
	
	@Override
	public float getNewBulletCenterY() {		
		return (float) (turrentRotationCenterInParentViewY-(tankTurretSprite.getWidth()-TURRENT_ROTATION_CENTER_X_OFFSET)*tankTurretSprite.getScaleX()*Math.sin(turretAngleRadian));
	}
	
	@Override
	public float getNewBulletVelocityX() {
		
		// Splits the bullet speed along the aim. With the default 2000 at PI/4, each part is about
		// 1414, and Y is negated to about -1414 so the bullet rises.
		return (float) (getBulletVelocity()*Math.cos(turretAngleRadian));
	}
	
	@Override
	public float getNewBulletVelocityY() {
		return -(float) (getBulletVelocity()*Math.sin(turretAngleRadian));
	}
	
	@Override
	public void explode() {
		
		// super.explode runs first because it marks the tank exploded and reads the explosion
		// center from the body sprite, which is hidden and detached only afterwards.
		super.explode();
		
		tankBodySprite.setVisible(false);
		tankTurretSprite.setVisible(false);
		
		getGameScene().detachChild(tankBodySprite);
		getGameScene().detachChild(tankTurretSprite);
    	
	}
	
	@Override
	public float getExplodeCenterX() {
		// Middle of the body sprite, from its position and unscaled size.
		return tankBodySprite.getX() + tankBodySprite.getWidth() / 2;
	}
	
	@Override
	public float getExplodeCenterY() {
		return tankBodySprite.getY() + tankBodySprite.getHeight() / 2;
	}
	
	public synchronized void turnTurret( float increaseRadian ) {
		
		// Does nothing once exploded. The angle is clamped to [0, PI]: 3.0 plus 0.5 gives 3.5,
		// which is cut back to PI, and any sum at or below 0 becomes 0.
		if ( !getIsExploded()) {
		
			turretAngleRadian += increaseRadian;
			
			if ( turretAngleRadian <= 0 ) {
				turretAngleRadian = 0;
			}
			if ( turretAngleRadian > Math.PI ) {
				turretAngleRadian = (float)Math.PI;
			}
			
			setTurretRotation();
		
		}
		
	}
	
	@Override
	public boolean hitByBullet( Bullet aBullet , float[] intersectXY) {
		
		// The body is tested first, and the turret only if the body misses.
		return ConstantsInterface.checkBulletSpriteContact(aBullet, tankBodySprite, null, intersectXY) || ConstantsInterface.checkBulletSpriteContact(aBullet, tankTurretSprite, null, intersectXY);
		
	}	
	
	@Override
	public float getWidth() {
		// Unscaled span of both sprites, with their 70 pixel overlap counted once.
		return tankTurretSprite.getWidth() + tankBodySprite.getWidth() - TURRET_OFFSET_X;
	}	
	@Override
	public float getHeight() {
		return tankBodySprite.getHeight();		
	}	
	@Override
	public float getTopLeftConnerX() {
		// The leftmost sprite: the body when facing right, and when facing left the turret, if it
		// is wider than the overlap.
		return (bodySpritePositionX < turretInitPositionX ? bodySpritePositionX : turretInitPositionX) - top_left_margin_x;
	}
	@Override
	public float getTopLeftConnerY() {
		return bodySpritePositionY - top_left_margin_y;
	}
	@Override	
	public float getWeaponCenterX(){
		return tankBodySprite.getX() + tankBodySprite.getWidth()/2f;
	}
	@Override
	public float getWeaponCenterY(){
		return tankBodySprite.getY() + tankBodySprite.getHeight()/2f;
	}
	@Override
	public void setWeaponCenter( float pX, float pY ) {
		// Converts a scene center to the base frame using the same 1117.5 and scaled body height as
		// updateSpritePosition.
		setWeaponPositionInBaseFrame(pX - tankBodySprite.getWidth()/2f, 1117.5f - (pY - tankBodySprite.getHeight()/2f)
				- (ResourceManager.getInstance().textureRegionBody.getHeight()-5)*tankBodySprite.getScaleY());
	
	}
	@Override
	public void setScaleX(float scaleX) {
	
		// A zero scale center keeps each sprite's left edge fixed, so the scaled offsets in
		// updateSpritePosition line up. The sprites and label are then re-placed.
		tankTurretSprite.setScaleCenterX(0);
		tankBodySprite.setScaleCenterX(0);
		
		tankTurretSprite.setScaleX(scaleX);
		tankBodySprite.setScaleX(scaleX);
		
		getAnnotationText().setScaleX(scaleX);
		
		
		updateSpritePosition();		
	}
	@Override
	public void setScaleY(float scaleY) {
		tankTurretSprite.setScaleCenterY(0);
		tankBodySprite.setScaleCenterY(0);
		
		tankBodySprite.setScaleY(scaleY);
		tankTurretSprite.setScaleY(scaleY);
		
		getAnnotationText().setScaleY(scaleY);
		
		updateSpritePosition();
	}
	
	
	
	
}
