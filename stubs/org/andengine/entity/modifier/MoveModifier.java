// Stand-in for AndEngine's MoveModifier (stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
			final float pToY) {
		super(pDuration);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
		pEntity.setPosition(between(mFromX, mToX, pFraction), between(mFromY, mToY, pFraction));
	}
}
