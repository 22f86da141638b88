/*
 * Builds the shared play field for a level: a 2800-wide sky, a ground strip, two bands of
 * translucent clouds, an enemy fire countdown text and a level label, plus the control HUD, wind,
 * wind display and bullet manager. The constructor only creates these objects. initialize sizes
 * the camera, attaches the sprites, starts each helper and registers a repeating fire timer and
 * the cloud mover, and uninitialize undoes that. Subclasses supply the player tank and the
 * win/lose check. Touches go to the tank turret, and notifyFireTimer shows the countdown.
 */
package com.brinedor.Scene;

import android.view.KeyEvent;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Handler.FireTimerCallBack;
import com.brinedor.Layer;
import com.brinedor.MyText;
import com.brinedor.ResourceManager;
import com.brinedor.SceneElement.BulletManager;
import com.brinedor.SceneElement.ControlHUD;
import com.brinedor.SceneElement.Wind;
import com.brinedor.SceneElement.WindDisplayScene;
import com.brinedor.Weapon.PlayTank;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public abstract class BasePlayScene extends BaseScene
{
	/**
	 * Sizes of the two cloud bands. Every loop over the cloud lists uses these counts rather than
	 * the list size, so the lists must hold at least this many sprites.
	 */
	private final int numberOfClound1 = 6;
	private final int numberOfClound2 = 3;
	private final ArrayList<Sprite> cloud1SpriteLists = new ArrayList<Sprite>();
	private final ArrayList<Sprite> cloud2SpriteLists = new ArrayList<Sprite>();

	private Sprite skySprite, groundBottomSprite;
	private ControlHUD theControlHUD;
	private WindDisplayScene theWindDisplayScene;
	private Wind theWind;
	private BulletManager theBulletManager;
	private MyText enemyFireTimerText, levelText;
	private FireTimerCallBack theEnemyFireTimerCallBack;
	/**
	 * Written only by notifyFireTimer. setRemainingTime forwards to the callback and does not
	 * write this field.
	 */
	private float theRemainingTime;
	private int theLevel;

	private MoveCloudUpdateHandler theMoveCloundUpdateHandler;

	protected FireTimerCallBack getFireTimerCallBack()
	{
		return this.theEnemyFireTimerCallBack;
	}

	/**
	 * Creates the helpers and sprites once per scene, and the level label text is fixed here from
	 * aLevel. Nothing is attached, so the scene shows nothing until initialize runs.
	 */
	public BasePlayScene(int aLevel)
	{
		this.theLevel = aLevel;

		// set control hud
		this.theControlHUD = new ControlHUD();

		// set wind display
		this.theWindDisplayScene = new WindDisplayScene(this);

		// init wind
		this.theWind = new Wind(this);

		// init UpdateHandler
		this.theMoveCloundUpdateHandler = new MoveCloudUpdateHandler();

		// init timer callback
		this.theEnemyFireTimerCallBack = new FireTimerCallBack(this);

		// new background sprite
		newBackGroundSprite();

		// init timer text
		this.enemyFireTimerText = new MyText(1300F,
				60f,
				ResourceManager.getInstance().Font1,
				"",
				20,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());

		// level text
		this.levelText = new MyText(1300F,
				600f,
				ResourceManager.getInstance().Font1,
				"Level   " + aLevel,
				20,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		// set bulletmanager
		this.theBulletManager = new BulletManager(this);

	}

	public BulletManager getBulletManager()
	{
		return this.theBulletManager;
	}

	public float getRemainingTime()
	{
		return theRemainingTime;
	}

	public void setRemainingTime(float aRemainingTime)
	{
		theEnemyFireTimerCallBack.setRemainingTime(aRemainingTime);
	}

	public void showLayer(Layer aLayer)
	{
		// The layer is modal for touch only, so this scene keeps drawing and updating underneath.
		// HUD touches are disabled here and not re-enabled by this method.
		setChildScene(aLayer, false, false, true);
		this.theControlHUD.disableTouch();
	}

	/**
	 * The cloud lists are appended to, not cleared. A second call adds sprites, but the loops
	 * still use only the first numberOfClound1 and numberOfClound2 entries.
	 */
	public void newBackGroundSprite()
	{

		this.skySprite = new Sprite(0F,
				0F,
				ResourceManager.getInstance().gameSkyBackgroundTR,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		this.skySprite.setSize(2800F, 1167.5F);

		this.groundBottomSprite = new Sprite(0F,
				1117.5F,
				ResourceManager.getInstance().gameGroundBottomLayerTR,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		this.groundBottomSprite.setSize(2800F, 50F);

		// new cloud1
		for (int i = 0; i < numberOfClound1; i++)
		{
			// Upper band: random x across the full width at y 100, scale 2 to 3 and 40% opacity.
			Sprite cloud1Sprite = new Sprite(MathUtils.random(0F, 2800F),
					100,
					ResourceManager.getInstance().gameCloud1TR,
					CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			cloud1Sprite.setScale(MathUtils.random(2f, 3f));
			cloud1Sprite.setAlpha(0.40F);
			this.cloud1SpriteLists.add(cloud1Sprite);

		}
		// new cloud2
		for (int i = 0; i < numberOfClound2; i++)
		{
			// Lower band: same texture at y 300, with a larger scale of 3 to 6 and 50% opacity.
			Sprite cloud2Sprite = new Sprite(MathUtils.random(0F, 2800F),
					300,
					ResourceManager.getInstance().gameCloud1TR,
					CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			cloud2Sprite.setScale(MathUtils.random(3f, 6f));
			cloud2Sprite.setAlpha(0.50F);
			this.cloud2SpriteLists.add(cloud2Sprite);
		}
	}

	public Wind getWind()
	{
		return this.theWind;
	}

	public WindDisplayScene getWindDisplay()
	{
		return this.theWindDisplayScene;
	}

	public int getLevel()
	{
		return this.theLevel;
	}

	public ControlHUD getControlHUD()
	{
		return this.theControlHUD;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{

		// Passes every scene touch, in scene coordinates, to the turret sprite's own touch
		// handler. Returning true marks the event as handled.
		this.getPlayTank().tankTurretSprite.onAreaTouched(pSceneTouchEvent,
				pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY());

		return true;
	}

	public abstract int checkWinLoseStatus();

	public abstract PlayTank getPlayTank();

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Menu turns the tank on the update thread, so the change happens in step with entity
		// updates. Back switches to the level selector. Every key returns true.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
			{
				@Override
				public void run()
				{
					getPlayTank().turnAround();

				}
			});

		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CanonAndEngineMainActivity.getInstance()
					.changeScene(CanonAndEngineMainActivity.getInstance().theLevelSelectorScene);
		}

		return true;
	}

	public void notifyFireTimer(float remainingTime)
	{
		// The runnable reads the field when it runs, not when it was posted, so it shows the
		// latest value. With "%.0f", 2.6 displays as "3" even though it is already below 3 and
		// triggers the flash.
		this.theRemainingTime = remainingTime;
		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				enemyFireTimerText.setText(String.format("%.0f", theRemainingTime));

				if (theRemainingTime < 3)
				{
					// The flash starts only when one is not already running, so later ticks under
					// 3 do not restart it. initialize calls stopFlash to reset it.
					if (!enemyFireTimerText.getIsFlashing())
					{
						enemyFireTimerText.flash(0.5F, 1, 0F, 0F, 1);
					}
				}

			}
		});

	}

	@Override
	public void initialize()
	{
		// The view is 2800 by 1417.5. The sky covers y 0 to 1167.5 and the ground strip covers
		// 1117.5 to 1167.5.
		CanonAndEngineMainActivity.getInstance().getEngine().getCamera()
				.set(0F, 0F, 2800F, 1417.5F);

		this.enemyFireTimerText.stopFlash();
		this.enemyFireTimerText.setColor(Color.WHITE);
		this.enemyFireTimerText.setAlpha(0.5F);
		this.enemyFireTimerText.setScaleCenter(0, 0);
		this.enemyFireTimerText.setScale(3F);

		this.levelText.setColor(Color.RED);
		this.levelText.setAlpha(1F);
		// The level text scales about its middle. It is not attached here; attachLevelText does
		// that.
		this.levelText.setScaleCenter(this.levelText.getWidth() / 2, this.levelText.getHeight() / 2);
		this.levelText.scaleInOut(0.5F, 0.5F, 0.5F, 0, 6F);

		/*
		 * scale for cloud
		 */
		if (CanonAndEngineMainActivity.scaleXY == 0)
		{
			this.enemyFireTimerText.setScaleX(this.enemyFireTimerText.getScaleX()
					* CanonAndEngineMainActivity.scaleFactor);

			for (int i = 0; i < numberOfClound1; i++)
			{
				cloud1SpriteLists.get(i).setScaleX(cloud1SpriteLists.get(i).getScaleY()
						* CanonAndEngineMainActivity.scaleFactor);
			}
			for (int i = 0; i < numberOfClound2; i++)
			{
				cloud2SpriteLists.get(i).setScaleX(cloud2SpriteLists.get(i).getScaleY()
						* CanonAndEngineMainActivity.scaleFactor);
			}
		}
		else
		{
			this.enemyFireTimerText.setScaleY(this.enemyFireTimerText.getScaleY()
					* CanonAndEngineMainActivity.scaleFactor);

			for (int i = 0; i < numberOfClound1; i++)
			{
				cloud1SpriteLists.get(i).setScaleY(cloud1SpriteLists.get(i).getScaleX()
						* CanonAndEngineMainActivity.scaleFactor);
			}
			for (int i = 0; i < numberOfClound2; i++)
			{
				cloud2SpriteLists.get(i).setScaleY(cloud2SpriteLists.get(i).getScaleX()
						* CanonAndEngineMainActivity.scaleFactor);
			}
		}

		/*
		 * attch sky and ground bottom
		 */
		this.attachChild(skySprite);
		this.attachChild(groundBottomSprite);

		// atach timer text
		this.attachChild(enemyFireTimerText);

		// atach cloud1s
		for (int i = 0; i < numberOfClound1; i++)
		{
			this.attachChild(cloud1SpriteLists.get(i));
		}
		// atach cloud2s
		for (int i = 0; i < numberOfClound2; i++)
		{
			this.attachChild(cloud2SpriteLists.get(i));
		}

		// Turns updates back on after uninitialize disabled them.
		this.setIgnoreUpdate(false);

		// initialize control hud
		this.theControlHUD.initialize();

		// init wind display scene
		this.theWindDisplayScene.initialize();

		// init wind
		this.theWind.initialize();
		// The wind is initialized before it is linked to the display it drives.
		this.theWind.registWindDisplay(this.theWindDisplayScene);

		// init bulletManager
		this.theBulletManager.initialize();

		theEnemyFireTimerCallBack.initialize();

		// Repeats every DURATION seconds into the callback. uninitialize clears all update
		// handlers, so each initialize registers a fresh timer.
		registerUpdateHandler(new TimerHandler(FireTimerCallBack.DURATION, true, theEnemyFireTimerCallBack));

		this.setOnSceneTouchListener(this);

		this.registerUpdateHandler(this.theMoveCloundUpdateHandler);
	}

	public void attachLevelText()
	{

		this.attachChild(this.levelText);
	}

	/**
	 * Drifts every cloud by Wind.currentWindPoint per second, times 2 for the upper band and 6 for
	 * the lower. With wind 10 and a frame of 0.016 s, upper clouds move 0.32 and lower clouds
	 * 0.96. A cloud fully past the left edge jumps to x 2800, and one past 2800.01 jumps to 0. It
	 * does not move on the frame it wraps.
	 */
	public class MoveCloudUpdateHandler implements IUpdateHandler
	{
		final float velocityScale1 = 2;
		final float velocityScale2 = 6;

		public MoveCloudUpdateHandler()
		{

		}

		@Override
		public void onUpdate(float pSecondsElapsed)
		{
			for (int i = 0; i < numberOfClound1; i++)
			{
				Sprite cloudS = cloud1SpriteLists.get(i);
				if (cloudS.getX() + cloudS.getWidth() < -0.01)
				{
					cloudS.setX(2800F);
					continue;
				}
				else if (cloudS.getX() > 2800.01)
				{
					cloudS.setX(0);
					continue;
				}

				cloudS.setX(cloudS.getX() + Wind.currentWindPoint * pSecondsElapsed
						* velocityScale1);
			}
			for (int i = 0; i < numberOfClound2; i++)
			{
				Sprite cloudS = cloud2SpriteLists.get(i);
				if (cloudS.getX() + cloudS.getWidth() < -0.01)
				{
					cloudS.setX(2800F);
					continue;
				}
				else if (cloudS.getX() > 2800.01)
				{
					cloudS.setX(0);
					continue;
				}

				cloudS.setX(cloudS.getX() + Wind.currentWindPoint * pSecondsElapsed
						* velocityScale2);
			}

		}

		@Override
		public void reset()
		{

		}
	}

	/**
	 * Mirrors initialize. Detaching children and clearing handlers removes the sprites, the fire
	 * timer and the cloud mover. The camera chase is dropped. A playing alarm sound is paused and
	 * rewound so it starts from the beginning next time.
	 */
	@Override
	public void uninitialize()
	{
		CanonAndEngineMainActivity.getInstance().getEngine().getCamera().setChaseEntity(null);

		// clear all children
		this.detachChildren();

		// ignore update
		this.setIgnoreUpdate(true);

		// clear update handlers
		this.clearUpdateHandlers();

		// uninitialize timer callback
		this.theEnemyFireTimerCallBack.uninitialize();

		// uninitialize control hud
		this.theControlHUD.uninitialize();

		// uninitialize windDisplayScene
		this.theWindDisplayScene.uninitialize();

		// uninitialize wind
		this.theWind.uninitialize();

		// uninitialize scene touch event
		this.setOnSceneTouchListener(null);

		// detch touch area
		this.clearTouchAreas();

		// uninitialize bulletManager
		this.theBulletManager.uninitialize();

		if (ResourceManager.getInstance().theEnemyAlarmSound.isPlaying())
		{
			ResourceManager.getInstance().theEnemyAlarmSound.pause();
			ResourceManager.getInstance().theEnemyAlarmSound.seekTo(0);
		}

	}

}
