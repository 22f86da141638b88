/*
 * Drives the menus by taps, swipes and the back key. Play leads to the level selector, Credit
 * opens a dialog whose message links are clickable, and back climbs from the play scene to the
 * selector, to the main menu, and finally ends the process. It also checks which levels are
 * locked, how the selector screens slide within their bounds, and that a saved unlocked level
 * survives a new activity.
 */
package com.brinedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinedor.Scene.GameScene;
import com.brinedor.SceneElement.ControlHUD;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTestBase {

	private LevelSelectorScene openLevelSelector() {
		tap(activity.theMainMenuScene.PlayButton);
		return activity.theLevelSelectorScene;
	}

	@Test
	public void playOpensLevelSelector() {
		openLevelSelector();

		assertSame(activity.theLevelSelectorScene, activity.getEngine().getScene());
		// Leaving a scene uninitializes it, which leaves the main menu without children.
		assertEquals(0, activity.theMainMenuScene.getChildCount());
	}

	@Test
	public void creditOpensDialogWithClickableLinks() {
		tap(activity.theMainMenuScene.CreditButton);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(com.brinedor.brinedor.R.string.app_name), shadowOf(dialog).getTitle().toString());
		TextView message = dialog.findViewById(android.R.id.message);
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
		assertTrue(((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length > 0);
	}

	@Test
	@SuppressWarnings("removal")
	public void backOnMainMenuEndsProcess() {
		SecurityManager previous = System.getSecurityManager();
		// Turns System.exit into an exception, so the test JVM survives and the exit status can be
		// checked.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so that restoring the previous manager in the finally block is permitted.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			key(KeyEvent.KEYCODE_BACK);
			fail("Back on the main menu did not end the process");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void levelsAboveSavedMaximumAreLockedAndDoNothing() {
		LevelSelectorScene selector = openLevelSelector();

		assertEquals(GameScene.GameLevelDef.length, selector.levelSelectorSprites.size());
		// Per-screen counts after subtracting the extra children are 9, 9 and 5; the middle screen
		// holds one extra child more than the outer two.
		assertEquals(3, selector.screenEntities.size());
		assertEquals(9, selector.screenEntities.get(0).getChildCount() - 1);
		assertEquals(9, selector.screenEntities.get(1).getChildCount() - 2);
		assertEquals(5, selector.screenEntities.get(2).getChildCount() - 1);
		assertFalse(selector.levelSelectorSprites.get(0).theIsLocked);
		// Nothing is saved yet, so the maximum unlocked level is 0 and level 1 shows the locked
		// texture.
		assertTrue(selector.levelSelectorSprites.get(1).theIsLocked);
		assertSame(ResourceManager.getInstance().menuLevelLockedTR, selector.levelSelectorSprites.get(1).getTextureRegion());

		tap(selector.levelSelectorSprites.get(1));
		// Gives any delayed reaction time to happen before checking that nothing changed.
		idle(0.1f);

		assertSame(selector, activity.getEngine().getScene());
	}

	@Test
	public void unlockedLevelStartsItsPlayScene() {
		LevelSelectorScene selector = openLevelSelector();

		tap(selector.levelSelectorSprites.get(0));

		GameScene scene = (GameScene) activity.getEngine().getScene();
		assertEquals(0, scene.getLevel());
		// The play scene widens the camera by 3.5 while keeping the 800:405 shape: 405 × 3.5 =
		// 1417.5.
		assertEquals(2800f, activity.getEngine().getCamera().getWidth(), 0f);
		assertEquals(1417.5f, activity.getEngine().getCamera().getHeight(), 0f);
		assertSame(scene.getControlHUD(), activity.getEngine().getCamera().getHUD());
	}

	@Test
	public void swipesAndArrowsSlideScreensWithinBounds() {
		LevelSelectorScene selector = openLevelSelector();
		SceeenForLevelSelector first = selector.screenEntities.get(0);

		// A 50 unit swipe is too short to move the first screen.
		touch(MotionEvent.ACTION_DOWN, 700, 380);
		touch(MotionEvent.ACTION_UP, 650, 380);
		idle(0.3f);
		assertEquals(0f, first.getX(), 0f);

		// A 100 unit leftward swipe slides one screen of 800 units: it is still moving at 0.1 s
		// and finished by 0.3 s.
		touch(MotionEvent.ACTION_DOWN, 700, 380);
		touch(MotionEvent.ACTION_UP, 600, 380);
		idle(0.1f);
		assertTrue(first.getX() < 0 && first.getX() > -800);
		idle(0.2f);
		assertEquals(-800f, first.getX(), 0.01f);

		// The next arrow on the middle screen moves on to the last screen, which then sits at 0.
		tap(selector.screenEntities.get(1).nextSceenSprite);
		idle(0.3f);
		assertEquals(-1600f, first.getX(), 0.01f);
		assertEquals(0f, selector.screenEntities.get(2).getX(), 0.01f);

		// On the last screen, a further leftward swipe goes nowhere, while a rightward one goes
		// back.
		touch(MotionEvent.ACTION_DOWN, 700, 380);
		touch(MotionEvent.ACTION_UP, 500, 380);
		idle(0.3f);
		assertEquals(-1600f, first.getX(), 0.01f);

		touch(MotionEvent.ACTION_DOWN, 500, 380);
		touch(MotionEvent.ACTION_UP, 700, 380);
		idle(0.3f);
		assertEquals(-800f, first.getX(), 0.01f);

		tap(selector.screenEntities.get(1).previousSceenSprite);
		idle(0.3f);
		assertEquals(0f, first.getX(), 0.01f);
		// The first screen ignores a rightward swipe.
		touch(MotionEvent.ACTION_DOWN, 500, 380);
		touch(MotionEvent.ACTION_UP, 700, 380);
		idle(0.3f);
		assertEquals(0f, first.getX(), 0.01f);

		// A second swipe during the slide still advances a full screen, so the first screen ends
		// at -1600.
		touch(MotionEvent.ACTION_DOWN, 700, 380);
		touch(MotionEvent.ACTION_UP, 600, 380);
		idle(0.1f);
		touch(MotionEvent.ACTION_DOWN, 700, 380);
		touch(MotionEvent.ACTION_UP, 600, 380);
		idle(0.3f);
		assertEquals(-1600f, first.getX(), 0.01f);
	}

	@Test
	public void backInLevelSelectorReturnsToMainMenu() {
		openLevelSelector();

		key(KeyEvent.KEYCODE_BACK);

		assertSame(activity.theMainMenuScene, activity.getEngine().getScene());
		assertEquals(800f, activity.getEngine().getCamera().getWidth(), 0f);
		assertEquals(0, activity.theLevelSelectorScene.getChildCount());
	}

	@Test
	public void backInPlaySceneReturnsToLevelSelector() {
		tap(openLevelSelector().levelSelectorSprites.get(0));
		ControlHUD hud = ((GameScene) activity.getEngine().getScene()).getControlHUD();

		key(KeyEvent.KEYCODE_BACK);

		assertSame(activity.theLevelSelectorScene, activity.getEngine().getScene());
		// Leaving play restores the 800 wide camera, removes the HUD and empties it.
		assertEquals(800f, activity.getEngine().getCamera().getWidth(), 0f);
		assertEquals(null, activity.getEngine().getCamera().getHUD());
		assertEquals(0, hud.getChildCount());
	}

	@Test
	public void savedHighestUnlockedLevelSurvivesIntoNewActivity() {
		activity.saveMaxUnlockedLevel(5);
		// A new activity reads the same preferences file, so levels 0 to 5 are open.
		activity = Robolectric.buildActivity(CanonAndEngineMainActivity.class).setup().get();

		LevelSelectorScene selector = openLevelSelector();

		assertFalse(selector.levelSelectorSprites.get(5).theIsLocked);
		assertTrue(selector.levelSelectorSprites.get(6).theIsLocked);
	}
}
