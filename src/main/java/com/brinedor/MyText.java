/*
 * Extends Text with three animations, each driven by a single entity modifier at a time: a
 * one-shot scale in, hold and scale out; an endless fade-in and fade-out flash; and a timed flash
 * that a TimerHandler stops after a set duration. Every animation first unregisters whatever
 * modifier is active. registeredEntityModifier and modifierRegistered record the current modifier,
 * and registerLock guards changes to them. The timed variants save visibility, and in one case
 * colour, in fields and restore them when the timer fires.
 */
package com.brinedor;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

//*****************************************************************************************
//This override the Text class with a EntityModifier that flash the text repeatly
//*****************************************************************************************
public class MyText extends Text
{
	/**
	 * Held whenever a modifier is registered or unregistered together with the flag.
	 */
	Object registerLock = new Object();
	IEntityModifier registeredEntityModifier;
	IEntityModifier enemyFlashAnnotationTextFadeInModifier;
	IEntityModifier enemyFlashAnnotationTextFadeOutModifier;
	/**
	 * True while registeredEntityModifier is attached. It is cleared by stopFlash, by the start of
	 * a new animation, or when the scale sequence finishes.
	 */
	boolean modifierRegistered = false;
	
	public MyText(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pFont, pText, pCharactersMaximum,pVertexBufferObjectManager);		
	}
	
	public boolean getIsFlashing()
	{
		// Also returns true while scaleInOut runs, not only during a flash.
		return modifierRegistered;
	}
	
	public void scaleInOut(float pInDuration, float pOutDuration, float pStayDuration, float pStartScale, float pMaxScale)
	{
		synchronized(registerLock)
		{		
			if(modifierRegistered)
			{
				unregisterEntityModifier(registeredEntityModifier);
				modifierRegistered = false;			
			}
		}
		
		// Example: scaleInOut(0.5f, 0.5f, 1f, 1f, 2f) grows the text from 1 to 2 in 0.5 s, holds
		// it for 1 s, then shrinks it to 0 in 0.5 s, 2 s in all. The text ends at scale 0, so the
		// next call's pStartScale sets where it begins.
		IEntityModifier scaleInModifier = new ScaleModifier(pInDuration, pStartScale, pMaxScale);
		IEntityModifier scaleOutModifier = new ScaleModifier(pOutDuration, pMaxScale, 0);
		IEntityModifier stayModifier = new DelayModifier(pStayDuration);
		
		// When the sequence finishes the flag is cleared, and because auto-unregister is on the
		// modifier removes itself, so getIsFlashing turns false.
		registeredEntityModifier = new SequenceEntityModifier(scaleInModifier, stayModifier, scaleOutModifier){@Override protected void onModifierFinished(IEntity pItem){modifierRegistered = false;}};				
		registeredEntityModifier.setAutoUnregisterWhenFinished(true);

		// Forces the text visible so the animation can be seen even if the text was hidden; the
		// timed flash variants restore the earlier visibility afterwards.
		setVisible(true);
		
		synchronized(registerLock)
		{
			registerEntityModifier(registeredEntityModifier);
			modifierRegistered = true;
		}				
	}
		
	public void flash(float aFlashFrequence)
	{
		synchronized(registerLock)
		{		
			if(modifierRegistered)
			{
				unregisterEntityModifier(registeredEntityModifier);
				modifierRegistered = false;			
			}
		}
		
		enemyFlashAnnotationTextFadeInModifier 	= new FadeInModifier(aFlashFrequence);
		enemyFlashAnnotationTextFadeOutModifier = new FadeOutModifier(aFlashFrequence);

		// Resetting in onModifierFinished restarts the sequence, and auto-unregister is off, so
		// the flash repeats until stopFlash or another animation replaces it. With aFlashFrequence
		// 0.25, each fade takes 0.25 s and a full cycle takes 0.5 s.
		registeredEntityModifier = new SequenceEntityModifier(enemyFlashAnnotationTextFadeInModifier, enemyFlashAnnotationTextFadeOutModifier){@Override protected void onModifierFinished(IEntity pItem){super.reset();}};				
		registeredEntityModifier.setAutoUnregisterWhenFinished(false);

		setVisible(true);
		
		synchronized(registerLock)
		{
			registerEntityModifier(registeredEntityModifier);
			modifierRegistered = true;
		}				
	}

	public void flash(float aFlashFrequence, float red, float green, float blue, float alpha)
	{
		// The colour is set before the flash starts. The fade modifiers then keep overwriting
		// alpha, so the given alpha only holds until the first fade step.
		setRed(red);
		setGreen(green);
		setBlue(blue);
		setAlpha(alpha);
		flash(aFlashFrequence);
	}

	public void stopFlash()
	{
		synchronized(registerLock)
		{
			if(modifierRegistered)
			{
				// Alpha stays at whatever value the fade had reached when it was stopped.
				unregisterEntityModifier(registeredEntityModifier);
				modifierRegistered = false;			
			}
		}		
	}
	
	boolean savedVisible;
	public void flash(float aFlashFrequence, float duration)
	{
		// Visibility is captured before flash forces the text visible, so the timer can put it
		// back.
		savedVisible = this.isVisible();
		
		flash(aFlashFrequence);
		
		// The TimerHandler fires once after duration seconds, then stops the flash and restores
		// the saved visibility.
		this.registerUpdateHandler(new TimerHandler(duration, new ITimerCallback()
	     {
	                @Override
	                public void onTimePassed(final TimerHandler pTimerHandler)
	                {                	                	
	                	stopFlash();
	                	getSelf().setVisible(savedVisible);	                    	                		                
	                }	                	               
	      }));						   		    			            	   			   		
	}
	
	public MyText getSelf()
	{
		// Lets the anonymous timer callbacks reach this text.
		return this;
	}
	
	
	float savedRed;
	float savedGreen;
	float savedBlue;
	float savedAlpha;
	public void flash(float aFlashFrequence, float duration, float red, float green, float blue, float alpha) 
	{
		// The saved colour fields take the colour passed in, not the colour the text had before.
		// At timeout, colour and alpha are therefore set to these arguments, and visibility
		// returns to its value before the call.
		savedRed = red;
		savedGreen = green;
		savedBlue = blue;
		savedAlpha = alpha;
		savedVisible = this.isVisible();
		
		flash(aFlashFrequence, red, green, blue, alpha);		
		registerUpdateHandler(new TimerHandler(duration, new ITimerCallback()
	     {
	                @Override
	                public void onTimePassed(final TimerHandler pTimerHandler)
	                {                	                	
	                	stopFlash();
	                	getSelf().setRed(savedRed);
	                	getSelf().setGreen(savedGreen);
	                	getSelf().setBlue(savedBlue);
	                	getSelf().setAlpha(savedAlpha);
	                	getSelf().setVisible(savedVisible);
	                }	                	               
	   }));						
	}	
}
