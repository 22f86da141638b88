// Stand-in for AndEngine's SpriteParticleSystem (stubs/): an entity that keeps only its spawn
// flag; no particles are simulated or drawn.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	private boolean mParticlesSpawnEnabled = true;

	/**
	 * Ignores every argument and spawns nothing; AndEngine emits up to pParticlesMaximum sprites
	 * from the emitter.
	 */
	public SpriteParticleSystem(final BaseParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pInitializer) {
	}

	public void addParticleModifier(final IParticleModifier<Sprite> pModifier) {
	}

	public void setParticlesSpawnEnabled(final boolean pEnabled) {
		mParticlesSpawnEnabled = pEnabled;
	}
}
