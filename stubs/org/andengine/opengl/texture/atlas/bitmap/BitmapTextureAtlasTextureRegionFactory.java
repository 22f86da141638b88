// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (stubs/): the game only sets its
// asset base path, which nothing here reads.
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlasTextureRegionFactory {
	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
