// Stand-in for AndEngine's modifier base (stubs/): runs for its duration, then calls
// onModifierFinished; reset() starts it over.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * No listener or start callback exists here, unlike AndEngine, whose modifiers can notify a
 * listener when they start and when they finish.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	protected EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onApply(mDuration == 0 ? 1 : mSecondsElapsed / mDuration, (Entity) pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	/** Sets the entity's property for the given fraction (0..1) of the duration. */
	protected abstract void onApply(float pFraction, Entity pEntity);

	protected void onModifierFinished(final IEntity pItem) {
	}

	protected static float between(final float pFrom, final float pTo, final float pFraction) {
		return pFrom + (pTo - pFrom) * pFraction;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}
}
