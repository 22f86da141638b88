/*
 * Shows the end-of-level results over the play area, with its background switched off. The
 * constructor stores this level's score and reads the stored level high, total and total high. It
 * raises and saves either high score when it is beaten. It then builds a dimming rectangle, red
 * result texts and four buttons, and calls initialize, which attaches them and decides which
 * buttons appear. Each button first tears the layer down with uninitialize and detachSelf, then
 * queues the next scene change on the engine's update thread.
 */
package com.brinedor;

import com.brinedor.Scene.BasePlayScene;
import com.brinedor.Scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Layer extends Scene
{
	/**
	 * Source of the level number used for saving scores, for the result caption and for the target
	 * level of each button.
	 */
	BasePlayScene theScene;
	/**
	 * Compared with GameScene.WIN_STATUS and GameScene.LOSE_STATUS; any value other than
	 * WIN_STATUS is shown as a loss and unlocks nothing.
	 */
	int theWinLoseStatus;
	/**
	 * Kept as a float but cast to int when saved and displayed, so 87.9 shows and saves as 87.
	 */
	float levelScore;
	int highestLevelScore;
	int totalScore;
	int highestTotalScore;
	
	Rectangle fadableBGRect;
	
	MyText winLoseStatusText;
	MyText levelScoreText;
	MyText levelScorePromptText;
	MyText totalScoreText;
	MyText totalScorePromptText;
	MyText highestLevelScoreText ;
	MyText highestLevelScorePromptText ;
	MyText highestTotalScoreText ;
	MyText highestTotalScorePromptText ;
	
	Sprite backToLevelSelectSprite ;
	Sprite prevLevelSprite ;
	Sprite restartSprite ;
	Sprite nextLevelSprite ;
	
	public Layer(BasePlayScene aScene, int aWinLoseStatus, float aLevelScore)
	{	
		// With the scene background off, whatever is drawn beneath stays visible behind the
		// half-transparent rectangle.
		setBackgroundEnabled(false);
		
		theScene = aScene;
		theWinLoseStatus = aWinLoseStatus;
		levelScore = aLevelScore;
		
		// The score is stored before the totals are read, so those reads happen after this level's
		// score is recorded.
		CanonAndEngineMainActivity.getInstance().saveLevelScoreForTotalScore(theScene.getLevel(), (int)levelScore);
		
		highestLevelScore = CanonAndEngineMainActivity.getInstance().getHighestLevelScore(theScene.getLevel());
		
		totalScore = CanonAndEngineMainActivity.getInstance().getTotalScore();
		
		highestTotalScore = CanonAndEngineMainActivity.getInstance().getHighestTotalScore();
		
		// The comparison uses the float, so a score of 87.5 against a stored 87 passes and saves
		// 87 again; 86.5 against 87 does not.
		if(levelScore > highestLevelScore)
		{
			highestLevelScore = (int)levelScore;
			CanonAndEngineMainActivity.getInstance().saveHighestLevelScore(theScene.getLevel(), highestLevelScore);
		}
		// Because the highs are raised here, the texts built below never show a high below the
		// current level or total score.
		if(totalScore > highestTotalScore)
		{
			highestTotalScore = totalScore;
			CanonAndEngineMainActivity.getInstance().saveHighestTotalScore(highestTotalScore);
		}
		
		// A black rectangle at 0.5 alpha dims the play area behind the results; it is not touched
		// by the scale overrides.
		fadableBGRect = new Rectangle(400, 100, 1800, 900, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		fadableBGRect.setColor(0, 0, 0, 0.5f);

		if(aWinLoseStatus == GameScene.WIN_STATUS)
		{
			winLoseStatusText = new MyText(900, 200, ResourceManager.getInstance().Font2, "Level "+ theScene.getLevel() + "      You Win!", 36, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			winLoseStatusText.setColor(Color.RED);
		}
		else if(aWinLoseStatus == GameScene.LOSE_STATUS)
		{
			winLoseStatusText = new MyText(900, 200, ResourceManager.getInstance().Font2, "Level "+ theScene.getLevel() + "      You Lose!", 36, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			winLoseStatusText.setColor(Color.RED);
		}
		else
		{
			// Any other status gets the lose message too.
			winLoseStatusText = new MyText(900, 200, ResourceManager.getInstance().Font2, "Level "+ theScene.getLevel() + "      You Lose!", 36, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			winLoseStatusText.setColor(Color.RED);
		}
		
		levelScoreText = new MyText(1600, 300, ResourceManager.getInstance().Font2, String.valueOf((int)levelScore), 10, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		levelScoreText.setColor(Color.RED);

		levelScorePromptText = new MyText(950, 300, ResourceManager.getInstance().Font2, "Level Score: ", 30, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		levelScorePromptText.setColor(Color.RED);
		
		totalScoreText = new MyText(1600, 400, ResourceManager.getInstance().Font2, String.valueOf(totalScore), 10, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		totalScoreText.setColor(Color.RED);
		
		totalScorePromptText = new MyText(950, 400, ResourceManager.getInstance().Font2, "Total Score: ", 30, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		totalScorePromptText.setColor(Color.RED);
		
		highestLevelScoreText = new MyText(1600, 500, ResourceManager.getInstance().Font2, String.valueOf(highestLevelScore), 10, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		highestLevelScoreText.setColor(Color.RED);
		
		highestLevelScorePromptText = new MyText(600, 500, ResourceManager.getInstance().Font2, "Highest Level Score: ", 30, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		highestLevelScorePromptText.setColor(Color.RED);
		
		highestTotalScoreText = new MyText(1600, 600, ResourceManager.getInstance().Font2, String.valueOf(highestTotalScore), 10, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		highestTotalScoreText.setColor(Color.RED);
		
		highestTotalScorePromptText = new MyText(600, 600, ResourceManager.getInstance().Font2, "Highest Total Score: ", 30, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		highestTotalScorePromptText.setColor(Color.RED);
		
		// Each button acts only on ACTION_UP but returns true for every action, so the down and
		// move events are also consumed. getParent is this Layer because initialize attaches the
		// sprite here. The layer is cleared and detached at once, while the scene change waits for
		// the update thread.
		backToLevelSelectSprite = new Sprite(700, 700, ResourceManager.getInstance().gameLevelLayerButtonLevelSelectTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pTouchEvent, float pX, float pY)
			{
				if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					Layer tLayer = (Layer) getParent();
					tLayer.uninitialize();
					tLayer.detachSelf();
					
					CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							CanonAndEngineMainActivity.getInstance().changeScene(CanonAndEngineMainActivity.getInstance().theLevelSelectorScene);
						}
					});
				}
				return true;
			};
		};
		
		// Loads the level one below; initialize attaches and registers this button only when the
		// level is above 0, so it never asks for level -1.
		prevLevelSprite = new Sprite(1000, 700, ResourceManager.getInstance().gameLevelLayerButtonPrevLevelTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pTouchEvent, float pX, float pY)
			{
				if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					Layer tLayer = (Layer) getParent();
					tLayer.uninitialize();
					tLayer.detachSelf();
					
					CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							CanonAndEngineMainActivity.getInstance().startGameScene(theScene.getLevel() - 1);
						}
					});
				}
				return true;
			};
		};
		
		// Restart reloads the same level number through startGameScene rather than reusing the
		// current scene.
		restartSprite = new Sprite(1300, 700, ResourceManager.getInstance().gameLevelLayerButtonRestartLevelTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pTouchEvent, float pX, float pY)
			{
				if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					Layer tLayer = (Layer) getParent();
					tLayer.uninitialize();
					tLayer.detachSelf();
					
					CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							CanonAndEngineMainActivity.getInstance().startGameScene(theScene.getLevel());
						}
					});
				}
				return true;
			};
		};
		
		// Loads the level one above; initialize shows this button only when that level is unlocked
		// and exists.
		nextLevelSprite = new Sprite(1600, 700, ResourceManager.getInstance().gameLevelLayerButtonNextLevelTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pTouchEvent, float pX, float pY)
			{
				if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					Layer tLayer = (Layer) getParent();
					tLayer.uninitialize();
					tLayer.detachSelf();
					
					CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							CanonAndEngineMainActivity.getInstance().startGameScene(theScene.getLevel() + 1);
						}
					});
				}
				return true;
			};
		};
		
		initialize();
	}
	
	/**
	 * Scale goes to each button and text, but the layer itself and the dimming rectangle keep
	 * their scale. Every element must already exist, because initialize calls this.
	 */
	@Override
	public void setScaleX(float scaleX)
	{
		backToLevelSelectSprite.setScaleX(scaleX);
		prevLevelSprite.setScaleX(scaleX);
		restartSprite.setScaleX(scaleX);
		nextLevelSprite.setScaleX(scaleX);
		levelScoreText.setScaleX(scaleX);
		highestLevelScoreText.setScaleX(scaleX);
		totalScoreText.setScaleX(scaleX);
		highestTotalScoreText.setScaleX(scaleX);
		levelScorePromptText.setScaleX(scaleX);
		highestLevelScorePromptText.setScaleX(scaleX);
		totalScorePromptText.setScaleX(scaleX);
		highestTotalScorePromptText.setScaleX(scaleX);
		winLoseStatusText.setScaleX(scaleX);
	}

	/**
	 * Mirrors setScaleX for the vertical axis and affects the same elements.
	 */
	@Override
	public void setScaleY(float scaleY)
	{
		backToLevelSelectSprite.setScaleY(scaleY);
		prevLevelSprite.setScaleY(scaleY);
		restartSprite.setScaleY(scaleY);
		nextLevelSprite.setScaleY(scaleY);
		levelScoreText.setScaleY(scaleY);
		highestLevelScoreText.setScaleY(scaleY);
		totalScoreText.setScaleY(scaleY);
		highestTotalScoreText.setScaleY(scaleY);
		levelScorePromptText.setScaleY(scaleY);
		highestLevelScorePromptText.setScaleY(scaleY);
		totalScorePromptText.setScaleY(scaleY);
		highestTotalScorePromptText.setScaleY(scaleY);
		winLoseStatusText.setScaleY(scaleY);
	}

	/**
	 * Runs once at the end of the constructor. After uninitialize it can run again, because the
	 * sprites and texts are kept in fields.
	 */
	public void initialize()
	{
		attachChild(fadableBGRect);
		
		attachChild(backToLevelSelectSprite);
		registerTouchArea(backToLevelSelectSprite);
		
		attachChild(restartSprite);
		
		attachChild(levelScoreText);
		attachChild(highestLevelScoreText);
		attachChild(totalScoreText);
		attachChild(highestTotalScoreText);
		
		attachChild(levelScorePromptText);
		attachChild(highestLevelScorePromptText);
		attachChild(totalScorePromptText);
		attachChild(highestTotalScorePromptText);
		attachChild(winLoseStatusText);
		
		// The restart area is registered apart from its attach, after the texts; both the back and
		// restart buttons are always clickable.
		registerTouchArea(restartSprite);
		
		// unlock the next level after a win
		if((theWinLoseStatus == GameScene.WIN_STATUS) && (theScene.getLevel() < GameScene.GameLevelDef.length-1))
		{
			int maxUnlockedLevel = CanonAndEngineMainActivity.getInstance().getMaxUnlockedLevel();
			if(maxUnlockedLevel < theScene.getLevel()+1)
			{		
				CanonAndEngineMainActivity.getInstance().saveMaxUnlockedLevel(theScene.getLevel()+1);
			}
		}
		
		// This runs after the unlock step, so a win that has just unlocked the next level shows
		// the button at once. For example, level 3 with a saved maximum of 4 shows it.
		if(theScene.getLevel() < CanonAndEngineMainActivity.getInstance().getMaxUnlockedLevel() && theScene.getLevel() < GameScene.GameLevelDef.length - 1)
		{
			attachChild(nextLevelSprite);
			registerTouchArea(nextLevelSprite);
		}
		if(theScene.getLevel() > 0)
		{
			attachChild(prevLevelSprite);
			registerTouchArea(prevLevelSprite);
		}
		
		// scaleXY picks the axis: 0 scales along X, any other value along Y, and only that one
		// axis is scaled.
		if(CanonAndEngineMainActivity.scaleXY == 0)
		{
			setScaleX(CanonAndEngineMainActivity.scaleFactor);
		}
		else
		{
			setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
	}
	
	/**
	 * Removes every child, including the rectangle, and every touch area; the fields are kept, so
	 * initialize can rebuild the layer.
	 */
	public void uninitialize()
	{
		this.detachChildren();
		this.clearTouchAreas();
	}
}
