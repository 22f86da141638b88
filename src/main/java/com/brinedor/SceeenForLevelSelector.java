/*
 * Holds the previous and next arrow sprites for one page of the level selector, attaching only the
 * arrows that lead to an existing page. Tapping an attached arrow asks the owning
 * LevelSelectorScene to move one page back or forward, and that call runs on the engine's update
 * thread. The sprites are only attached here, so they receive touches only after they are
 * registered as touch areas with a scene.
 */
package com.brinedor;

import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

//*****************************************************************************************
//This implmenet a sceen for the level selector class.
//*****************************************************************************************
public class SceeenForLevelSelector extends Entity 
{				         		
	LevelSelectorScene theLevelSelectorScene;
	/**
	 * Zero-based index of the page this entity stands for; theMaxScreens is the number of pages.
	 */
	int theCurrentScreenNo;
	int theMaxScreens;
	Sprite previousSceenSprite;
	Sprite nextSceenSprite;
	
	//Gets
	public int getCurrentScreenNo()
	{
		return theCurrentScreenNo;
	}	
	
	//Overides
	public void setScaleX(float aScale)
	{
		// Scales the two arrows rather than this entity, including an arrow that was never
		// attached.
		previousSceenSprite.setScaleX(aScale);	
		nextSceenSprite.setScaleX(aScale);	
	}
	
	public void setScaleY(float aScale)
	{
		previousSceenSprite.setScaleY(aScale);
		nextSceenSprite.setScaleY(aScale);
	}
	
	public SceeenForLevelSelector(LevelSelectorScene aScene, int currentScreenNo, int maxScreens)
	{
		theLevelSelectorScene = aScene;		
		theMaxScreens = maxScreens;
		theCurrentScreenNo = currentScreenNo;
		
		previousSceenSprite = new Sprite(30, 200, ResourceManager.getInstance().selectScreenPrevTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager() )
		{
		      public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		      {
		    	  if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) 
		    	  {
		    		  // runOnUpdateThread defers the page change to the update thread, so it runs
		    		  // after this touch dispatch instead of inside onAreaTouched. Returning true
		    		  // reports the touch as handled.
		    		  CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
		  			   {
		  			    @Override
		  			    public void run()
		  			    {
		  			    	theLevelSelectorScene.previousScreen();
		  			    }
		  			   });		    		    	     		    	     			    	  
		    	  }
		    	  
		        return true;
		      }
		  };
		  
		  nextSceenSprite = new Sprite(600, 200, ResourceManager.getInstance().selectScreenNextTR, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager() )
		  {
		      public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		      {
		    	  if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) 
		    	  {
		    		  // Same deferral as the previous arrow, but it moves one page forward.
		    		  CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable()
		  			   {
		  			    @Override
		  			    public void run()
		  			    {
		  			    	theLevelSelectorScene.nextScreen();
		  			    }
		  			   });		    		    	     		    	     			    	  
		    	  }
		    	  
		        return true;
		      }
		  };
		  
		  // Example with maxScreens 3: page 0 shows only the next arrow, page 1 shows both, and
		  // page 2 shows only the previous arrow. With maxScreens 1, neither arrow is attached.
		  if(theCurrentScreenNo > 0)
		  {
			  attachChild(previousSceenSprite);					    		  
		  }
		  
		  if(theCurrentScreenNo < theMaxScreens-1)
		  {
			  attachChild(nextSceenSprite);
		  }
		           
	}
}
