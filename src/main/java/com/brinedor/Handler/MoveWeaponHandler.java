/*
 * Base class for update handlers that drive one weapon. associateWithWeapon registers this handler
 * on the weapon and keeps the weapon for getWeapon, which returns null until that call. Subclasses
 * call super first and then derive their paths from the weapon's position.
 */
package com.brinedor.Handler;

import com.brinedor.Weapon.WeaponInterface;

import org.andengine.engine.handler.IUpdateHandler;

public abstract class MoveWeaponHandler implements IUpdateHandler{
	private WeaponInterface theWeapon = null;
	
	public void associateWithWeapon(WeaponInterface aWeapon){
		aWeapon.associateWithMoveWeaponHandler(this);
		theWeapon = aWeapon;
	}
	
	public WeaponInterface getWeapon() {
		return theWeapon;
	}

}
