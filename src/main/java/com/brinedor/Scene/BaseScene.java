/*
 * Base for game scenes. Subclasses supply setup, teardown and key handling, and each scene acts as
 * its own touch listener.
 */
package com.brinedor.Scene;

import android.view.KeyEvent;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;

public abstract class BaseScene extends Scene implements IOnSceneTouchListener
{

	public abstract void initialize();

	public abstract void uninitialize();

	public abstract boolean onKeyDown(final int keyCode, final KeyEvent event);

}
