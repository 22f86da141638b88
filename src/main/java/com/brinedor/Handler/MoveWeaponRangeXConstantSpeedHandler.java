/*
 * Moves a weapon back and forth along x in its base frame at theVelocityX, turning it round at
 * each end of a range fixed when it is associated. The range covers the weapon's width plus
 * moveRange and extends to the right of the start or to the left of it. Which way the weapon first
 * travels follows its facing in onUpdate.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

public class MoveWeaponRangeXConstantSpeedHandler extends MoveWeaponHandler{
	private float theMinX;
	private float theMaxX;
	private float moveRange;
	private float theVelocityX;
	private boolean isFirstMoveRight;

	
	public MoveWeaponRangeXConstantSpeedHandler(float aVelocityX, float aMoveRange,boolean aIsFirstMoveRight) {
		moveRange = aMoveRange;
		isFirstMoveRight = aIsFirstMoveRight;
		theVelocityX = aVelocityX;
	}
	

	@Override
	public void associateWithWeapon(WeaponInterface aWeapon){
		super.associateWithWeapon(aWeapon);
		// Example with a base x of 100, a width of 50 and a range of 200: moving right first gives
		// a min of 100 and a max of 350, so the left edge travels 100 to 300. Otherwise max is 150
		// and min is -100, so the left edge travels -100 to 100.
		if (isFirstMoveRight) {
			theMinX = aWeapon.getBaseFrameX();
			theMaxX = aWeapon.getBaseFrameX() + aWeapon.getWidth() + moveRange;
		} else {
			theMaxX = aWeapon.getBaseFrameX() + aWeapon.getWidth();
			theMinX = aWeapon.getBaseFrameX() - moveRange;
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(getWeapon() != null && !getWeapon().getIsExploded()) {
			boolean  isMoveRight;
			if (getWeapon().getIsFaceRight()) {
				isMoveRight = true;
				// Comparing the left edge with theMaxX minus the width is the same as testing the
				// right edge against theMaxX. The turn happens only at or past the limit, so a
				// step can overshoot it slightly.
				if(getWeapon().getBaseFrameX() >= theMaxX - getWeapon().getWidth()) {
					getWeapon().turnAround();
					isMoveRight = false;
				}
			} else {
				isMoveRight = false;
				if(getWeapon().getBaseFrameX() <= theMinX) {
					getWeapon().turnAround();
					isMoveRight = true;
				}
			}

			

			// The position is moved in the base frame, not by centre, so the range stays
			// comparable with getBaseFrameX.
			if(isMoveRight) {
				getWeapon().setWeaponPositionInBaseFrame(getWeapon().getBaseFrameX() + this.theVelocityX * pSecondsElapsed,getWeapon().getBaseFrameY());
			} else {
				getWeapon().setWeaponPositionInBaseFrame(getWeapon().getBaseFrameX() - this.theVelocityX * pSecondsElapsed,getWeapon().getBaseFrameY());
			}
			getWeapon().tryTimedFire();
		} 

	}

}
