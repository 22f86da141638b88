// Stand-in for AndEngine's FadeInModifier (stubs/): alpha from 0 to 1.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class FadeInModifier extends EntityModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
		pEntity.setAlpha(pFraction);
	}
}
