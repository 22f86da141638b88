// Stand-in for AndEngine's TextureManager (stubs/): nothing is uploaded, so it is empty.
package org.andengine.opengl.texture;

public class TextureManager {
}
