// Stand-in for AndEngine's RotationParticleInitializer (stubs/): the starting rotation of particles; accepted, not simulated.
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
