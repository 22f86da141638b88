/*
 * Checks game rules on the stubbed engine: bullet contact with the player tank's body and rotated
 * turret and with the helicopter's opaque pixels, the enemy tank's launch solver, and how each
 * level's last score feeds the total while the bests only rise. Scene y grows downward. Each score
 * assertion depends on the Layer calls made before it, so their order matters.
 */
package com.brinedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinedor.Scene.GameScene;
import com.brinedor.SceneElement.Bullet;
import com.brinedor.Weapon.EnemyTank;
import com.brinedor.Weapon.Helicopter;
import com.brinedor.Weapon.PlayTank;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class RulesTest extends GameTestBase {

	@Test
	public void bulletContactFollowsSpriteAreaRotationAndOpaquePixels() {
		activity.startGameScene(3);
		GameScene scene = (GameScene) activity.getEngine().getScene();
		PlayTank tank = scene.getPlayTank();
		Bullet bullet = new Bullet(0, 0, 0, 0, 0, 0, tank, false, ResourceManager.getInstance().textureRegionBullet);
		bullet.disableShowPrediction();
		float[] contact = new float[2];

		Sprite body = tank.tankBodySprite;
		// Ten pixels in from the body's top-left corner is inside it, and the contact point
		// written back is the bullet centre itself.
		bullet.setCurrentCenterXY(body.getX() + 10, body.getY() + 10);
		assertTrue(ConstantsInterface.checkBulletSpriteContact(bullet, body, null, contact));
		assertEquals(body.getX() + 10, contact[0], 1e-3f);
		assertEquals(body.getY() + 10, contact[1], 1e-3f);
		// One pixel past the right edge misses; the contact array is not checked after a miss.
		bullet.setCurrentCenterXY(body.getX() + body.getWidth() + 1, body.getY() + 10);
		assertFalse(ConstantsInterface.checkBulletSpriteContact(bullet, body, null, contact));

		// The turret points 45 degrees up: its barrel is hit, the spot it covered unrotated is not.
		float pivotX = tank.turrentRotationCenterInParentViewX, pivotY = tank.turrentRotationCenterInParentViewY;
		// 60·cos 45° ≈ 42.43, so this point lies 60 pixels from the pivot along the raised barrel,
		// up and to the right because y grows downward.
		bullet.setCurrentCenterXY(pivotX + 60 * (float) Math.cos(Math.PI / 4), pivotY - 60 * (float) Math.sin(Math.PI / 4));
		assertTrue(ConstantsInterface.checkBulletSpriteContact(bullet, tank.tankTurretSprite, null, contact));
		// 80 pixels straight right of the pivot is where an unrotated barrel would reach, so it
		// must miss now.
		bullet.setCurrentCenterXY(pivotX + 80, pivotY);
		assertFalse(ConstantsInterface.checkBulletSpriteContact(bullet, tank.tankTurretSprite, null, contact));

		// The helicopter image is opaque on its left two thirds; facing right it is mirrored.
		Helicopter helicopter = (Helicopter) GameScene.GameLevelDef[3][2].theMoveHandler.getWeapon();
		Sprite sprite = helicopter.helicopterSprite;
		// The point is inside the sprite's rectangle but on its transparent part, so the bounds
		// test passes while the hit test fails.
		bullet.setCurrentCenterXY(sprite.getX() + 300, sprite.getY() + 60);
		assertTrue(sprite.contains(bullet.getBulletCenterX(), bullet.getBulletCenterY()));
		assertFalse(helicopter.hitByBullet(bullet, contact));
		bullet.setCurrentCenterXY(sprite.getX() + 30, sprite.getY() + 60);
		assertTrue(helicopter.hitByBullet(bullet, contact));

		helicopter.turnAround();
		// The bullet still sits at x + 30, which the mirrored image now leaves transparent.
		assertFalse(helicopter.hitByBullet(bullet, contact));
		bullet.setCurrentCenterXY(sprite.getX() + 300, sprite.getY() + 60);
		assertTrue(helicopter.hitByBullet(bullet, contact));
	}

	@Test
	public void enemySolutionReachesItsTargetWithinLimits() {
		// With y downward and positive gravity, the target is 1500 pixels left and 600 below; time
		// = dx / (v·cos a) is positive only when cos a is negative.
		float dx = -1500, dy = 600, gravity = 500;
		float[] solution = new float[2];

		assertTrue(EnemyTank.chooseFastestRadianAndVelocity_RadianDoesNotAffectBulletInitPosition(solution, dx, dy, gravity));

		double angle = solution[0], speed = solution[1];
		double time = dx / (speed * Math.cos(angle));
		assertEquals(dy, -speed * Math.sin(angle) * time + gravity * time * time / 2, 0.5);
		assertTrue(time >= EnemyTank.min_limit_for_enemy_bullet_fly);
		assertTrue(speed <= EnemyTank.max_speed_for_enemy_bullet_fly);
		assertFalse(EnemyTank.chooseFastestRadianAndVelocity_RadianDoesNotAffectBulletInitPosition(solution, 9000, 0, gravity));
	}

	@Test
	public void totalScoreSumsLastScoreOfEachLevelAndBestsOnlyRise() {
		GameScene first = new GameScene(0, GameScene.GameLevelDef[0]);
		GameScene second = new GameScene(1, GameScene.GameLevelDef[1]);

		// 290.7 counts as 290: with level 1 at -310, the expected total is -20.
		new Layer(first, GameScene.WIN_STATUS, 290.7f);
		Layer layer = new Layer(second, GameScene.LOSE_STATUS, -310f);
		assertEquals(-20, activity.getTotalScore());
		assertEquals("-20", layer.totalScoreText.getText().toString());
		assertEquals("290", layer.highestTotalScoreText.getText().toString());

		layer = new Layer(first, GameScene.WIN_STATUS, 100f);
		assertEquals(100 - 310, activity.getTotalScore());
		// Replaying level 0 with 100 replaces its last score (total 100 - 310 = -210) but leaves
		// its best at 290, and the losing -310 left level 1's best at 0.
		assertEquals(290, activity.getHighestLevelScore(0));
		assertEquals(0, activity.getHighestLevelScore(1));
		assertEquals(290, activity.getHighestTotalScore());
	}
}
