// Stand-in for an AndEngine poly-line primitive (stubs/): keeps its vertices.
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PolyLine extends Mesh {
	private float[] mVertexX, mVertexY;

	public PolyLine(final float pX, final float pY, final float[] pVertexX, final float[] pVertexY,
			final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawMode pDrawMode) {
		setPosition(pX, pY);
		updateVertices(pVertexX, pVertexY);
	}

	public void updateVertices(final float[] pVertexX, final float[] pVertexY) {
		mVertexX = pVertexX.clone();
		mVertexY = pVertexY.clone();
	}
}
