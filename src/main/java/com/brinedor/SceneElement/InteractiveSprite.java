/*
 * A sprite whose touch response is delegated to a handler that can be set or cleared at run time,
 * so its touch behaviour changes without subclassing.
 */
package com.brinedor.SceneElement;

import com.brinedor.InteractiveSpriteHandlerInterface;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InteractiveSprite extends Sprite{
	public InteractiveSpriteHandlerInterface theOnAreaTouchedHandler = null;

	public InteractiveSprite(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
	
	public void registOnAreaTouchedHandler(InteractiveSpriteHandlerInterface aHandler){
		theOnAreaTouchedHandler = aHandler;
	}
	
	public void unRegistOnAreaTouchedHandler(){
		theOnAreaTouchedHandler = null;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY){
		// With no handler, the touch is reported as not handled (false) and can pass on; otherwise
		// the handler's result is returned as is.
		return theOnAreaTouchedHandler == null ? false : theOnAreaTouchedHandler.handleOnAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
