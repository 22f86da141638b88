// Stand-in for AndEngine's SequenceEntityModifier (stubs/): runs its modifiers in turn, handing
// each one the time the one before it left over.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (!isFinished() && remaining > 0) {
			final IEntityModifier current = mModifiers[mCurrent];
			remaining -= current.onUpdate(remaining, pItem);
			if (current.isFinished() && ++mCurrent == mModifiers.length) {
				super.onUpdate(0, pItem);
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
