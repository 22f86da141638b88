// Stand-in for AndEngine's IFont (stubs/): what text needs of a font.
package org.andengine.opengl.font;

public interface IFont {
	float getSize();
}
