/*
 * Gives each Robolectric test a freshly started activity. Its helpers turn camera coordinates into
 * view pixels, walk entity parents to find on-screen centres, and collect a scene's direct
 * children of one type.
 */
package com.brinedor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the launcher activity on an 800x405 landscape screen and plays it as a person would:
 * touches on its view, keys on the activity, and game time through the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h405dp-land")
public abstract class GameTestBase {
	protected CanonAndEngineMainActivity activity;

	@Before
	public void startActivity() {
		// setup drives create, start and resume, so the engine, resources and main menu exist
		// before each test.
		activity = Robolectric.buildActivity(CanonAndEngineMainActivity.class).setup().get();
	}

	protected View view() {
		// The content frame's first child is the view the engine draws into and takes touches
		// from.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected void idle(float seconds) {
		// Advances the paused main looper's clock and runs everything that falls due within it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	protected void touchPixels(int action, float pixelX, float pixelY) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, pixelX, pixelY, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A touch at camera coordinates, turned into the view's pixels. */
	protected void touch(int action, float x, float y) {
		Camera camera = activity.getEngine().getCamera();
		// Example: with a 2800 wide camera on an 800 pixel view, x 700 lands on pixel 200.
		touchPixels(action, x * view().getWidth() / camera.getWidth(), y * view().getHeight() / camera.getHeight());
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of an unscaled, unrotated entity, wherever its parents put it. */
	protected void tap(Entity entity) {
		float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
		// Adds each ancestor's position, the scene's included. Scale and rotation are not applied.
		for (Entity e = entity; e != null; e = (Entity) e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		tap(x, y);
	}

	protected void key(int keyCode) {
		// Sends only the down event, with no matching up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	protected static <T> List<T> children(Entity parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Looks at direct children only, kept in child order.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				found.add(type.cast(parent.getChildByIndex(i)));
			}
		}
		return found;
	}
}
