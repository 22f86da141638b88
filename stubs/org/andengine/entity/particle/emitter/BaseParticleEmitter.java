// Stand-in for AndEngine's particle emitter base (stubs/): no particles are simulated, so the
// centre the game sets is not kept.
package org.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter {
	public void setCenter(final float pCenterX, final float pCenterY) {
	}
}
