// Stand-in for AndEngine's HUD (stubs/): a scene laid over the camera, in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	/** The engine offers this HUD touches in the camera's coordinates already. */
	public void setCamera(final Camera pCamera) {
	}
}
