// Stand-in for AndEngine's FadeOutModifier (stubs/): alpha from 1 to 0.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class FadeOutModifier extends EntityModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
		pEntity.setAlpha(1 - pFraction);
	}
}
