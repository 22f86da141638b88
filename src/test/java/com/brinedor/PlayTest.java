/*
 * Plays levels through the HUD, touches, keys and game time, and checks the rules the play scene
 * keeps. These cover turret and power steps, aiming by touch with predicted path dots, turning the
 * tank and the two second reload. They also cover bullets stopped by enemies, hills, ground and
 * screen sides, moving enemies, flashing enemy labels, the fire timer, wind and scoring. The rest
 * are the result layer's buttons, the kept sound choice, and an ad after every second finished
 * level. Helpers find the enemy body, fire in calm air at a solved launch speed, and play a level
 * through to its win.
 */
package com.brinedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brinedor.Handler.MoveWeaponHandler;
import com.brinedor.Scene.GameScene;
import com.brinedor.SceneElement.Bullet;
import com.brinedor.SceneElement.ControlHUD;
import com.brinedor.SceneElement.EnemyBullet;
import com.brinedor.SceneElement.Wind;
import com.brinedor.SceneElementDef;
import com.brinedor.Weapon.PlayTank;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Ellipse;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PlayTest extends GameTestBase {

	/**
	 * A short idle lets the new scene run its first frames before it is inspected.
	 */
	private GameScene startLevel(int level) {
		activity.startGameScene(level);
		idle(0.05f);
		return (GameScene) activity.getEngine().getScene();
	}

	/** Stops the wind, so a shot lands where the calm-air solution puts it. */
	private void calmWind(GameScene scene) {
		scene.getWind().setEnabled(false);
		idle(0.6f);
	}

	/** Sets the power so a shot at the current turret angle passes through (x, y). */
	private void aimAt(GameScene scene, float x, float y) {
		PlayTank tank = scene.getPlayTank();
		double a = tank.getTurretAngle();
		double dx = x - tank.getNewBulletCenterX(), dy = y - tank.getNewBulletCenterY();
		// With y growing downward and a downward acceleration of 500, a shot at speed v and angle
		// a reaches the offset dx at t = dx / (v cos a), where dy = -dx tan a + 500 dx² / (2 v²
		// cos² a). Solving for v gives this line. Example: a = π/4, dx = 400 and dy = 0 give v² =
		// 80000000 / 400, so v ≈ 447.
		double v = Math.sqrt(500 * dx * dx / (2 * dy * Math.cos(a) * Math.cos(a) + 2 * dx * Math.sin(a) * Math.cos(a)));
		// changePowerByControlHUD takes a change rather than a value, so the current speed is
		// subtracted.
		tank.changePowerByControlHUD((float) v - tank.getBulletVelocity());
	}

	/** Fires in calm air with the power that brings the shot through (x, y). */
	private Bullet shootAt(GameScene scene, float x, float y) {
		calmWind(scene);
		aimAt(scene, x, y);
		return fire(scene);
	}

	private Bullet fire(GameScene scene) {
		tap(scene.getControlHUD().fireButtonSprite);
		idle(0.05f);
		// The newest bullet is the last Bullet child.
		List<Bullet> bullets = children(scene, Bullet.class);
		return bullets.get(bullets.size() - 1);
	}

	private Sprite enemyBody(GameScene scene) {
		for (Sprite sprite : children(scene, Sprite.class)) {
			// Of the sprites with the body texture, the one beyond x 2000 is taken as the enemy.
			if (sprite.getTextureRegion() == ResourceManager.getInstance().textureRegionBody && sprite.getX() > 2000) {
				return sprite;
			}
		}
		return null;
	}

	private float remainingTimeAtWin;

	private Layer winLevel(GameScene scene) {
		Sprite enemy = enemyBody(scene);
		shootAt(scene, enemy.getX() + enemy.getWidth() / 2, enemy.getY() + enemy.getHeight() / 2);
		// Steps through 0.02 s frames until the win is seen, stopping after at most 500 frames, or
		// 10 s.
		for (int frame = 0; frame < 500 && scene.checkWinLoseStatus() != GameScene.WIN_STATUS; frame++) {
			idle(0.02f);
		}
		// Taken at the moment of the win, since the win score adds 5 points for each remaining
		// second.
		remainingTimeAtWin = scene.getRemainingTime();
		// Then allows 1.1 s for the result layer to appear as the child scene.
		idle(1.1f);
		return (Layer) scene.getChildScene();
	}

	private List<MyText> texts(GameScene scene, String text) {
		List<MyText> found = new ArrayList<MyText>();
		for (MyText myText : children(scene, MyText.class)) {
			if (myText.getText().toString().equals(text)) {
				found.add(myText);
			}
		}
		return found;
	}

	@Test
	public void turretButtonsTurnTurretAndShowAngle() {
		GameScene scene = startLevel(0);
		ControlHUD hud = scene.getControlHUD();

		tap(hud.leftButtonSprite);
		idle(0.1f);
		// One left tap adds 0.02 rad: 45° + 1.146° = 46.146°, printed with one decimal as 46.1.
		assertEquals(Math.PI / 4 + 0.02, scene.getPlayTank().getTurretAngle(), 1e-5);
		assertEquals("Angle: 46.1", hud.angleText.getText().toString());

		tap(hud.rightButtonSprite);
		tap(hud.rightButtonSprite);
		idle(0.1f);
		assertEquals(Math.PI / 4 - 0.02, scene.getPlayTank().getTurretAngle(), 1e-5);
		// The sprite's rotation is the negative of the angle in degrees: the angle counts up from
		// the right, while the rotation turns the other way.
		assertEquals(-Math.toDegrees(Math.PI / 4 - 0.02), scene.getPlayTank().tankTurretSprite.getRotation(), 1e-3);
	}

	@Test
	public void powerButtonsStepPowerWithinLimits() {
		GameScene scene = startLevel(0);
		ControlHUD hud = scene.getControlHUD();
		assertEquals("Power: 2000", hud.powerText.getText().toString());

		tap(hud.leftQuickPowerButtonSprite);
		tap(hud.leftPowerButtonSprite);
		idle(0.1f);
		// Two left taps take 110 off together, and the right pair restores 2000.
		assertEquals("Power: 1890", hud.powerText.getText().toString());

		tap(hud.rightQuickPowerButtonSprite);
		tap(hud.rightPowerButtonSprite);
		idle(0.1f);
		assertEquals("Power: 2000", hud.powerText.getText().toString());

		// Power 10 less a quick step stops at 0 and does not go negative.
		scene.getPlayTank().changePowerByControlHUD(-1990);
		tap(hud.leftQuickPowerButtonSprite);
		idle(0.1f);
		assertEquals("Power: 0", hud.powerText.getText().toString());
	}

	@Test
	public void touchOnFieldAimsTurretAndPlacesPredictionDots() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();
		float sceneX = 700, sceneY = 350;

		// The 800x405 view shows the 2800x1417.5 camera, 3.5 scene units to a pixel.
		touchPixels(MotionEvent.ACTION_DOWN, sceneX / 3.5f, sceneY / 3.5f);
		idle(0.1f);

		// Screen y grows downward, so the rise is the centre's y minus the touch's y.
		double expected = Math.atan2(tank.turrentRotationCenterInParentViewY - sceneY, sceneX - tank.turrentRotationCenterInParentViewX);
		assertEquals(expected, tank.getTurretAngle(), 1e-3);
		assertEquals(String.format("Angle: %.1f", Math.toDegrees(expected)), scene.getControlHUD().angleText.getText().toString());
		Ellipse firstDot = children(scene, Ellipse.class).get(0);
		// The first dot is the path 0.2 s ahead: the launch point, plus velocity times t, plus
		// half the acceleration times t². The X acceleration is the wind's and the Y acceleration
		// is 500 downward.
		float t = 0.2f;
		assertEquals(tank.getNewBulletCenterX() + tank.getBulletVelocity() * Math.cos(tank.getTurretAngle()) * t
				+ tank.getCurrentAcceleracyX() * t * t / 2, firstDot.getX(), 0.5);
		assertEquals(tank.getNewBulletCenterY() - tank.getBulletVelocity() * Math.sin(tank.getTurretAngle()) * t
				+ 500 * t * t / 2, firstDot.getY(), 0.5);
	}

	@Test
	public void menuKeyTurnsTankAround() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();

		key(KeyEvent.KEYCODE_MENU);
		idle(0.05f);

		assertFalse(tank.getIsFaceRight());
		assertTrue(tank.tankBodySprite.isFlippedHorizontal());
		// Turning around mirrors the angle: π - π/4 = 3π/4.
		assertEquals(3 * Math.PI / 4, tank.getTurretAngle(), 1e-5);
		assertTrue(tank.getNewBulletCenterX() < tank.turrentRotationCenterInParentViewX);
	}

	@Test
	public void fireLaunchesBulletAndReloadBlocksFiringForTwoSeconds() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();

		Bullet bullet = fire(scene);

		// Each shot costs 10 points.
		assertEquals(-10f, scene.getBulletManager().getTotalScore(), 0f);
		assertTrue(bullet.getBulletCenterX() > tank.getNewBulletCenterX());
		assertEquals(1, texts(scene, "Reloading ...").size());

		// At 1.5 s the reload still blocks the shot, so the score stays the same. At 2.1 s the
		// shot fires.
		idle(1.5f);
		fire(scene);
		assertEquals(-10f, scene.getBulletManager().getTotalScore(), 0f);

		idle(0.6f);
		assertEquals(1, texts(scene, "Ready to Fire").size());
		fire(scene);
		assertEquals(-20f, scene.getBulletManager().getTotalScore(), 0f);
	}

	@Test
	public void bulletHittingEnemyExplodesItAndAddsItsScore() {
		GameScene scene = startLevel(2);
		Sprite enemy = enemyBody(scene);

		Bullet bullet = shootAt(scene, enemy.getX() + enemy.getWidth() / 2, enemy.getY() + enemy.getHeight() / 2);
		idle(4f);

		assertFalse(enemy.hasParent());
		assertFalse(bullet.hasParent());
		// The bullet stops inside the enemy's sprite, where it struck.
		assertTrue(enemy.contains(bullet.getBulletCenterX(), bullet.getBulletCenterY()));
		// A shot takes 10 off and the enemy adds 300. With this one enemy down, level 2 is still
		// undecided.
		assertEquals(-10f + 300f, scene.getBulletManager().getTotalScore(), 0f);
		assertEquals(GameScene.UNDECIDED_STATUS, scene.checkWinLoseStatus());
	}

	@Test
	public void hillStopsBullet() {
		GameScene scene = startLevel(0);
		// Aimed into the small hill, short of the enemy.
		Bullet bullet = shootAt(scene, 975, 1000);
		idle(3f);

		assertFalse(bullet.hasParent());
		Sprite hill = null;
		for (Sprite sprite : children(scene, Sprite.class)) {
			if (sprite.getTextureRegion() == ResourceManager.getInstance().textureRegionHillSmall) {
				hill = sprite;
			}
		}
		assertTrue(hill.contains(bullet.getBulletCenterX(), bullet.getBulletCenterY()));
		assertTrue(bullet.getBulletCenterY() < 1117.5f);
		assertTrue(enemyBody(scene).hasParent());
	}

	@Test
	public void bulletCrossingGroundExplodesWhereItCrosses() {
		GameScene scene = startLevel(0);
		Bullet bullet = shootAt(scene, 500, 1117.5f);
		idle(3f);

		assertFalse(bullet.hasParent());
		// Between two steps the bullet crosses the ground at 1117.5. It is placed on that line
		// near the aimed x, while its last position stays above it.
		assertEquals(1117.5f, bullet.getBulletCenterY(), 0.01f);
		assertEquals(500, bullet.getBulletCenterX(), 30);
		assertTrue(bullet.getLastCenterPositionY() < 1117.5f);
	}

	@Test
	public void bulletLeavingSideIsDropped() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();
		// Aims up and a little to the left, so the shot leaves past the left edge.
		touch(MotionEvent.ACTION_DOWN, tank.turrentRotationCenterInParentViewX - 50, tank.turrentRotationCenterInParentViewY - 300);
		idle(0.05f);

		Bullet bullet = fire(scene);
		idle(1f);

		assertFalse(bullet.hasParent());
		assertTrue(bullet.getBulletCenterX() < 0);
		assertTrue(bullet.getBulletCenterY() < 1117.5f);
	}

	@Test
	public void bulletsDroppedInAStepLeaveTheOthersMoving() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();
		calmWind(scene);
		aimAt(scene, 500, 1117.5f);
		// Three bullets fly at once: one to the ground at 500, one at 100° with 2000 more power
		// that leaves on the left, and one at 45° still flying after both others are gone.
		scene.getBulletManager().newABullet(tank);
		tank.setTurretAngle((float) Math.toRadians(100));
		tank.changePowerByControlHUD(2000);
		scene.getBulletManager().newABullet(tank);
		tank.setTurretAngle((float) Math.PI / 4);
		scene.getBulletManager().newABullet(tank);
		List<Bullet> bullets = children(scene, Bullet.class);

		// The surviving bullet must advance on every step, so removing the others in the same step
		// may not skip or stop it.
		while (bullets.get(0).hasParent() || bullets.get(1).hasParent()) {
			float x = bullets.get(2).getX();
			idle(0.02f);
			assertTrue(bullets.get(2).getX() > x);
		}
		assertEquals(1117.5f, bullets.get(0).getBulletCenterY(), 0.01f);
		assertTrue(bullets.get(1).getBulletCenterX() < 0);
		assertTrue(bullets.get(2).hasParent());
	}

	@Test
	public void bulletShowingPredictionMovesItsDotsEveryStep() {
		GameScene scene = startLevel(0);
		PlayTank tank = scene.getPlayTank();
		int dots = children(scene, Ellipse.class).size();
		// Built directly rather than fired. The expected dot shows that the third argument is the
		// X speed: 100 × 0.2 = 20 units ahead.
		Bullet bullet = new Bullet(500, 500, 100, -100, 0, 500, tank, false, ResourceManager.getInstance().textureRegionBullet);

		bullet.adjustPositionByTime(0.02f);
		int shown = children(scene, Ellipse.class).size();
		// A second step must move the existing dots rather than add more.
		bullet.adjustPositionByTime(0.02f);

		List<Ellipse> all = children(scene, Ellipse.class);
		assertEquals(shown, all.size());
		assertTrue(shown > dots);
		assertEquals(bullet.getBulletCenterX() + 100 * 0.2f, all.get(dots).getX(), 0.01f);
	}

	@Test
	@Config(qualifiers = "w900dp-h405dp-land")
	public void reusedTankAndSceneStandAsFirstPlaced() {
		GameScene scene = startLevel(0);
		int dots = children(scene, Ellipse.class).size();
		PlayTank tank = new PlayTank(scene, 300, 100, true, 0);
		tank.initialize();
		float bodyX = tank.tankBodySprite.getX(), bodyY = tank.tankBodySprite.getY();
		int tankDots = children(scene, Ellipse.class).size() - dots;
		// Setting the same centre again must not shift the body.
		tank.setWeaponCenter(tank.getWeaponCenterX(), tank.getWeaponCenterY());
		assertEquals(bodyY, tank.tankBodySprite.getY(), 0.01f);

		// Turned around, then rebuilt: initialize must restore the first position, facing right
		// and the original dot count.
		tank.turnAround();
		tank.uninitialize();
		tank.initialize();

		assertEquals(bodyX, tank.tankBodySprite.getX(), 0.01f);
		assertEquals(bodyY, tank.tankBodySprite.getY(), 0.01f);
		assertTrue(tank.getIsFaceRight());
		assertFalse(tank.tankBodySprite.isFlippedHorizontal());
		assertFalse(tank.tankTurretSprite.isFlippedHorizontal());
		assertEquals(dots + tankDots, children(scene, Ellipse.class).size());

		// Leaving and re-entering the scene must not scale the clouds again, so Y stays at X times
		// 1.125.
		activity.changeScene(activity.theLevelSelectorScene);
		activity.changeScene(scene);
		for (Sprite sprite : children(scene, Sprite.class)) {
			if (sprite.getTextureRegion() == ResourceManager.getInstance().gameCloud1TR) {
				assertEquals(sprite.getScaleX() * 900 / 800, sprite.getScaleY(), 1e-4);
			}
		}
	}

	@Test
	public void moveHandlersMoveEnemies() {
		// Levels 7 and 10 have enemies with move handlers, and each handler must shift its weapon
		// by more than 10 units within 1 s.
		for (int level : new int[] { 7, 10 }) {
			startLevel(level);
			List<MoveWeaponHandler> handlers = new ArrayList<MoveWeaponHandler>();
			List<float[]> before = new ArrayList<float[]>();
			for (SceneElementDef element : GameScene.GameLevelDef[level]) {
				if (element.theMoveHandler != null) {
					handlers.add(element.theMoveHandler);
					before.add(new float[] { element.theMoveHandler.getWeapon().getWeaponCenterX(), element.theMoveHandler.getWeapon().getWeaponCenterY() });
				}
			}

			idle(1f);

			for (int i = 0; i < handlers.size(); i++) {
				float moved = Math.abs(handlers.get(i).getWeapon().getWeaponCenterX() - before.get(i)[0])
						+ Math.abs(handlers.get(i).getWeapon().getWeaponCenterY() - before.get(i)[1]);
				assertTrue(handlers.get(i).getClass().getSimpleName() + " did not move its weapon", moved > 10);
			}
		}
	}

	@Test
	public void enemyTextFlashesWithAlarmAtStartAndEveryThirteenSeconds() {
		GameScene scene = startLevel(3);
		List<MyText> labels = new ArrayList<MyText>();
		for (MyText text : texts(scene, "Enemy")) {
			if (text.isVisible()) {
				labels.add(text);
			}
		}

		assertEquals(2, labels.size());
		assertTrue(labels.get(0).getIsFlashing() && labels.get(1).getIsFlashing());
		assertTrue(ResourceManager.getInstance().theEnemyAlarmSound.isPlaying());

		// By 7 s the flashing has stopped and the label is hidden. At 13.1 s both labels flash
		// again.
		idle(7f);
		assertFalse(labels.get(0).getIsFlashing());
		assertFalse(labels.get(0).isVisible());

		idle(6.1f);
		assertTrue(labels.get(0).getIsFlashing() && labels.get(1).getIsFlashing());
	}

	@Test
	public void fireTimerCountsDownThenEnemyShotLosesLevel() {
		GameScene scene = startLevel(0);
		assertEquals(1, texts(scene, "60").size());

		idle(1f);
		assertEquals(1, texts(scene, "59").size());

		// The 60 s timer runs out and one enemy bullet is fired. Six seconds later the tank has
		// exploded.
		idle(59f);
		assertEquals(1, children(scene, EnemyBullet.class).size());
		idle(6f);

		assertTrue(scene.getPlayTank().getIsExploded());
		Layer layer = (Layer) scene.getChildScene();
		// Lose is status 2, with -300 as the level score.
		assertEquals(2, layer.theWinLoseStatus);
		assertEquals(-300f, layer.levelScore, 0f);
	}

	@Test
	public void windChangesOnTimerAndMovesGaugeTankBulletsAndClouds() {
		GameScene scene = startLevel(0);
		Wind wind = scene.getWind();
		assertEquals(wind.vertexY[0] / wind.unitY - Wind.max_windstrength, Wind.currentWindPoint, 1e-4f);
		assertEquals(String.format("Wind: %.1f", Wind.currentWindPoint), scene.getWindDisplay().windStrengthText.getText().toString());

		// After 5.5 s the strength is read again, and it must stay within ±100.
		idle(5.5f);
		float strength = Wind.currentWindPoint;
		Sprite cloud = null;
		for (Sprite sprite : children(scene, Sprite.class)) {
			if (sprite.getTextureRegion() == ResourceManager.getInstance().gameCloud1TR && sprite.getY() == 300) {
				cloud = sprite;
			}
		}
		// The cloud at y 300 is moved to 1000 so that its drift in one 0.02 s frame can be
		// measured: strength × 0.02 × 6.
		cloud.setX(1000);
		idle(0.02f);

		assertTrue(Math.abs(strength) <= 100);
		assertEquals(String.format("Wind: %.1f", strength), scene.getWindDisplay().windStrengthText.getText().toString());
		// The tank's X acceleration equals the wind strength, which is what bends its shots.
		assertEquals(strength, scene.getPlayTank().getCurrentAcceleracyX(), 0f);
		assertEquals(1000 + strength * 0.02f * 6, cloud.getX(), 0.01f);

		// Fired straight up, the bullet drifts only by the wind: in the frame that ends at k it
		// moves with wind[k], so each second difference of x is dt² (wind[k] + wind[k+1]) / 2.
		PlayTank tank = scene.getPlayTank();
		touch(MotionEvent.ACTION_DOWN, tank.turrentRotationCenterInParentViewX, tank.turrentRotationCenterInParentViewY - 300);
		Bullet bullet = fire(scene);
		// Lets the shot climb for 0.7 s before sampling 40 frames.
		idle(0.7f);
		float[] x = new float[40], windAt = new float[40];
		for (int k = 0; k < x.length; k++) {
			idle(0.02f);
			x[k] = bullet.getBulletCenterX();
			windAt[k] = Wind.currentWindPoint;
		}
		for (int k = 1; k < x.length - 1; k++) {
			// dt² = 0.02² = 0.0004.
			assertEquals(0.0004f * (windAt[k] + windAt[k + 1]) / 2, x[k + 1] - 2 * x[k] + x[k - 1], 1e-4f);
		}
	}

	@Test
	public void winShowsResultLayerSavesScoresAndUnlocksNextLevel() {
		GameScene scene = startLevel(0);

		Layer layer = winLevel(scene);

		// The score is -10 for the shot, 300 for the enemy and 5 for each remaining second. For
		// example, 50 s left gives 540.
		float expected = -10 + 300 + remainingTimeAtWin * 5;
		assertEquals(1, layer.theWinLoseStatus);
		assertEquals(expected, layer.levelScore, 0f);
		assertEquals(String.valueOf((int) expected), layer.levelScoreText.getText().toString());
		// A first win makes the score the level's best, the total and the best total, and it
		// unlocks level 1.
		assertEquals((int) expected, activity.getHighestLevelScore(0));
		assertEquals((int) expected, activity.getTotalScore());
		assertEquals((int) expected, activity.getHighestTotalScore());
		assertEquals(1, activity.getMaxUnlockedLevel());

		tap(layer.nextLevelSprite);
		idle(0.05f);
		assertEquals(1, ((GameScene) activity.getEngine().getScene()).getLevel());
	}

	@Test
	public void resultLayerButtonsGoToSelectorPreviousLevelAndRestart() {
		GameScene scene = startLevel(1);
		// A lose layer is built directly, so its buttons can be tested without playing.
		Layer layer = new Layer(scene, GameScene.LOSE_STATUS, -310);
		scene.showLayer(layer);
		tap(layer.prevLevelSprite);
		idle(0.05f);
		scene = (GameScene) activity.getEngine().getScene();
		assertEquals(0, scene.getLevel());

		layer = new Layer(scene, GameScene.LOSE_STATUS, -310);
		scene.showLayer(layer);
		tap(layer.restartSprite);
		idle(0.05f);
		// Restart builds a new scene for the same level.
		assertNotSame(scene, activity.getEngine().getScene());
		assertEquals(0, ((GameScene) activity.getEngine().getScene()).getLevel());
		scene = (GameScene) activity.getEngine().getScene();

		layer = new Layer(scene, GameScene.LOSE_STATUS, -310);
		scene.showLayer(layer);
		tap(layer.backToLevelSelectSprite);
		idle(0.05f);
		assertSame(activity.theLevelSelectorScene, activity.getEngine().getScene());
	}

	@Test
	public void soundButtonSwitchesSoundAndChoiceIsKept() {
		GameScene scene = startLevel(0);
		ControlHUD hud = scene.getControlHUD();

		tap(hud.soundOnButtonSprite);
		idle(0.05f);

		assertFalse(activity.soundStatus);
		assertSame(hud, hud.soundOffButtonSprite.getParent());
		assertFalse(hud.soundOnButtonSprite.hasParent());
		// A new activity starts with the saved sound off and shows the off button.
		activity = Robolectric.buildActivity(CanonAndEngineMainActivity.class).setup().get();
		assertFalse(activity.soundStatus);
		scene = startLevel(0);
		assertSame(scene.getControlHUD(), scene.getControlHUD().soundOffButtonSprite.getParent());

		tap(scene.getControlHUD().soundOffButtonSprite);
		idle(0.05f);
		assertTrue(activity.soundStatus);
	}

	@Test
	public void everySecondFinishedLevelShowsInterstitialAd() {
		Layer layer = winLevel(startLevel(0));
		// After one finished level, no entry is logged under the ad's tag. After the second, there
		// is exactly one.
		assertTrue(ShadowLog.getLogsForTag(InterstitialAd.TAG).isEmpty());

		tap(layer.restartSprite);
		idle(0.05f);
		winLevel((GameScene) activity.getEngine().getScene());

		assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
	}
}
