// Stand-in for an AndEngine poly-line primitive (stubs/): nothing is drawn, so its vertices are
// not kept.
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PolyLine extends Mesh {
	public PolyLine(final float pX, final float pY, final float[] pVertexX, final float[] pVertexY,
			final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawMode pDrawMode) {
		setPosition(pX, pY);
	}

	public void updateVertices(final float[] pVertexX, final float[] pVertexY) {
	}
}
