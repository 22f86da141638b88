// Stand-in for AndEngine's Entity (stubs/): a node with parent, children in attach order, position,
// size, scale and rotation about their centres, colour, visibility, update handlers and modifiers.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Nothing is drawn in this stub: colour, alpha and visibility are only stored, while AndEngine
 * renders the tree with them.
 */
public class Entity implements IEntity {
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	protected float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mRotation, mRotationCenterX, mRotationCenterY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;

	public Entity() {
	}

	protected Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		// Like AndEngine's rectangular shapes: scale and rotate about the centre by default.
		mScaleCenterX = mRotationCenterX = pWidth / 2;
		mScaleCenterY = mRotationCenterY = pHeight / 2;
	}

	// ---- tree ----
	@Override
	public void attachChild(final IEntity pEntity) {
		// Only Entity children work here, because any other IEntity fails this cast; AndEngine
		// accepts any IEntity.
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final IEntity child : mChildren) {
			((Entity) child).mParent = null;
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && ((Entity) mParent).detachChild(this);
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public IEntity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	// ---- position, size, scale, rotation ----
	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pX, final float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public void setScaleCenterX(final float pX) {
		mScaleCenterX = pX;
	}

	public void setScaleCenterY(final float pY) {
		mScaleCenterY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pDegrees) {
		mRotation = pDegrees;
	}

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public void setRotationCenterX(final float pX) {
		mRotationCenterX = pX;
	}

	public void setRotationCenterY(final float pY) {
		mRotationCenterY = pY;
	}

	/**
	 * Undoes, from the scene down to this entity, each translation, rotation (clockwise degrees, y
	 * down) about the rotation centre and scale about the scale centre.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// There is no skew step here, unlike AndEngine, whose entities can also skew about a skew
		// centre.
		final float[] p = mParent == null ? new float[] { pX, pY }
				: ((Entity) mParent).convertSceneToLocalCoordinates(pX, pY);
		float x = p[0] - mX;
		float y = p[1] - mY;
		if (mRotation != 0) {
			final double r = Math.toRadians(-mRotation);
			final float dx = x - mRotationCenterX;
			final float dy = y - mRotationCenterY;
			x = (float) (dx * Math.cos(r) - dy * Math.sin(r)) + mRotationCenterX;
			y = (float) (dx * Math.sin(r) + dy * Math.cos(r)) + mRotationCenterY;
		}
		p[0] = (x - mScaleCenterX) / mScaleX + mScaleCenterX;
		p[1] = (y - mScaleCenterY) / mScaleY + mScaleCenterY;
		return p;
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	// ---- colour and visibility ----
	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void setRed(final float pRed) {
		mRed = pRed;
	}

	public void setGreen(final float pGreen) {
		mGreen = pGreen;
	}

	public void setBlue(final float pBlue) {
		mBlue = pBlue;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	// ---- updates ----
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Handlers, modifiers and children may be added or removed by the callbacks run here: each
	 * pass walks a copy and skips what has left in the meantime.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			if (((Entity) child).mParent == this) {
				((Entity) child).onUpdate(pSecondsElapsed);
			}
		}
	}
}
