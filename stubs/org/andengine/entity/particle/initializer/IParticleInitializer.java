// Stand-in for AndEngine's IParticleInitializer (stubs/): a setting for new particles.
package org.andengine.entity.particle.initializer;

/**
 * No onInitializeParticle method is declared, unlike AndEngine's interface.
 */
public interface IParticleInitializer<T> {
}
