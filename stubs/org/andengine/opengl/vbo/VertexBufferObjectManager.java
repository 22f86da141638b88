// Stand-in for AndEngine's VertexBufferObjectManager (stubs/): nothing is drawn, so it is empty.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
