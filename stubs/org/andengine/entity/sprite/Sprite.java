// Stand-in for AndEngine's Sprite (stubs/): a textured rectangle, the size of its texture region,
// that can be a touch area.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {
	private final ITextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Mirrors only the drawn texture; the geometry stays as it is. */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}

	public boolean isFlippedHorizontal() {
		return mFlippedHorizontal;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
