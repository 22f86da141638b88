/*
 * Makes an enemy tank aim at the player's tank and fire once per initialize cycle, ignoring wind.
 * On a timed-fire timeout, tryTimedFire asks the angle search for the integer-degree trajectory
 * with the shortest flight time within the time and speed limits. It then turns the turret to that
 * angle and fires. A one-second timer restores the saved power and angle, mirrored if the tank
 * turned round. enemyFiredCount gates fire() and is reset by initialize and uninitialize.
 */
package com.brinedor.Weapon;

import com.brinedor.Handler.MoveWeaponHandler;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.region.TextureRegion;

public class EnemyTank extends Tank implements EnemyWeaponInterface {
	// ===========================================================
	// Constants
	// ===========================================================
	public final static float max_speed_for_enemy_bullet_fly = 2000.0f;
	/**
	 * Both angle searches reject trajectories whose flight time is shorter than this.
	 */
	public final static float min_limit_for_enemy_bullet_fly = 1.5f;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private MoveWeaponHandler theMoveWeaponHandler;

	public Object isEnemyReadyToFireLock = new Object();
	public int enemyFiredCount = 0;
	public boolean isEnemyReadyToFire = false;

	/**
	 * Turret angle, power and facing captured just before aiming, read back by the restore timer.
	 */
	float savedTurretRadian;
	float savedAbsoluteVelocity;
	boolean savedIsFaceRight;

	// ===========================================================
	// Constructors
	// ===========================================================

	public EnemyTank(GameScene aScene, float aInitBaseX, float aInitBaseY,
			boolean aInitIsFaceRight, MoveWeaponHandler aMoveHandler, float score) {
		super(aScene, aInitBaseX, aInitBaseY, aInitIsFaceRight, score);
		// ============== set the move weapon handler.
		theMoveWeaponHandler = aMoveHandler;

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	// ==================================================================================
	public void initialize() {
		// ===== super.initialize
		super.initialize();
		if (theMoveWeaponHandler != null)
			theMoveWeaponHandler.associateWithWeapon(this);
		this.isEnemyReadyToFire = false;
		this.enemyFiredCount = 0;
	}

	public void uninitialize() {

		isEnemyReadyToFire = false;
		enemyFiredCount = 0;
		super.uninitialize();

	}

	/**
	 * Only the first call after initialize or uninitialize reaches super.fire. The counter rises
	 * before that call, so a shot that super.fire refuses still uses up the turn.
	 */
	public synchronized boolean fire() {
		if (enemyFiredCount <= 0) {
			enemyFiredCount++;
			return super.fire();
		}
		return false;
	}

	// ==================================================================================
	/**
	 * Enemy bullets are not affected by wind, so there is nothing to update.
	 */
	public void updateWindStrength(float windStrength) {
		return;
	}
	

	/**
	 * Sets the trigger and tries to shoot at once only while standing still; a moving tank just
	 * gets the trigger set.
	 */
	public void timedFireTimeOut() {
		if (!this.getIsExploded()) {
			triggerTimedFire();
			if (!this.getIsMoving()) {
				tryTimedFire();
			}
		}
	}

	@Override
	public boolean getIsBulletAffectedByWind() {
		return false;
	}

	@Override
	public void tryTimedFire() {
		if (!this.getIsExploded() && this.getIsTimedFireTriggered()) {

			float G = this.getNewBulletAcceleracyY();
			float[] radianAndVelocity = new float[2];
			// When no solution is found, nothing is saved, aimed or scheduled.
			if (this.chooseFastestRadianAndVelocity_RadianAffectBulletInitPosition(radianAndVelocity, G)) {
				// save the current tank's turret radian and power parameter to restore it.
				savedTurretRadian = getTurretAngle();
				savedAbsoluteVelocity = getAbsoluteVelocity();
				savedIsFaceRight = this.getIsFaceRight();
				
				setTurretAngle(radianAndVelocity[0]);
				setAbsoluteVelocity(radianAndVelocity[1]);
				setTurretRotation();
				// The trigger stays set if the shot failed, so a later tryTimedFire can retry.
				if (this.fire() ) {
					// fired
					cancelTimedFireTrigger();
				}
				// Registered whether or not the shot went off, so the aim is undone a second later
				// either way.
				this.getGameScene().registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback(){
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						setAbsoluteVelocity(savedAbsoluteVelocity);
						if ( getSelf().getIsFaceRight() == savedIsFaceRight) {
							setTurretAngle(savedTurretRadian);
						} else {
							// Facing changed meanwhile: reflect the saved angle about vertical,
							// e.g. 0.5 rad becomes about 2.64 rad.
							setTurretAngle( (float) (Math.PI - savedTurretRadian));
						}
						setTurretRotation();
					}}));
			}
		}
		
	}
	
	/**
	 * Lets the anonymous timer callback read the tank's current facing.
	 */
	public EnemyTank getSelf() {
		return this;
	}

	/**
	 * Moves the turret through each integer degree and rereads the bullet spawn point there. It
	 * keeps the angle with the smallest accepted flight time. v² solves Dy = −Dx·tanθ +
	 * G·Dx²/(2v²cos²θ), and t = Dx/(v·cosθ) comes from the horizontal motion. On success it writes
	 * radian and speed into slots 0 and 1. The turret angle is restored either way.
	 */
	public boolean chooseFastestRadianAndVelocity_RadianAffectBulletInitPosition(
			float[] resultRadianAndVelocity, float G) {
		float savedTurretAngleRadian = this.getTurretAngle();

		boolean isFound = false;
		// Sentinel: any accepted flight time below it becomes the candidate.
		double min_t = 1000000;
		double candidate_v = 0, candidate_radian = 0;

		int start_angle = 0, end_angle = 0;

		float roughDx = ((PlayTank) this.getSpecificTarget()).getWeaponCenterX()
				- getNewBulletCenterX();
		float roughDy = ((PlayTank) this.getSpecificTarget()).getWeaponCenterY()
				- getNewBulletCenterY();
		// find the start angle and endangle (in degrees).
		if (roughDy < 0.0f && roughDx > 0.0f) {

			// The window opens 5° below the line to the target and ends 5° past vertical; e.g.
			// rough Dx 400, Dy −400 gives 40° to 95°.
			start_angle = (int) Math.toDegrees(Math.atan(Math.abs(roughDy / roughDx))) - 5;
			end_angle = 95;

		}
		if (roughDy < 0.0f && roughDx < 0.0f) {

			start_angle = 85;
			end_angle = 180 - (int) Math.toDegrees(Math.atan(Math.abs(roughDy / roughDx))) + 5;
		}
		// Here the window runs from 85° through 180° to 5° past the target line, e.g. Dx −300, Dy
		// 300 gives 85° to 230°.
		if (roughDy >= 0.0f && roughDx < 0.0f) {
			start_angle = 85;
			end_angle = (int) Math.toDegrees(Math.atan(Math.abs(roughDy / roughDx))) + 180
					+ 5;
		}

		if (roughDy >= 0.0f && roughDx > 0.0f) {
			start_angle = -(int) Math.toDegrees(Math.atan(Math.abs(roughDy / roughDx))) - 5;
			end_angle = 95;
		}

		// A target straight along the vertical gets only a 12° fan around 90° or 270°.
		if (roughDy < 0.0f && roughDx == 0.0f) {
			start_angle = 84;
			end_angle = 96;
		}

		if (roughDy >= 0.0f && roughDx == 0.0f) {
			start_angle = 264;
			end_angle = 276;
		}
		double V_square;
		for (int i = start_angle; i <= end_angle; i++) {
			this.setTurretAngle((float) Math.toRadians(i));
			// distance from the new bullet position to the target at this angle
			float Dx = ((PlayTank) this.getSpecificTarget()).getWeaponCenterX()
					- getNewBulletCenterX();
			float Dy = ((PlayTank) this.getSpecificTarget()).getWeaponCenterY()
					- getNewBulletCenterY();

			V_square = (G * Dx * Dx)
					/ (2 * Dy * Math.cos(Math.toRadians(i))
							* Math.cos(Math.toRadians(i)) + 2
							* Dx
							* Math.sin(Math.toRadians(i))
							* Math.cos(Math.toRadians(i)));
			// A negative v² means no real launch speed fits this angle.
			if (V_square < 0) {
				continue;
			}

			double v = Math.sqrt(V_square);
			double t = Dx / (Math.cos(Math.toRadians(i)) * v);

			// Non-positive t means Dx and cosθ have opposite signs, or Dx is 0.
			if (t <= 0) {
				continue;
			}
			if ((t < EnemyTank.min_limit_for_enemy_bullet_fly)
					|| (v > EnemyTank.max_speed_for_enemy_bullet_fly)) {
				continue;
			}
			if (t < min_t) {
				min_t = t;
				isFound = true;
				candidate_v = v;
				candidate_radian = Math.toRadians(i);
			}
		}

		this.setTurretAngle(savedTurretAngleRadian);// restore the angle
		if (!isFound) {
			return false;
		} else {
			resultRadianAndVelocity[0] = (float) candidate_radian;
			resultRadianAndVelocity[1] = (float) candidate_v;
			
		}
		return true;
	}

	/**
	 * Same search on a fixed displacement, with 1° margins instead of 5° and no turret movement.
	 */
	public static boolean chooseFastestRadianAndVelocity_RadianDoesNotAffectBulletInitPosition(
			float[] resultRadianAndVelocity, float Dx, float Dy, float G) {
		boolean isFound = false;
		double min_t = 1000000;
		double V_square = 0;
		double candidate_v = 0, candidate_radian = 0;

		int start_angle = 0, end_angle = 0;

		if (Dy < 0.0f && Dx > 0.0f) {

			start_angle = (int) Math.toDegrees(Math.atan(Math.abs(Dy / Dx))) - 1;
			end_angle = 90;

		}
		if (Dy < 0.0f && Dx < 0.0f) {
			start_angle = 90;
			end_angle = 180 - (int) Math.toDegrees(Math.atan(Math.abs(Dy / Dx))) + 1;
		}
		if (Dy >= 0.0f && Dx < 0.0f) {
			start_angle = 90;
			end_angle = (int) Math.toDegrees(Math.atan(Math.abs(Dy / Dx))) + 180 + 1;
		}

		if (Dy >= 0.0f && Dx > 0.0f) {
			start_angle = -(int) Math.toDegrees(Math.atan(Math.abs(Dy / Dx))) - 1;
			end_angle = 90;
		}

		if (Dy < 0.0f && Dx == 0.0f) {
			start_angle = 89;
			end_angle = 91;
		}

		if (Dy >= 0.0f && Dx == 0.0f) {
			start_angle = 269;
			end_angle = 271;
		}
		for (int i = start_angle; i <= end_angle; i++) {

			V_square = (G * Dx * Dx)
					/ (2 * Dy * Math.cos(Math.toRadians(i))
							* Math.cos(Math.toRadians(i)) + 2
							* Dx
							* Math.sin(Math.toRadians(i))
							* Math.cos(Math.toRadians(i)));
			if (V_square < 0)
				continue;

			double v = Math.sqrt(V_square);
			double t = Dx / (Math.cos(Math.toRadians(i)) * v);

			if (t <= 0)
				continue;
			if ((t < EnemyTank.min_limit_for_enemy_bullet_fly)
					|| (v > EnemyTank.max_speed_for_enemy_bullet_fly))
				continue;
			if (t < min_t) {
				min_t = t;
				isFound = true;
				candidate_v = v;
				candidate_radian = Math.toRadians(i);
			}
		}

		if (!isFound)
			return false;
		else {
			resultRadianAndVelocity[0] = (float) candidate_radian;
			resultRadianAndVelocity[1] = (float) candidate_v;
		}
		return true;
	}

	/**
	 * Zero horizontal acceleration, matching getIsBulletAffectedByWind.
	 */
	public float getNewBulletAcceleracyX() {
		return 0.0f;
	}

	/**
	 * The angle search casts this to PlayTank, so it must return one.
	 */
	public Object getSpecificTarget() {
		return this.getGameScene().getPlayTank();
	}

	@Override
	public TextureRegion getBulletTR() {
		return ResourceManager.getInstance().textureRegionBullet;
	}

}
