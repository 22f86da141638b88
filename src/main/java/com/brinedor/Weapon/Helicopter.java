/*
 * Models an airborne enemy that drops bullets from the bottom-left corner of its sprite toward the
 * player tank. The constructor loads the sprite and two collision bitmaps, one as drawn and one
 * mirrored, and initialize() attaches the sprite and picks the bitmap that matches the facing. A
 * timed-fire timeout sets a fire trigger; tryTimedFire() then solves for a firing angle and speed,
 * fires once with them, and puts the previous values back. Base-frame Y and the 1117.5 line
 * convert between an upward base frame and the downward scene frame for positioning.
 */
package com.brinedor.Weapon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.ConstantsInterface;
import com.brinedor.Handler.MoveWeaponHandler;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.GameScene;
import com.brinedor.SceneElement.Bullet;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.StreamUtils;

public class Helicopter extends EnemyWeapon
{
	public Sprite helicopterSprite;
	public Bitmap currentBitmap;
	public Bitmap faceBitmap;
	public Bitmap mirrorBitmap;
	public float bulletRadian;
	private MoveWeaponHandler theMoveWeaponHandler;

	public Helicopter(GameScene aScene, float aInitBaseX, float aInitBaseY, boolean aIsFaceRight, MoveWeaponHandler aMoveHandler, float score) {
		super(aScene, aInitBaseX, aInitBaseY, aIsFaceRight, score);
		theMoveWeaponHandler = aMoveHandler;
		InputStream in = null;
		// The sprite starts at (-1000, -1000), off screen, until updateSpritePosition() places it.
		helicopterSprite = new Sprite(-1000, -1000,
				ResourceManager.getInstance().textureRegionObstacleHelicopter,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());

		try {
			in = CanonAndEngineMainActivity.getInstance().getAssets().open("img/helicopter_public_domain.png");
			faceBitmap = BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
		} finally {
			StreamUtils.close(in);
		}

		// The mirrored copy is built with a horizontal -1 scale so pixel collision still lines up
		// when the sprite is flipped.
		currentBitmap = faceBitmap;
		Matrix matrixMirror = new Matrix();
		matrixMirror.preScale(-1.0f, 1.0f);
		mirrorBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceBitmap.getWidth(), faceBitmap.getHeight(), matrixMirror, false);
	}

	@Override
	public void initialize() {
		super.initialize();
		if (theMoveWeaponHandler != null) {
			theMoveWeaponHandler.associateWithWeapon(this);
		}

		getGameScene().attachChild(helicopterSprite);
		helicopterSprite.setVisible(true);

		// The unflipped sprite and faceBitmap are used when not facing right; facing right flips
		// the sprite and uses mirrorBitmap.
		if (!getInitIsFaceRight()) {
			setIsFaceRight(false);
			helicopterSprite.setFlippedHorizontal(false);
			currentBitmap = faceBitmap;
		} else {
			setIsFaceRight(true);
			helicopterSprite.setFlippedHorizontal(true);
			currentBitmap = mirrorBitmap;
		}

		// Only one axis is scaled, chosen by scaleXY: 0 scales X, any other value scales Y.
		if (CanonAndEngineMainActivity.scaleXY == 0) {
			setScaleX(CanonAndEngineMainActivity.scaleFactor);
		} else {
			setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
	}

	@Override
	public void uninitialize() {
		getGameScene().detachChild(helicopterSprite);
		// The bitmaps are recycled here and no longer hold usable pixels, so hitByBullet() must
		// not run after this.
		faceBitmap.recycle();
		mirrorBitmap.recycle();
		super.uninitialize();
	}

	@Override
	public void timedFireTimeOut() {
		if (!getIsExploded()) {
			triggerTimedFire(); // first triggerTimedFire
			// While moving, the trigger stays set so a later tryTimedFire() call can fire.
			if (!getIsMoving()) { // if is not moving, then immediately try to fire
				tryTimedFire();
			}
		}
	}

	@Override
	public void tryTimedFire() {
		if (!getIsExploded() && getIsTimedFireTriggered()) {
			// distance to the target and gravity used to pick the firing radian and velocity
			float Dx = ((PlayTank) getSpecificTarget()).getWeaponCenterX() - getNewBulletCenterX();
			float Dy = ((PlayTank) getSpecificTarget()).getWeaponCenterY() - getNewBulletCenterY();
			// G is the vertical acceleration a new bullet gets; horizontal acceleration is 0 and
			// wind is ignored, so only gravity shapes the aim.
			float G = getNewBulletAcceleracyY();
			float[] radianAndVelocity = new float[2];
			// If no angle and speed reach the target, nothing fires and the trigger stays set for
			// a retry.
			if (EnemyTank.chooseFastestRadianAndVelocity_RadianDoesNotAffectBulletInitPosition(radianAndVelocity, Dx, Dy, G)) {
				// save previous bulletRadian and absoluteVelocity
				float savedBulletRadian = bulletRadian;
				float savedAbsoluteVelocity = getAbsoluteVelocity();

				// temp config velocity and bulletRadian
				bulletRadian = radianAndVelocity[0];
				// fire() reads bulletRadian and the velocity while it builds the bullet, so both
				// must be set before the call and restored after it.
				setAbsoluteVelocity(radianAndVelocity[1]);
				if (fire()) {
					// The trigger is cleared only when a bullet actually left; a refused fire
					// keeps it for the next attempt.
					cancelTimedFireTrigger();
				}

				// restore bulletRadian and absVelocity
				bulletRadian = savedBulletRadian;
				setAbsoluteVelocity(savedAbsoluteVelocity);
			}
		}
	}

	@Override
	public float getNewBulletCenterX() {
		return helicopterSprite.getX();
	}

	@Override
	public float getNewBulletCenterY() {
		// Bottom-left of the sprite: top-left Y plus its height, since scene Y grows downward.
		return helicopterSprite.getY() + helicopterSprite.getHeight();
	}

	@Override
	public float getNewBulletVelocityX() {
		return getBulletVelocity() * (float) Math.cos(bulletRadian);
	}

	@Override
	public float getNewBulletVelocityY() {
		// Negated sine because scene Y grows downward: radian 0 gives a horizontal shot, and PI/2
		// gives vx about 0 and vy = -velocity, straight up.
		return getBulletVelocity() * (float) - Math.sin(bulletRadian);
	}

	@Override
	public float getExplodeCenterX() {
		return helicopterSprite.getX() + helicopterSprite.getWidth() / 2.0f;
	}

	@Override
	public float getExplodeCenterY() {
		return helicopterSprite.getY() + helicopterSprite.getHeight() / 2.0f;
	}

	@Override
	public void updateSpritePosition() {
		// Base-frame Y counts upward from the 1117.5 line, so the sprite's top is that line minus
		// its height minus baseY.
		helicopterSprite.setPosition(getBaseFrameX(), 1117.5f - helicopterSprite.getHeight() - getBaseFrameY());
	}

	@Override
	public boolean getIsBulletAffectedByWind() {
		return false;
	}

	@Override
	public void turnAround() {
		if (!getIsExploded()) {
			if (getIsFaceRight()) {
				setIsFaceRight(false);
				helicopterSprite.setFlippedHorizontal(false);
				currentBitmap = faceBitmap;
			} else {
				setIsFaceRight(true);
				helicopterSprite.setFlippedHorizontal(true);
				currentBitmap = mirrorBitmap;
			}
		}
	}

	@Override
	public float getNewBulletAcceleracyX() {
		return 0;
	}

	@Override
	public float getWidth() {
		return helicopterSprite.getWidth();
	}

	@Override
	public float getHeight() {
		return helicopterSprite.getHeight();
	}

	@Override
	public Object getSpecificTarget() {
		return getGameScene().getPlayTank();
	}

	@Override
	public TextureRegion getBulletTR() {
		return ResourceManager.getInstance().textureRegionBullet;
	}

	@Override
	public float getWeaponCenterX() {
		return helicopterSprite.getX() + helicopterSprite.getWidth() / 2.0f;
	}

	@Override
	public float getWeaponCenterY() {
		return helicopterSprite.getY() + helicopterSprite.getHeight() / 2.0f;
	}

	@Override
	public void setWeaponCenter(float pX, float pY) {
		// Inverse of updateSpritePosition(): with height 100 and pY 500, baseY = 1117.5 - 550 =
		// 567.5, which puts the sprite top at 450 and its center back at 500.
		setWeaponPositionInBaseFrame(pX - helicopterSprite.getWidth() / 2.0f, 1117.5f - (pY + helicopterSprite.getHeight() / 2.0f));
	}

	@Override
	public float getTopLeftConnerX() {
		return helicopterSprite.getX();
	}

	@Override
	public float getTopLeftConnerY() {
		return helicopterSprite.getY();
	}

	@Override
	public boolean hitByBullet(Bullet aBullet, float[] intersectXY) {
		// currentBitmap must match the current facing, which is why initialize() and turnAround() switch
		// it together with the sprite flip.
		return ConstantsInterface.checkBulletSpriteContact(aBullet, helicopterSprite, currentBitmap, intersectXY);
	}

	@Override
	public void setScaleX(float scaleX) {
		helicopterSprite.setScaleX(scaleX);
		// The annotation text is scaled along with the sprite so it keeps matching the sprite's
		// size.
		getAnnotationText().setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		helicopterSprite.setScaleY(scaleY);
		getAnnotationText().setScaleY(scaleY);
	}

	@Override
	public void explode() {
		super.explode();
		helicopterSprite.setVisible(false);
		getGameScene().detachChild(helicopterSprite);
	}

}
