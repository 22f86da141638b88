// Stand-in for AndEngine's HUD (stubs/): a scene laid over the camera, in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	private Camera mCamera;

	public HUD() {
		setBackgroundEnabled(false);
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}
}
