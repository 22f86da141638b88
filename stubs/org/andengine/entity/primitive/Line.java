// Stand-in for AndEngine's Line (stubs/): a segment from (x, y) to (x2, y2) that can test whether
// it crosses another.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	private float mX2, mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		setPosition(pX1, pY1, pX2, pY2);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		setPosition(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	/** True when the two segments share a point, their ends included. */
	public boolean collidesWith(final Line pOther) {
		// Only another Line can be tested here, whereas AndEngine's Line.collidesWith takes any
		// shape and also handles rectangles.
		final float d1 = side(pOther.mX, pOther.mY, pOther.mX2, pOther.mY2, mX, mY);
		final float d2 = side(pOther.mX, pOther.mY, pOther.mX2, pOther.mY2, mX2, mY2);
		final float d3 = side(mX, mY, mX2, mY2, pOther.mX, pOther.mY);
		final float d4 = side(mX, mY, mX2, mY2, pOther.mX2, pOther.mY2);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && onSegment(pOther.mX, pOther.mY, pOther.mX2, pOther.mY2, mX, mY))
				|| (d2 == 0 && onSegment(pOther.mX, pOther.mY, pOther.mX2, pOther.mY2, mX2, mY2))
				|| (d3 == 0 && onSegment(mX, mY, mX2, mY2, pOther.mX, pOther.mY))
				|| (d4 == 0 && onSegment(mX, mY, mX2, mY2, pOther.mX2, pOther.mY2));
	}

	private static float side(final float ax, final float ay, final float bx, final float by, final float px, final float py) {
		return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
	}

	private static boolean onSegment(final float ax, final float ay, final float bx, final float by, final float px, final float py) {
		return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
	}
}
