// Stand-in for AndEngine's TextureOptions (stubs/): filter and wrap settings; nothing is drawn, so
// they are not kept.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR,
			GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR,
			GLES20.GL_REPEAT, GLES20.GL_REPEAT, false);

	public TextureOptions(final int pMinFilter, final int pMagFilter, final int pWrapS, final int pWrapT,
			final boolean pPreMultiplyAlpha) {
	}
}
