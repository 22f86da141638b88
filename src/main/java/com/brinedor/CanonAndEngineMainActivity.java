/*
 * Starts the game with one fixed 800x405 camera on any screen shape and records which axis the
 * scenes must stretch to fill it. It builds the main menu and level selector once, and swaps
 * scenes so that exactly one is initialized and receives key presses. The single instance is
 * published through getInstance. Progress, scores, the sound choice and a mode value live in one
 * private SharedPreferences file, with per-level keys made by appending the level number. Getters
 * fall back to 0, or true for sound, when nothing was saved.
 */
package com.brinedor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.brinedor.Scene.BaseScene;
import com.brinedor.Scene.GameScene;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

//*****************************************************************************************
//The launcher activity: it owns the engine, the menu scenes and the saved game state.
//*****************************************************************************************
public class CanonAndEngineMainActivity extends SimpleBaseGameActivity
{
	public static final float CAMERA_WIDTH = 800f;
	public static final float CAMERA_HEIGHT = 405f;

	private static final String PREFERENCES_NAME = "game";
	private static final String MAX_UNLOCKED_LEVEL = "maxUnlockedLevel";
	private static final String LEVEL_SCORE = "levelScore";
	private static final String HIGHEST_LEVEL_SCORE = "highestLevelScore";
	private static final String HIGHEST_TOTAL_SCORE = "highestTotalScore";
	private static final String SOUND_STATUS = "soundStatus";
	private static final String PLAYED_GAME_MOD = "playedGameMod";

	private static CanonAndEngineMainActivity theInstance;

	/**
	 * The view fills the screen, so the scenes undo the stretch against the 800:405 camera on one
	 * axis: 0 scales X (a narrower screen), 1 scales Y, by scaleFactor.
	 */
	public static int scaleXY = 1;
	public static float scaleFactor = 1f;

	public boolean soundStatus = true;
	public Object soundStatusLock = new Object();

	public MainMenuScene theMainMenuScene;
	public LevelSelectorScene theLevelSelectorScene;
	private BaseScene theCurrentScene;

	private SharedPreferences thePreferences;
	private InterstitialAd theInterstitialAd;

	public static CanonAndEngineMainActivity getInstance()
	{
		return theInstance;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		// Set before super.onCreate, so the instance, preferences and sound flag are ready once
		// the engine lifecycle starts calling back.
		theInstance = this;
		thePreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		soundStatus = thePreferences.getBoolean(SOUND_STATUS, true);
		theInterstitialAd = new InterstitialAd(this);
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected EngineOptions onCreateEngineOptions()
	{
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Example: a 600x600 screen gives 1 against 800/405 ≈ 1.975, so X is chosen with factor ≈
		// 1.975. An 800x405 screen takes the else branch with factor exactly 1.
		final float screenRatio = (float) metrics.widthPixels / metrics.heightPixels;
		final float cameraRatio = CAMERA_WIDTH / CAMERA_HEIGHT;
		if(screenRatio < cameraRatio)
		{
			scaleXY = 0;
			scaleFactor = cameraRatio / screenRatio;
		}
		else
		{
			scaleXY = 1;
			scaleFactor = screenRatio / cameraRatio;
		}
		return new EngineOptions(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	protected void onCreateResources()
	{
		ResourceManager.getInstance().loadResource();
	}

	@Override
	protected Scene onCreateScene()
	{
		theMainMenuScene = new MainMenuScene();
		theLevelSelectorScene = new LevelSelectorScene();
		// changeScene runs before the menu is returned, so the menu is initialized and recorded as
		// current before its first key press.
		changeScene(theMainMenuScene);
		return theMainMenuScene;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		return theCurrentScene.onKeyDown(keyCode, event);
	}

	public void changeScene(final BaseScene aScene)
	{
		// The old scene is torn down before the new one is set up. On the first call there is
		// none.
		if(theCurrentScene != null)
		{
			theCurrentScene.uninitialize();
		}
		aScene.initialize();
		theCurrentScene = aScene;
		getEngine().setScene(aScene);
	}

	public void startGameScene(final int aLevel)
	{
		// A new GameScene is built for every start, so a restart gets a fresh scene. The level
		// must be a valid index into GameLevelDef.
		changeScene(new GameScene(aLevel, GameScene.GameLevelDef[aLevel]));
	}

	public void displayInterstitial()
	{
		// Posted to the UI thread because the ad may only be touched there. With no ad loaded, the
		// call does nothing.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(theInterstitialAd.isLoaded())
				{
					theInterstitialAd.show();
				}
			}
		});
	}

	public int getMaxUnlockedLevel()
	{
		// The default of 0 keeps level 0 open on a first run. Saving 5 opens levels 0 to 5.
		return thePreferences.getInt(MAX_UNLOCKED_LEVEL, 0);
	}

	public void saveMaxUnlockedLevel(final int aLevel)
	{
		thePreferences.edit().putInt(MAX_UNLOCKED_LEVEL, aLevel).apply();
	}

	public void saveLevelScoreForTotalScore(final int aLevel, final int aScore)
	{
		// Keys are the prefix plus the level, such as levelScore3. The last saved score replaces
		// the older one, whether or not it is better. apply updates memory at once, so a following
		// get sees the new value.
		thePreferences.edit().putInt(LEVEL_SCORE + aLevel, aScore).apply();
	}

	/**
	 * The sum of the last saved score of every level.
	 */
	public int getTotalScore()
	{
		int total = 0;
		for(int i = 0; i < GameScene.GameLevelDef.length; i++)
		{
			total += thePreferences.getInt(LEVEL_SCORE + i, 0);
		}
		return total;
	}

	public int getHighestLevelScore(final int aLevel)
	{
		return thePreferences.getInt(HIGHEST_LEVEL_SCORE + aLevel, 0);
	}

	public void saveHighestLevelScore(final int aLevel, final int aScore)
	{
		// Writes aScore whatever is stored, so any best-score comparison must happen before this
		// call.
		thePreferences.edit().putInt(HIGHEST_LEVEL_SCORE + aLevel, aScore).apply();
	}

	public int getHighestTotalScore()
	{
		return thePreferences.getInt(HIGHEST_TOTAL_SCORE, 0);
	}

	public void saveHighestTotalScore(final int aScore)
	{
		thePreferences.edit().putInt(HIGHEST_TOTAL_SCORE, aScore).apply();
	}

	public void saveSoundStatus(final boolean aSoundStatus)
	{
		thePreferences.edit().putBoolean(SOUND_STATUS, aSoundStatus).apply();
	}

	public int getPlayedGameMod()
	{
		return thePreferences.getInt(PLAYED_GAME_MOD, 0);
	}

	public void savePlayedGameMode(final int aPlayedGameMod)
	{
		thePreferences.edit().putInt(PLAYED_GAME_MOD, aPlayedGameMod).apply();
	}
}
