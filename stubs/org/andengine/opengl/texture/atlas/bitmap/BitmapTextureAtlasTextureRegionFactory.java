// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (stubs/): only its asset base
// path is set by the game.
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
