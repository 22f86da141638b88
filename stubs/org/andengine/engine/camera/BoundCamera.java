// Stand-in for AndEngine's BoundCamera (stubs/): a camera; bounds are not enforced here.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
