/*
 * Each update steps the weapon theVelocity·seconds along the segment from (line_x1, line_y1)
 * toward the integer target (line_x2, line_y2), clamping each axis so the weapon lands exactly on
 * the target. When the centre equals the target exactly, a new target is drawn and the weapon is
 * turned to face the new x direction. associateWithWeapon fixes the square and the first target,
 * so it must run before onUpdate.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

import java.util.Random;

/**
 * Moves the weapon in straight segments between random integer points inside a square centred on
 * its start. theVelocity is the speed along each segment.
 */
public class MoveWeaponRandomInSquareHandler extends MoveWeaponHandler{
	private Random theGenerater = new Random();
	private float theSquareLength;
	/**
	 * theX1 and theY1 are the square's low corner and theX2 and theY2 its high corner. Targets are
	 * drawn from the low corner plus the side length only.
	 */
	private float theX1,theX2,theY1,theY2;
	/**
	 * line_x1 and line_y1 hold the start of the current segment and line_x2 and line_y2 its
	 * target, all truncated to int.
	 */
	private int line_x1,line_x2,line_y1,line_y2;
	private float theVelocity;



	public MoveWeaponRandomInSquareHandler(float aVelocity,float square_length) {
		theSquareLength = square_length;
		theVelocity = aVelocity;
	}

	@Override
	public void associateWithWeapon(WeaponInterface aWeapon){
		super.associateWithWeapon(aWeapon);
		theX1 = getWeapon().getWeaponCenterX() - theSquareLength/2;
		theY1 = getWeapon().getWeaponCenterY() - theSquareLength/2;
		theX2 = getWeapon().getWeaponCenterX() + theSquareLength/2;
		theY2 = getWeapon().getWeaponCenterY() + theSquareLength/2;
		line_x1 = (int)getWeapon().getWeaponCenterX();
		line_y1= (int)getWeapon().getWeaponCenterY();
		// nextInt(n) returns 0 to n-1, so the side length must be at least 1 or Random throws.
		// Example: a centre of 500 with a side of 100 gives theX1 = 450 and target x values from
		// 450 to 549.
		line_x2 = (int)(theGenerater.nextInt((int)theSquareLength) + theX1);
		line_y2 = (int)(theGenerater.nextInt((int)theSquareLength) + theY1);
	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(getWeapon() != null && !getWeapon().getIsExploded()) {
			// The exact float comparison works because the clamps below set the centre to the
			// target's int values once the weapon arrives.
			if (getWeapon().getWeaponCenterX() == line_x2 && getWeapon().getWeaponCenterY() == line_y2 ) {
				line_x1 = line_x2;
				line_y1 = line_y2;
				line_x2 = (int)(theGenerater.nextInt((int)theSquareLength) + theX1);
				line_y2 = (int)(theGenerater.nextInt((int)theSquareLength) + theY1);
				boolean isMoveRight;
				// When the new target has the same x, the weapon turns to face left.
				if (line_x2 > line_x1) {
					isMoveRight = true;
				} else {
					isMoveRight = false;
				}
				

				if (isMoveRight == true) {
					if (getWeapon().getIsFaceRight() == false) {
						
						getWeapon().turnAround();
					}
				} else {
					if (getWeapon().getIsFaceRight() == true) {
						getWeapon().turnAround();
					}
				}
			}

			// Dx and Dy come from the segment's endpoints, not from the current position, so the
			// direction stays fixed for the whole segment.
			final float Dy = line_y2 - line_y1;
			final float Dx = line_x2 - line_x1;
			final float distance = this.theVelocity * pSecondsElapsed;
			float currentCenterX = getWeapon().getWeaponCenterX();
			float currentCenterY = getWeapon().getWeaponCenterY();
			float newCenterX=currentCenterX;
			float newCenterY=currentCenterY;
			float angleRadian;
			// The six conditions exclude each other, so exactly one branch runs. atan(|Dy/Dx|)
			// gives the segment's slope, cos and sin split the step into its x and y parts, and
			// the signs follow the quadrant. Example: from (0,0) toward (3,-4) with a step of 10,
			// the angle is about 0.927, so x moves +6 and y moves -8, both clamped to give (3,-4).
			if(Dy<0&&Dx>0)
			{
				angleRadian = (float) Math.atan(Math.abs(Dy/Dx));
				newCenterX = currentCenterX + (float)Math.cos(angleRadian)*distance;
				newCenterY = currentCenterY - (float)Math.sin(angleRadian)*distance;
				if(newCenterX > line_x2)
				{
					newCenterX = line_x2;
				}
				if(newCenterY < line_y2)
				{
					newCenterY = line_y2;
				}
			}
			if(Dy<0&&Dx<0)
			{
				angleRadian = (float) Math.atan(Math.abs(Dy/Dx));
				newCenterX = currentCenterX - (float)Math.cos(angleRadian)*distance;
				newCenterY = currentCenterY - (float)Math.sin(angleRadian)*distance;
				if(newCenterX < line_x2)
				{
					newCenterX = line_x2;
				}
				if(newCenterY < line_y2)
				{
					newCenterY = line_y2;
				}
			}
			
			// Dy of 0 falls into these branches: atan(0) is 0, so the whole step goes to x.
			if(Dy>=0&&Dx<0)
			{
				angleRadian = (float) Math.atan(Math.abs(Dy/Dx));
				newCenterX = currentCenterX - (float)Math.cos(angleRadian)*distance;
				newCenterY = currentCenterY + (float)Math.sin(angleRadian)*distance;
				if(newCenterX < line_x2)
				{
					newCenterX = line_x2;
				}
				if(newCenterY > line_y2)
				{
					newCenterY = line_y2;
				}
			}
			
			if(Dy>=0&&Dx>0)
			{
				angleRadian = (float) Math.atan(Math.abs(Dy/Dx));
				newCenterX = currentCenterX + (float)Math.cos(angleRadian)*distance;
				newCenterY = currentCenterY + (float)Math.sin(angleRadian)*distance;
				if(newCenterX > line_x2)
				{
					newCenterX = line_x2;
				}
				if(newCenterY > line_y2)
				{
					newCenterY = line_y2;
				}
			}
			// Dx == 0 moves along y only, which avoids dividing by Dx; x is set to the target's, which
			// may differ by the truncated fraction. When Dy is also 0, the clamp keeps the weapon on
			// the target, so the next update picks a new one.
			if(Dy>=0&&Dx==0)
			{
				newCenterX = line_x2;
				newCenterY = currentCenterY + distance;
				if(newCenterY > line_y2)
				{
					newCenterY = line_y2;
				}
			}
			
			if(Dy<0&&Dx==0)
			{
				newCenterX = line_x2;
				newCenterY = currentCenterY - distance;
				if(newCenterY < line_y2)
				{
					newCenterY = line_y2;
				}
			}
			
			// The new centre is applied and a timed fire is tried on every update, including the
			// one that picks a new target.
			getWeapon().setWeaponCenter(newCenterX,newCenterY);
			getWeapon().tryTimedFire();
		} 
	}
		
}
