/*
 * A single callback that a touchable sprite forwards its touches to, with the position local to
 * the touched area.
 */
package com.brinedor;

import org.andengine.input.touch.TouchEvent;

/**
 * Touch behaviour handed to an InteractiveSprite; it answers whether the touch was taken.
 */
public interface InteractiveSpriteHandlerInterface {
	public boolean handleOnAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
