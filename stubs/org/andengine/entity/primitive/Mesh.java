// Stand-in for AndEngine's Mesh (stubs/): only its draw modes are used.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;

public class Mesh extends Entity {
	public enum DrawMode {
		/**
		 * AndEngine's DrawMode has more modes, such as POINTS and TRIANGLES.
		 */
		TRIANGLE_FAN, LINE_STRIP
	}
}
