// Stand-in for AndEngine's DelayModifier (stubs/): only lets its time pass.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onApply(final float pFraction, final Entity pEntity) {
	}
}
