/*
 * Abstract enemy weapon base that only forwards constructor arguments to Weapon and takes on the
 * enemy weapon contract.
 */
package com.brinedor.Weapon;

import com.brinedor.Scene.BasePlayScene;

abstract public class EnemyWeapon extends Weapon implements EnemyWeaponInterface {
	
	public EnemyWeapon(BasePlayScene aScene, float aInitBaseX, float aInitBaseY,
			boolean aInitIsFaceRight, float score) {
		super(aScene, aInitBaseX, aInitBaseY, aInitIsFaceRight, score);
	}
}
