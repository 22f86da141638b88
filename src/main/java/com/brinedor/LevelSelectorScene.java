/*
 * Builds the level selector from GameScene.GameLevelDef. Levels are split into screens of nine,
 * each a 3 by 3 grid, and every screen entity is placed one camera width from the next. Levels
 * above the saved maximum get the locked icon and ignore taps. A horizontal swipe steps
 * currentScreen and slides every screen into place. initialize builds the scene and uninitialize
 * empties it; the back key returns to the main menu.
 */
package com.brinedor;

import android.view.KeyEvent;

import com.brinedor.Scene.BaseScene;
import com.brinedor.Scene.GameScene;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class LevelSelectorScene extends BaseScene
{

	/**
	 * Used with NUMBER_OF_COLUMNS for placement, so each screen holds three rows.
	 */
	public static final int NUMBER_OF_LEVELS_PER_SCEEN = 9;
	/**
	 * Levels in one row. The grid is 3 by 3 because 9 = 3 * 3. For example, level 13 is on
	 * screen 1 at index 4, column 1, row 1.
	 */
	public static final int NUMBER_OF_COLUMNS = 3;
	
	/**
	 * Each button's children are cast to MyText when it is scaled, so attaching a child of any
	 * other type would throw ClassCastException.
	 */
	public class ButtonSprite extends Sprite
	{
		int theLevel;
		boolean theIsLocked;
		
		@Override
		public void setScaleX(float scaleX)
		{
			super.setScaleX(scaleX);
			for(int i=0; i<getChildCount(); i++)
			{
				((MyText)getChildByIndex(i)).setScaleX(scaleX);
			}
		}
		
		@Override
		public void setScaleY(float scaleY)
		{
			super.setScaleY(scaleY);
			for(int i=0; i<getChildCount(); i++)
			{
				((MyText)getChildByIndex(i)).setScaleY(scaleY);
			}
		}
		
		public ButtonSprite(int aLevel, boolean isLocked, float pX, float pY, TextureRegion tr, VertexBufferObjectManager vertexBuffer )
		{
			super(pX, pY, tr, vertexBuffer);
			
			theLevel = aLevel;
			theIsLocked = isLocked;
		}
		
		/**
		 * A tap on an unlocked button starts its level; a tap on a locked one is still consumed
		 * but does nothing.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		{
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				if(!theIsLocked)
					CanonAndEngineMainActivity.getInstance().startGameScene(theLevel);
			}
			return true;
		}
	}
	
	final float baseLevelPositionX = 150; 
	final float baseLevelPositionY = 20;
	
	/**
	 * Screen index shown at 0; initialize places the screens relative to it, and uninitialize does
	 * not reset it.
	 */
	int currentScreen = 0;
	
	public ArrayList<SceeenForLevelSelector> screenEntities = new ArrayList<SceeenForLevelSelector>();
	public ArrayList<ButtonSprite> levelSelectorSprites = new ArrayList<ButtonSprite>();

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key changes scene, but true is returned for every key, so every key is
		// consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			CanonAndEngineMainActivity.getInstance().changeScene(CanonAndEngineMainActivity.getInstance().theMainMenuScene);
		}
		return true;
	}
	
	@Override
	public void initialize() 
	{
		CanonAndEngineMainActivity.getInstance().getEngine().getCamera().set(0, 0, CanonAndEngineMainActivity.CAMERA_WIDTH, CanonAndEngineMainActivity.CAMERA_HEIGHT);

		int maxUnlockedLevel = CanonAndEngineMainActivity.getInstance().getMaxUnlockedLevel();
		
		// Rounds up so a partial last screen still counts; 20 levels give ceil(20/9) = 3 screens.
		int maxSelectorScreens = (int)Math.ceil((double)GameScene.GameLevelDef.length/NUMBER_OF_LEVELS_PER_SCEEN);
		for(int i=0; i<GameScene.GameLevelDef.length; i++)
		{
			int sceen_no = i/NUMBER_OF_LEVELS_PER_SCEEN;
			// Levels come in increasing order, so a new screen entity is added exactly when i
			// reaches a multiple of nine.
			if(screenEntities.size() < sceen_no + 1)
				screenEntities.add(new SceeenForLevelSelector(this, sceen_no, maxSelectorScreens));
			
			int level_no_within_sceen = i%NUMBER_OF_LEVELS_PER_SCEEN;
			int column_no = level_no_within_sceen%NUMBER_OF_COLUMNS;
			int row_no = level_no_within_sceen/NUMBER_OF_COLUMNS;
			ButtonSprite selectorButton;
			// Levels 0 to maxUnlockedLevel inclusive are playable; a maximum of 4 unlocks five
			// levels. Locked icons are spaced by their own texture size.
			if(i <= maxUnlockedLevel)
				selectorButton = new ButtonSprite(i,  false, baseLevelPositionX + (ResourceManager.getInstance().menuLevelIconTR.getWidth() + 60) * column_no, baseLevelPositionY+ (ResourceManager.getInstance().menuLevelIconTR.getHeight() + 30) * row_no, ResourceManager.getInstance().menuLevelIconTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			else
				selectorButton = new ButtonSprite(i,  true, baseLevelPositionX + (ResourceManager.getInstance().menuLevelLockedTR.getWidth() + 60) * column_no, baseLevelPositionY+ (ResourceManager.getInstance().menuLevelLockedTR.getHeight() + 30) * row_no, ResourceManager.getInstance().menuLevelLockedTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			
			MyText mButtonText = new MyText(20, 20, ResourceManager.getInstance().Font1, String.valueOf(i), String.valueOf(i).length(), CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
			// Single-digit labels sit 10 units further right than longer ones.
			if(i<10)
				mButtonText.setX(30);
			mButtonText.setColor(Color.RED);
			
			selectorButton.attachChild(mButtonText);
			screenEntities.get(i/NUMBER_OF_LEVELS_PER_SCEEN).attachChild(selectorButton);
			levelSelectorSprites.add(selectorButton);
		}

		for(int i=0; i<screenEntities.size(); i++)
		{
			// Screen i starts (i - currentScreen) camera widths across, so the current screen is
			// at 0 and the later ones lie off to the right.
			screenEntities.get(i).setPosition((i-currentScreen)*CanonAndEngineMainActivity.CAMERA_WIDTH, 0);
			attachChild(screenEntities.get(i));
			if(screenEntities.get(i).getCurrentScreenNo() > 0)
				registerTouchArea(screenEntities.get(i).previousSceenSprite);
			// getCurrentScreenNo runs from 0 up to maxSelectorScreens - 1, so this check passes
			// for every screen; with 3 screens, all three register their next arrow.
			if(screenEntities.get(i).getCurrentScreenNo() < maxSelectorScreens)
				registerTouchArea(screenEntities.get(i).nextSceenSprite);
		}

		setIgnoreUpdate(false);
		
		for(Sprite aSprite : levelSelectorSprites)
		{	
			registerTouchArea(aSprite);
		}
		
		// The scene takes its own touches so onSceneTouchEvent can detect swipes.
		setOnSceneTouchListener(this);
		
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
	 * Scales the screen entities and buttons but not the scene itself; each button passes the
	 * scale on to its label.
	 */
	@Override
	public void setScaleX(float scaleX)
	{
		for(SceeenForLevelSelector aSceenEntity : screenEntities)
		{
			aSceenEntity.setScaleX(scaleX);
		}
		for(ButtonSprite aButton : levelSelectorSprites)
		{
			aButton.setScaleX(scaleX);
		}
	}
	
	@Override
	public void setScaleY(float scaleY)
	{
		for(SceeenForLevelSelector aSceenEntity : screenEntities)
		{
			aSceenEntity.setScaleY(scaleY);
		}
		for(ButtonSprite aButton : levelSelectorSprites)
		{
			aButton.setScaleY(scaleY);
		}
	}
	
	/**
	 * Clearing both lists lets the next initialize rebuild them without duplicates.
	 */
	@Override
	public void uninitialize() 
	{
		this.detachChildren();
		setIgnoreUpdate(true);
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		setOnSceneTouchListener(null);
		screenEntities.clear();
		levelSelectorSprites.clear();
	}

	/**
	 * Raw screen coordinates of the last ACTION_DOWN; only X decides a swipe.
	 */
	float mTouchDownX;
	float mTouchDownY;
	
	// horizontal swipe of more than 60 pixels switches selector screens
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) 
	{
		if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			mTouchDownX = pTouchEvent.getMotionEvent().getX();
			mTouchDownY = pTouchEvent.getMotionEvent().getY();
		}
		else if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			float newX = pTouchEvent.getMotionEvent().getX();
			float newY = pTouchEvent.getMotionEvent().getY();
			// The finger moving right goes back one screen: down at 300 and up at 380 gives 80 >
			// 60, while a 50 move does nothing. false is returned for every event.
			if(newX - mTouchDownX > 60)
			{
				previousScreen();
			}
			else if(mTouchDownX - newX > 60)
			{
				nextScreen();
			}
		}
		return false;
	}

	/**
	 * Synchronized so the bound check and the step of currentScreen happen together. Every screen
	 * slides in 0.25 s from its current x to its place, 800 per screen from the current one.
	 */
	public synchronized void previousScreen()
	{
		if(currentScreen > 0)
		{
			currentScreen--;
			slideScreensToCurrent();
		}
	}
	
	/**
	 * Stops at the last entry of screenEntities, so with 3 screens currentScreen never exceeds 2.
	 */
	public synchronized void nextScreen()
	{
		if(currentScreen < (screenEntities.size() - 1))
		{
			currentScreen++;
			slideScreensToCurrent();
		}
	}

	/**
	 * Each screen slides from wherever it is now, even mid-slide, to its slot; Y stays the same.
	 */
	private void slideScreensToCurrent()
	{
		for(SceeenForLevelSelector aScreen : screenEntities)
			aScreen.registerEntityModifier(new MoveModifier(0.25f, aScreen.getX(), (aScreen.getCurrentScreenNo()-currentScreen)*CanonAndEngineMainActivity.CAMERA_WIDTH, aScreen.getY(), aScreen.getY()));
	}
}
