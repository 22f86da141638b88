/*
 * Checks the first state the launcher reaches. The main menu is the engine's scene, with its
 * buttons attached at texture size and an 800x405 camera. On a screen of the same shape nothing is
 * scaled, while a square screen stretches the scenes along X.
 */
package com.brinedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameStartTest extends GameTestBase {

	@Test
	public void startLoadsResourcesAndShowsMainMenu() {
		MainMenuScene menu = activity.theMainMenuScene;
		System.out.println("Started " + activity.getClass().getSimpleName() + ": showing "
				+ activity.getEngine().getScene().getClass().getSimpleName() + " with "
				+ menu.getChildCount() + " buttons, camera " + activity.getEngine().getCamera().getWidth()
				+ "x" + activity.getEngine().getCamera().getHeight());

		assertEquals(800f, activity.getEngine().getCamera().getWidth(), 0f);
		assertEquals(405f, activity.getEngine().getCamera().getHeight(), 0f);
		assertSame(menu, activity.getEngine().getScene());
		assertEquals(ResourceManager.getInstance().textureRegionPlayButton.getWidth(), menu.PlayButton.getWidth(), 0f);
		assertSame(menu, menu.PlayButton.getParent());
		assertSame(menu, menu.CreditButton.getParent());
		assertEquals(1, CanonAndEngineMainActivity.scaleXY);
		assertEquals(1f, CanonAndEngineMainActivity.scaleFactor, 1e-6f);
	}

	@Test
	@Config(qualifiers = "w600dp-h600dp")
	public void narrowerScreenScalesScenesAlongX() {
		// Square screen: ratio 1 against 800/405, so the factor is 800/405 ≈ 1.975, and it is
		// applied to the button's X scale only.
		float factor = (800f / 405f) / 1f;

		assertEquals(0, CanonAndEngineMainActivity.scaleXY);
		assertEquals(factor, CanonAndEngineMainActivity.scaleFactor, 1e-5f);
		assertEquals(factor, activity.theMainMenuScene.PlayButton.getScaleX(), 1e-5f);
		assertEquals(1f, activity.theMainMenuScene.PlayButton.getScaleY(), 0f);
	}
}
