// Stand-in for AndEngine's Text (stubs/): a string in a font; its size follows the font size and
// the text (fixed-advance glyphs, 0.6 of the font size wide, lines 1.2 of it high).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final IFont mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
		setScaleCenter(mWidth / 2, mHeight / 2);
		setRotationCenter(mWidth / 2, mHeight / 2);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		// Text longer than pCharactersMaximum is accepted here, whereas AndEngine's setText throws
		// an OutOfCharactersException.
		mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		mWidth = longest * mFont.getSize() * 0.6f;
		mHeight = lines.length * mFont.getSize() * 1.2f;
	}
}
