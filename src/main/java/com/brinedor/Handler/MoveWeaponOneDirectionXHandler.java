/*
 * Moves a weapon along x at theVelocityX in a single direction, keeping it turned to face that
 * way. Once the weapon has fully left the field from 0 to 2800, it reappears on the other side.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

public class MoveWeaponOneDirectionXHandler extends MoveWeaponHandler{

	private float theVelocityX;
	private boolean isMoveRight;
	
	public MoveWeaponOneDirectionXHandler(float aVelocityX,boolean aIsMoveRight) {
		isMoveRight = aIsMoveRight;
		theVelocityX = aVelocityX;
	}
	

	@Override
	public void associateWithWeapon(WeaponInterface aWeapon){
		super.associateWithWeapon(aWeapon);

	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(getWeapon() != null && !getWeapon().getIsExploded()) {
			// The facing is checked on every update, so the sprite follows the direction of travel
			// even after something else turns it.
			if (isMoveRight == true) {
				if (getWeapon().getIsFaceRight() == false) {
					
					getWeapon().turnAround();
				}
			} else {
				if (getWeapon().getIsFaceRight() == true) {
					getWeapon().turnAround();
				}
			}
			float newCenterX;
			if(isMoveRight) {
				newCenterX = getWeapon().getWeaponCenterX() + this.theVelocityX * pSecondsElapsed;
			} else {
				newCenterX = getWeapon().getWeaponCenterX() - this.theVelocityX * pSecondsElapsed;
			}

			// wrap around at the edges of the 2800-wide field
			if(isMoveRight) {
				// Example with a width of 100 moving right: a centre of 2851 puts the left edge at
				// 2801, which is past 2800, so the centre jumps to -50 and the weapon enters from
				// the left with its right edge at 0.
				if((newCenterX - getWeapon().getWidth()/2) > 2800.0f) {
					newCenterX = 0 - getWeapon().getWidth()/2;
				}
			} else {
				// Moving left, a width of 100 wraps once the centre goes below -50, and the centre
				// is then set to 2850.
				if(newCenterX < 0 - getWeapon().getWidth()/2) {
					newCenterX = 2800.0f + getWeapon().getWidth()/2;
				}
			}


			getWeapon().setWeaponCenter(newCenterX,getWeapon().getWeaponCenterY());
			getWeapon().tryTimedFire();
		} 

	}

}
