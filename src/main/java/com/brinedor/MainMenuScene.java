/*
 * Shows the main menu: a play sprite and a credits sprite that are drawn and touchable only
 * between initialize and uninitialize. Play switches the activity to its level selector scene, and
 * credits opens an Android dialog on the UI thread. Both sprites are built in field initializers,
 * so the ResourceManager textures must already be loaded when this scene is constructed. The back
 * key ends the process, and the screen scale factor is applied to the buttons rather than to the
 * scene.
 */
package com.brinedor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinedor.Scene.BaseScene;
import com.brinedor.brinedor.R;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

//*****************************************************************************************
//This implements the main menu scene
//*****************************************************************************************
public class MainMenuScene extends BaseScene
{
	//Data
	Sprite PlayButton = new Sprite(200, 30, ResourceManager.getInstance().textureRegionPlayButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager() )
	{
	      // Acts only on ACTION_UP, so a press switches scenes once, when the finger lifts.
	      // Returning false leaves the event reported as not handled.
	      public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	      {
	    	  if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) 
	    	  {
	    		  CanonAndEngineMainActivity.getInstance().changeScene(CanonAndEngineMainActivity.getInstance().theLevelSelectorScene);   	     		    	     			    	  
	    	  }
	    	  
	        return false;
	      }	  			
	};
	
	Sprite CreditButton = new Sprite(200, 200, ResourceManager.getInstance().textureRegionCreditButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager() )
	{
	      public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	      {
	    	  // The dialog is built inside runOnUiThread because Android dialogs must be created
	    	  // on the UI thread, not on the engine thread that delivers touches.
	    	  if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) 
	    	  {
	    		//show contact info
	    		  CanonAndEngineMainActivity.getInstance().runOnUiThread(new Runnable()
	  			 {
	  			 @Override
	  			 public void run()
	  			 {
	  				 AlertDialog.Builder builder = new AlertDialog.Builder(CanonAndEngineMainActivity.getInstance())
	  				 .setTitle(CanonAndEngineMainActivity.getInstance().getString(R.string.app_name))
	  				 .setMessage(Html.fromHtml("<br><b>Contact Information:</b><br><a href=\"mailto:contact@studio.example\">Email Example Studio</a><br><br><br><b><u>Thanks:</u></b><br>" +
									  "<b>Photo Author</b>  <a href=\"http://commons.wikimedia.org/wiki/File:9TP.jpg#\">http://commons.wikimedia.org/wiki/File:9TP.jpg#</a><br><br>" +
									  "<b>sound_author_one</b>  <a href=\"https://www.freesound.org/people/sound_author_one/sounds/18391/\">https://www.freesound.org/people/sound_author_one/sounds/18391/</a><br><br>" +
									  "<b>sound_author_two</b>  <a href=\"https://www.freesound.org/people/sound_author_two/sounds/170991/\">https://www.freesound.org/people/sound_author_two/sounds/170991/</a><br><br>" +
									  "<b>sound_author_three</b>  <a href=\"https://www.freesound.org/people/sound_author_three/sounds/127708/\">https://www.freesound.org/people/sound_author_three/sounds/127708/</a>"))
	  				 .setPositiveButton("Back", new DialogInterface.OnClickListener() 
	  				 {
	  				// The positive button needs no code, because an AlertDialog button click
	  				// already dismisses the dialog.
	  				public void onClick(DialogInterface dialog, int id) 
	  				{
	  				                 
	  				}
	  				 });
	  				 		 		 		 				 					
	  		 		AlertDialog alert = builder.create();					
	  		 		// The message TextView is looked up only after show(), when the dialog has
	  		 		// built its views. LinkMovementMethod then makes the HTML links in the message
	  		 		// clickable.
	  		 		alert.show();
	  				
	  		    	((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	  	     	}
	  		} );
	    		  	     		    	     			    	  
	    	  }
	    	  
	        return false;
	      }		  			
	};
	
	//Implemented Methods
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back ends the whole process with System.exit(0) instead of leaving the scene. Every key,
		// back or not, is reported as handled by returning true.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			System.exit(0);
		}
		return true;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Scene-level touches are left unhandled; the buttons get their touches through their
		// registered touch areas instead.
		return false; //not for me
	}
	
	public void setScaleX(float aScale)
	{
		// Scales only the two buttons, leaving the scene itself unscaled.
		PlayButton.setScaleX(aScale);		
		CreditButton.setScaleX(aScale);
	}
	
	public void setScaleY(float aScale)
	{
		PlayButton.setScaleY(aScale);	
		CreditButton.setScaleY(aScale);
	}
	
	@Override	
	public void initialize()
	{
		// The camera is set back to the origin and the full design size each time the menu is
		// entered, so the buttons appear at their fixed positions whatever view was last in use.
		CanonAndEngineMainActivity.getInstance().getEngine().getCamera().set(0, 0, CanonAndEngineMainActivity.CAMERA_WIDTH, CanonAndEngineMainActivity.CAMERA_HEIGHT);
		setIgnoreUpdate(false);
		
		// Each button is both attached, so that it is drawn, and registered as a touch area, so
		// that it receives onAreaTouched.
		attachChild(PlayButton);
		registerTouchArea(PlayButton);
		
		attachChild(CreditButton);
		registerTouchArea(CreditButton);
		
		// scaleXY picks the axis: 0 scales the buttons horizontally and any other value scales
		// them vertically, so only one axis ever gets scaleFactor.
		if(CanonAndEngineMainActivity.scaleXY == 0)
			setScaleX(CanonAndEngineMainActivity.scaleFactor);
		else
			setScaleY(CanonAndEngineMainActivity.scaleFactor);
	}
	
	@Override
	public void uninitialize()
	{
		// Detaching the buttons lets the next initialize attach the same sprite objects again.
		// Clearing the touch areas stops them from getting touches while another scene is active.
		detachChildren();
		setIgnoreUpdate(true);
		clearUpdateHandlers();
		clearTouchAreas();	
	}	
	
}
