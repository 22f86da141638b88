// Stand-in for AndEngine's OffCameraExpireParticleModifier (stubs/): holds the camera whose
// rectangle particles would expire outside of.
package org.andengine.entity.particle.modifier;

import org.andengine.engine.camera.Camera;

public class OffCameraExpireParticleModifier<T> implements IParticleModifier<T> {
	private final Camera mCamera;

	public OffCameraExpireParticleModifier(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
