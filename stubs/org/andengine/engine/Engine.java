// Stand-in for AndEngine's Engine (stubs/): holds the camera and scene, runs queued work, then the
// scene, then the camera's HUD at a fixed step from the main Looper, and maps view touches to them.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {
	/** Seconds of game time per update; one update runs every STEP_MILLISECONDS of Looper time. */
	public static final float STEP_SECONDS = 0.02f;
	public static final long STEP_MILLISECONDS = 20;

	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<Runnable> mUpdateThreadQueue = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (mRunning) {
				// Each update is told STEP_SECONDS whatever time really passed, while AndEngine's
				// engine passes the time it measured since its last update.
				onUpdate(STEP_SECONDS);
				mHandler.postDelayed(this, STEP_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadQueue.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mTick, STEP_MILLISECONDS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void onUpdate(final float pSecondsElapsed) {
		// Work queued while this runs waits for the next update.
		final ArrayList<Runnable> queued = new ArrayList<Runnable>(mUpdateThreadQueue);
		mUpdateThreadQueue.clear();
		for (final Runnable runnable : queued) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		if (mCamera.getHUD() != null) {
			mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Maps the view's pixels onto the camera's rectangle, then offers the touch to the HUD (in
	 * camera coordinates) and, if the HUD leaves it, to the scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float cameraX = pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
		final float cameraY = pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight();
		if (mCamera.getHUD() != null
				&& mCamera.getHUD().onSceneTouchEvent(new TouchEvent(cameraX, cameraY, pMotionEvent))) {
			return true;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(new TouchEvent(mCamera.getXMin() + cameraX, mCamera.getYMin() + cameraY, pMotionEvent));
		}
		return true;
	}
}
