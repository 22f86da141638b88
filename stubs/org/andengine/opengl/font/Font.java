// Stand-in for AndEngine's Font (stubs/): only its size is kept, for text sizes; no glyphs are
// rendered.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	private final float mSize;

	public Font(final Typeface pTypeface, final float pSize, final int pColor) {
		mSize = pSize;
	}

	@Override
	public float getSize() {
		return mSize;
	}

	public void load() {
	}
}
