// Stand-in for AndEngine's ScaleModifier (stubs/).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX,
			final float pFromScaleY, final float pToScaleY) {
		super(pDuration);
		mFromX = pFromScaleX;
		mToX = pToScaleX;
		mFromY = pFromScaleY;
		mToY = pToScaleY;
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
		pEntity.setScaleX(between(mFromX, mToX, pFraction));
		pEntity.setScaleY(between(mFromY, mToY, pFraction));
	}
}
