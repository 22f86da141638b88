// Stand-in for AndEngine's RectangleParticleEmitter (stubs/).
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	/**
	 * Keeps no size or centre, unlike AndEngine.
	 */
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
	}
}
