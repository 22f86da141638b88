// Stand-in for AndEngine's FontManager (stubs/): nothing is uploaded, so it is empty.
package org.andengine.opengl.font;

public class FontManager {
}
