/*
 * Holds a static test of a bullet against a sprite. It checks the drawn bounds first and then,
 * when a bitmap is given, the image's transparency at the hit point.
 */
package com.brinedor;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.brinedor.SceneElement.Bullet;

import org.andengine.entity.sprite.Sprite;

public interface ConstantsInterface {

	/**
	 * True when the bullet's centre lies on the sprite as drawn (position, parents, scale and
	 * rotation) and, if a bitmap of the sprite's image is given, over one of its pixels that is
	 * not fully transparent. The local point is scaled to the bitmap's size, so a 333 wide sprite
	 * and its 333 wide bitmap map pixel to pixel. On contact the bullet's centre is written to
	 * intersectXY.
	 */
	public static boolean checkBulletSpriteContact(Bullet aBullet, Sprite aSprite, Bitmap aBitmap, float[] intersectXY) {
		final float x = aBullet.getBulletCenterX();
		final float y = aBullet.getBulletCenterY();
		if (!aSprite.contains(x, y)) {
			return false;
		}
		if (aBitmap != null) {
			final float[] local = aSprite.convertSceneToLocalCoordinates(x, y);
			// Clamped because a point on the far edge maps one past the last column: sprite width
			// 100, bitmap width 50 and local x 100 give 50, clamped to 49.
			final int pixelX = Math.min((int) (local[0] * aBitmap.getWidth() / aSprite.getWidth()), aBitmap.getWidth() - 1);
			final int pixelY = Math.min((int) (local[1] * aBitmap.getHeight() / aSprite.getHeight()), aBitmap.getHeight() - 1);
			if (Color.alpha(aBitmap.getPixel(pixelX, pixelY)) == 0) {
				return false;
			}
		}
		// Written only on contact, so intersectXY needs at least two slots.
		intersectXY[0] = x;
		intersectXY[1] = y;
		return true;
	}
}
