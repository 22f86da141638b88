// Stand-in for AndEngine's AccelerationParticleInitializer (stubs/): the starting acceleration of particles; accepted, not simulated.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
