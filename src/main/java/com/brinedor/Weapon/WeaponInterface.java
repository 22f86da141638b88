/*
 * Declares what the game needs from any weapon: placement in a base frame and in scene
 * coordinates, facing, bullet spawn point, velocity and texture, wind and timed-fire hooks, the
 * initialize and uninitialize life cycle, explosion, hit testing, movement handler binding, bounds
 * and scaling.
 */
package com.brinedor.Weapon;

import com.brinedor.Handler.MoveWeaponHandler;
import com.brinedor.SceneElement.Bullet;

import org.andengine.opengl.texture.region.TextureRegion;

public interface WeaponInterface {
	
	/**
	 * Distances by which Weapon places its label left of and above getTopLeftConnerX and
	 * getTopLeftConnerY.
	 */
	public static final float top_left_conner_offset_x = 100;
	public static final float top_left_conner_offset_y = 60;
	
	
	public void updateSpritePosition();
	
	public float getBaseFrameX();
	public float getBaseFrameY();
	
	public void setWeaponPositionInBaseFrame( float pX, float pY );
	
	public boolean getIsFaceRight();
	
	public boolean getIsBulletAffectedByWind();
	public float getNewBulletCenterX();
	public float getNewBulletCenterY();
	public float getNewBulletVelocityX();
	public float getNewBulletVelocityY();
	public TextureRegion getBulletTR();
	
	public float getScore( );
	
	public void initialize();
	public void uninitialize();
	
	public boolean getIsExploded();	
	public void explode();
	public float getExplodeCenterX();
	public float getExplodeCenterY();
	
	
	public void turnAround();
	
	/**
	 * Returns whether the bullet touches this weapon; intersectXY is handed on to the contact
	 * checks.
	 */
	public boolean hitByBullet( Bullet aBullet , float[] intersectXY);
	
	
	public void tryTimedFire();
	public void timedFireTimeOut();
	
	
	public void associateWithMoveWeaponHandler( MoveWeaponHandler aHandler);
	
	public float getWidth();
	public float getHeight();
	public float getTopLeftConnerX();
	public float getTopLeftConnerY();
	public float getWeaponCenterX();
	public float getWeaponCenterY();
	/**
	 * Takes a scene-space center, the inverse of getWeaponCenterX and getWeaponCenterY, and
	 * converts it to the base frame.
	 */
	public void setWeaponCenter( float pX, float pY );
	public void setScaleX(float scaleX);
	public void setScaleY(float scaleY);
	
	
}
