/*
 * A bullet that can strike only the one object given at construction, compared by reference.
 */
package com.brinedor.SceneElement;

import com.brinedor.Weapon.Weapon;

import org.andengine.opengl.texture.region.TextureRegion;

public class EnemyBullet extends Bullet {
	Object theTarget;

	public EnemyBullet(float aInitCenterX, float aInitCenterY,
			float aInitVelocityX, float aInitVelocityY, float aAcceleracyX,
			float aAcceleracyY, Weapon aWeapon, boolean aIsAffectedByWind, TextureRegion aTR, Object aTarget) {
		super(aInitCenterX, aInitCenterY, aInitVelocityX, aInitVelocityY, aAcceleracyX,
				aAcceleracyY, aWeapon, aIsAffectedByWind, aTR);
		theTarget = aTarget;
	}

	
	
	@Override
	public boolean canHitThisObject(Object aObject) {
		// Identity check, not equals; a null target matches only a null object.
		return aObject == theTarget;
	}
	
	
}
