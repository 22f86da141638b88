/*
 * Implements the player's tank, aimed by touch and powered from a control HUD. A touch above the
 * turret pivot sets the turret angle, and each angle, power, wind or position change redraws a
 * 20-dot trajectory preview and tells the HUD the new values. Firing is gated by an optional
 * reload indicator, and timed fire does nothing, since this tank has no automatic target. The dot
 * list is filled in initialize() before the parent initializes and is emptied in uninitialize(),
 * because every preview update indexes all 20 entries.
 */
package com.brinedor.Weapon;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.InteractiveSpriteHandlerInterface;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.SceneElement.ControlHUD;
import com.brinedor.SceneElement.ReloadIndicator;

import java.util.ArrayList;

import org.andengine.entity.primitive.Ellipse;
import org.andengine.entity.primitive.Mesh;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class PlayTank extends Tank
{
	private final int numberOfTurretPredictionDots = 20;
	private ArrayList<Ellipse> turretPredictionLine = new ArrayList<Ellipse>();
	private ControlHUD theControlHUD; // may be null
	private ReloadIndicator theReloadIndicator = null; // may be null

	public PlayTank(BasePlayScene aScene, float aInitBaseX, float aInitBaseY, boolean aInitFaceRight, float score) {
		super(aScene, aInitBaseX, aInitBaseY, aInitFaceRight, score);

		tankTurretSprite.registOnAreaTouchedHandler(new InteractiveSpriteHandlerInterface() {

			@Override
			public boolean handleOnAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Scene Y grows downward, so h is the height of the touch above the rotation
				// center. Only touches above it change the angle, and none once exploded.
				float h = turrentRotationCenterInParentViewY - pSceneTouchEvent.getY();
				// b is the horizontal offset from the pivot; for example, a touch 100 right and
				// 100 above the pivot gives atan2(100, 100) = PI/4.
				float b = pSceneTouchEvent.getX() - turrentRotationCenterInParentViewX;
				if (h > 0 && !getIsExploded()) {
					float rotationAngle = (float) Math.atan2(h, b); // radian
					if (rotationAngle >= 0) {
						setTurretAngle(rotationAngle);
					} else {
						setTurretAngle((float) Math.PI + rotationAngle);
					}
				}

				// The turret rotation and preview are redrawn on the engine update thread rather
				// than the touch thread, and the event is always reported as handled.
				CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						setTurretRotation();
					}

				});
				return true;
			}

		});

	}

	public void addReloadIndicator(ReloadIndicator aReloadInd) {
		theReloadIndicator = aReloadInd;
	}

	@Override
	public void initialize() {
		// The dots must exist before super.initialize(), because clearTurretPredictionLine()
		// indexes every entry and may be reached from overridden updates.
		for (int i = 0; i < numberOfTurretPredictionDots; i++) {
			Ellipse aEllipse = new Ellipse(-1000, -1000, 6, 6, 1, 10,
					CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager(), Mesh.DrawMode.TRIANGLE_FAN);
			aEllipse.setColor(1, 0.980392f, 0.980392f);
			turretPredictionLine.add(aEllipse);
		}

		super.initialize();
		setTurretPredictionLine();
	}

	@Override
	public void uninitialize() {
		// initialize() refills the list, so each initialize/uninitialize pair keeps exactly
		// numberOfTurretPredictionDots entries. The old dots are detached before they are dropped.
		clearTurretPredictionLine();
		turretPredictionLine.clear();
		super.uninitialize();
	}

	@Override
	public boolean fire() {
		boolean isFired;
		// A fire that is not ready is refused without calling the parent; the indicator reloads
		// only after a shot actually leaves.
		if (theReloadIndicator != null && !theReloadIndicator.getIsReady()) {
			isFired = false;
		} else {
			isFired = super.fire();
			if (isFired && theReloadIndicator != null) {
				theReloadIndicator.reload();
			}
		}
		return isFired;
	}

	public void setControlHUD(ControlHUD aControlHUD) {
		theControlHUD = aControlHUD;
		if (theControlHUD != null) {
			// The HUD gets the current power and the angle in degrees as soon as it is attached,
			// not only after the next change.
			theControlHUD.notifyPower(super.getBulletVelocity());
			theControlHUD.notifyAngle((float) Math.toDegrees(getTurretAngle()));
		}
	}

	public synchronized void changePowerByControlHUD(float increasedPower) {
		if (!getIsExploded()) {
			setAbsoluteVelocity(getBulletVelocity() + increasedPower);
			// Power is clamped to 0..2000: 1990 plus 20 becomes 2000, and a result below zero
			// becomes 0.
			if (getBulletVelocity() <= 0) {
				setAbsoluteVelocity(0);
			}
			if (getBulletVelocity() >= 2000) {
				setAbsoluteVelocity(2000);
			}
			if (theControlHUD != null) {
				theControlHUD.notifyPower(super.getBulletVelocity());
			}
			setTurretPredictionLine();
		}
	}

	public void tellControlHUDAngle(float aAngle) {
		if (theControlHUD != null) {
			theControlHUD.notifyAngle(aAngle);
		}
	}

	@Override
	public synchronized void setTurretRotation() {
		super.setTurretRotation();
		setTurretPredictionLine();
		tellControlHUDAngle((float) Math.toDegrees(getTurretAngle()));
	}

	@Override
	public void updateSpritePosition() {
		super.updateSpritePosition();
		setTurretPredictionLine();
	}

	public void clearTurretPredictionLine() {
		for (int i = 0; i < numberOfTurretPredictionDots; i++) {
			Ellipse aEllipse = turretPredictionLine.get(i);
			// Only attached dots are detached and parked off screen at (-1000, -1000); dots never
			// drawn are left as they are.
			if (aEllipse.hasParent()) {
				aEllipse.detachSelf();
				aEllipse.setPosition(-1000, -1000);
			}

		}
	}

	@Override
	public void explode() {
		super.explode();
		clearTurretPredictionLine();
	}

	@Override
	public void timedFireTimeOut() {
		// do nothing
	}

	@Override
	public void tryTimedFire() {
		// do nothing
	}

	@Override
	public void updateWindStrength(float windStrength) {
		super.updateWindStrength(windStrength);
		setTurretPredictionLine();
	}

	public void setTurretPredictionLine() {
		if (!getIsExploded()) {
			clearTurretPredictionLine();

			// The dots sample the bullet's path x = x0 + v cos(a) t + ax t²/2 and y = y0 - v
			// sin(a) t + ay t²/2 at t = 0.2, 0.4 and so on, up to 20 dots, or 4 s.
			float predictionTime = 0.2f;
			float predictionGap = 0.2f; // seconds
			// The line starts at the turret tip: the rotation center plus (turret width - pivot
			// offset) times scale along the turret angle.
			float currentX = (float) (turrentRotationCenterInParentViewX +
					(tankTurretSprite.getWidth() - TURRENT_ROTATION_CENTER_X_OFFSET) * tankTurretSprite.getScaleX() * Math.cos(getTurretAngle()));
			float currentY = (float) (turrentRotationCenterInParentViewY -
					(tankTurretSprite.getWidth() - TURRENT_ROTATION_CENTER_X_OFFSET) * tankTurretSprite.getScaleX() * Math.sin(getTurretAngle()));
			float predictionX = (float) (getBulletVelocity() * Math.cos(getTurretAngle())) * predictionTime + currentX +
					(getCurrentAcceleracyX() * predictionTime * predictionTime) / 2.0f;
			float predictionY = -(float) (getBulletVelocity() * Math.sin(getTurretAngle())) * predictionTime + currentY +
					(getCurrentAcceleracyY() * predictionTime * predictionTime) / 2.0f;
			int currentDotIndex = 0;
			// Plotting stops at the first point past the right limit of 2800 or at or below the
			// 1117.5 line; for example, speed 500 at angle 0 with no acceleration places a dot
			// every 100 units to the right of the tip.
			while (predictionX < 2800.0f && predictionY < 1117.5f &&
					currentDotIndex < numberOfTurretPredictionDots) {
				Ellipse aEllipse = turretPredictionLine.get(currentDotIndex);
				aEllipse.setPosition(predictionX, predictionY);
				getGameScene().attachChild(aEllipse);

				predictionTime += predictionGap;
				predictionX = (float) (getBulletVelocity() * Math.cos(getTurretAngle())) * predictionTime + currentX +
						(getCurrentAcceleracyX() * predictionTime * predictionTime) / 2.0f;
				predictionY = -(float) (getBulletVelocity() * Math.sin(getTurretAngle())) * predictionTime + currentY +
						(getCurrentAcceleracyY() * predictionTime * predictionTime) / 2.0f;
				currentDotIndex++;
			}
		} else {
			clearTurretPredictionLine();
		}
	}

	@Override
	public Object getSpecificTarget() {
		// A null target means this tank is never aimed automatically, which matches the empty
		// timed-fire methods.
		return null;
	}

	@Override
	public TextureRegion getBulletTR() {
		return ResourceManager.getInstance().textureRegionBullet;
	}

	@Override
	public boolean getIsBulletAffectedByWind() {
		return true;
	}

}
