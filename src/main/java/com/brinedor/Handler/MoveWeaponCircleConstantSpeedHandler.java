/*
 * Moves a weapon round a circle at a constant angular speed and tries a timed fire on each update.
 * The circle is fixed when the weapon is associated, so the weapon's current position becomes a
 * point on it. isCounterClock chooses whether the angle grows or shrinks.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

public class MoveWeaponCircleConstantSpeedHandler extends MoveWeaponHandler{

	float theAngle;
	float radius;
	float angleVelocityRadian;
	float centerX;
	float centerY;
	boolean isCounterClock;
	
	public MoveWeaponCircleConstantSpeedHandler(float aAngleVelocityRadian,float aRadius, boolean aIsCounterClock) {
		angleVelocityRadian = aAngleVelocityRadian;
		radius = aRadius;
		isCounterClock = aIsCounterClock;
	}
	@Override
	public void associateWithWeapon(WeaponInterface aWeapon){
		super.associateWithWeapon(aWeapon);
		centerX = getWeapon().getWeaponCenterX();
		// The centre sits one radius away on y. At an angle of -π/2, x = centerX + r·cos = centerX
		// and y = centerY - r·sin = centerY + radius, which is the weapon's own starting point.
		centerY = getWeapon().getWeaponCenterY() - radius;
		theAngle = (float) (-Math.PI / 2);
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(getWeapon() != null && !getWeapon().getIsExploded()) {
			if (isCounterClock){
				theAngle += angleVelocityRadian * pSecondsElapsed;
			} else {
				theAngle -= angleVelocityRadian * pSecondsElapsed;
			}
			// These loops keep the stored angle within [0, 2π]. Because sine and cosine repeat
			// every 2π, the position does not change.
			while(theAngle > 2*Math.PI)
			{
				theAngle-=2*Math.PI;
			}
			while(theAngle < 0)
			{
				theAngle+=2*Math.PI;
			}
			final float newWeaponCenterX = centerX + (float)(radius * Math.cos(theAngle));
			final float newWeaponCenterY = centerY - (float)(radius * Math.sin(theAngle));	                           
			getWeapon().setWeaponCenter(newWeaponCenterX, newWeaponCenterY);
			getWeapon().tryTimedFire();
		} 

	}

	@Override
	public void reset() {

	}

}
