/*
 * Moves a weapon along x between endCenterX (left) and startCenterX (right) at theVelocityX,
 * turning round at each end. Its y traces theNumberOfZ equal triangular teeth, each theZLengthX
 * wide, measured from startCenterX. Positions past either end are clamped to that end at the
 * baseline y.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

public class MoveWeaponZRangeHandler extends MoveWeaponHandler{
	private float startCenterX;
	private float startCenterY;
	private float endCenterX;
	private float endCenterY;
	private float theVelocityX;
	private boolean isFirstMoveRight;
	private int theNumberOfZ;
	private float theZLengthX;
	private float theHalfZangleRadian;

	
	public MoveWeaponZRangeHandler(float aVelocityX, int number_of_z, float z_length_x, float half_z_angleRadian,boolean aIsFirstMoveRight) {
		isFirstMoveRight = aIsFirstMoveRight;
		theNumberOfZ = number_of_z;
		theZLengthX = z_length_x;
		theHalfZangleRadian = half_z_angleRadian;
		theVelocityX = aVelocityX;
	}
	

	@Override
	public void associateWithWeapon(WeaponInterface aWeapon) {
		super.associateWithWeapon(aWeapon);
		// When the weapon moves left first, its current position is the right end and the range
		// extends left; otherwise its position is the left end. Example: a centre of 1000 with 3
		// teeth of 100 gives start 1000 and end 700, or end 1000 and start 1300.
		if (!isFirstMoveRight) {
			startCenterX = aWeapon.getWeaponCenterX();
			startCenterY = aWeapon.getWeaponCenterY();
			
			endCenterX = startCenterX - theNumberOfZ*theZLengthX;
			endCenterY = aWeapon.getWeaponCenterY();
		} else {
			endCenterX = aWeapon.getWeaponCenterX();
			endCenterY = aWeapon.getWeaponCenterY();
			
			startCenterX = endCenterX + theNumberOfZ*theZLengthX;
			startCenterY = aWeapon.getWeaponCenterY();
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(getWeapon() != null && !getWeapon().getIsExploded()) {
			boolean isMoveRight ;
			if (getWeapon().getIsFaceRight()) {
				isMoveRight = true;
				// A right-facing weapon turns at startCenterX and a left-facing one turns at
				// endCenterX, so the facing decides the direction of each step.
				if(getWeapon().getWeaponCenterX() >= startCenterX) {
					getWeapon().turnAround();
					isMoveRight = false;
				}
			} else {
				isMoveRight = false;
				if(getWeapon().getWeaponCenterX() <= endCenterX) {
					getWeapon().turnAround();
					isMoveRight = true;
				}
			}
			float newCenterX;
			if(isMoveRight) {
				newCenterX  = getWeapon().getWeaponCenterX() + this.theVelocityX * pSecondsElapsed;
			} else {
				newCenterX = getWeapon().getWeaponCenterX() - this.theVelocityX * pSecondsElapsed;
			}
			float newCenterY;
			if (newCenterX> startCenterX) {
				newCenterX = startCenterX;
				newCenterY = startCenterY;
			} else if (newCenterX < endCenterX) {
				newCenterX = endCenterX;
				newCenterY = endCenterY;
			} else {
				float distanceToStart = startCenterX - newCenterX;
				// This reduces the distance into the range (0, theZLengthX], so the same tooth
				// shape repeats every theZLengthX. A distance exactly equal to theZLengthX stays
				// at theZLengthX.
				while (distanceToStart > theZLengthX) {
					distanceToStart = distanceToStart - theZLengthX;
				}
				// Triangle wave: y rises by distance/tan(half angle) up to half the tooth and then
				// falls back symmetrically. Example: a tooth of 100 with a half angle of π/4 (tan
				// 1) gives an offset of 30 at distance 30, a peak of 50 at distance 50, and 20 at
				// distance 80.
				if (distanceToStart <= theZLengthX/2) {
					newCenterY = distanceToStart/ (float)Math.tan(theHalfZangleRadian) + startCenterY;
				} else {
					newCenterY = (theZLengthX - distanceToStart)/ (float)Math.tan(theHalfZangleRadian) + startCenterY;
				}
				
			}
			
			getWeapon().setWeaponCenter(newCenterX,newCenterY);
			getWeapon().tryTimedFire();
		} 

	}

}
