// Stand-in for AndEngine's Font (stubs/): a typeface at a size and colour; no glyphs are rendered.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(final Typeface pTypeface, final float pSize, final int pColor) {
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	@Override
	public float getSize() {
		return mSize;
	}

	public void load() {
	}
}
