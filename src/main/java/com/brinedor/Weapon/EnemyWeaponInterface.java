/*
 * Adds enemy annotation display and base-frame positioning to the weapon contract.
 */
package com.brinedor.Weapon;

public interface EnemyWeaponInterface extends WeaponInterface {

	public void showEnemyFlashAnnotationText();
	public void setWeaponPositionInBaseFrame(float termX, float termY);
}
