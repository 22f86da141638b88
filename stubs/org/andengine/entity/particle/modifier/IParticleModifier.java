// Stand-in for AndEngine's IParticleModifier (stubs/): a change applied to live particles.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * No onUpdateParticle method is declared, unlike AndEngine's.
 */
public interface IParticleModifier<T> extends IParticleInitializer<T> {
}
