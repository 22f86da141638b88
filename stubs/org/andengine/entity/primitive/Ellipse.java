// Stand-in for an AndEngine ellipse primitive (stubs/): a dot placed at its position.
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ellipse extends Mesh {
	public Ellipse(final float pX, final float pY, final float pRadiusA, final float pRadiusB, final float pLineWidth,
			final int pSegments, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawMode pDrawMode) {
		setPosition(pX, pY);
	}
}
