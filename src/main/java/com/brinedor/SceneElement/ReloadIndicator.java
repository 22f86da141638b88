/*
 * Reload bar with a status label: an empty-bar sprite lies under a full-bar sprite, and the text
 * sits to their right. reload clears isReady, flashes the text and regrows the full bar's X scale
 * from 0 over reload_time seconds. When that scale modifier finishes, it sets isReady and restores
 * the "Ready to Fire" label. initialize must run before reload so the sprites are attached and
 * scaled, and uninitialize only detaches them.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.MyText;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class ReloadIndicator {
	public static final float reload_time = 2f;	//second
	public static final float x_gap_for_text = 30f;		//gap between indicator and text
	public static final float y_offset_for_text = 10f;		//offset between indicator and text
	private Sprite reloadIndicatorEmptySprite;
	private Sprite reloadIndicatorFullSprite;
	private float theDisplayX, theDisplayY;
	/**
	 * True from construction and after each reload finishes; false while the full bar is
	 * regrowing.
	 */
	private boolean isReady;	//can fire now
	private MyText theText;
	
	BasePlayScene theGameScene;
	private IEntityModifier reloadModifier;
	
	public ReloadIndicator(BasePlayScene aScene, float aDisplayX, float aDisplayY) {
		theGameScene = aScene;
		theDisplayX = aDisplayX;
		theDisplayY = aDisplayY;
		isReady = true;
		reloadIndicatorEmptySprite = new Sprite(-1000, -1000, ResourceManager.getInstance().reloadIndicatorEmptyTR,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		reloadIndicatorFullSprite =  new InteractiveSprite(-1000, -1000, ResourceManager.getInstance().reloadIndicatorFullTR,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		theText = new MyText( -1000f, -1000f, ResourceManager.getInstance().Font1,"Ready to Fire", 
				20, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
	}
	
	public void initialize(){
		reloadIndicatorEmptySprite.setPosition(theDisplayX, theDisplayY);
		reloadIndicatorFullSprite.setPosition(theDisplayX, theDisplayY);
		// The label starts right of the empty bar; for example, display X 20 and a 200-wide bar
		// put the text at x 250, at display Y minus 10.
		theText.setPosition(theDisplayX + reloadIndicatorEmptySprite.getWidth() + x_gap_for_text, 
				theDisplayY - y_offset_for_text);
		theGameScene.attachChild(reloadIndicatorEmptySprite);
		theGameScene.attachChild(reloadIndicatorFullSprite);
		theGameScene.attachChild(theText);
		reloadIndicatorEmptySprite.setVisible(true);
		reloadIndicatorFullSprite.setVisible(true);
		// Scaling from the left edge makes the full bar grow rightward from its start during
		// reload.
		reloadIndicatorEmptySprite.setScaleCenterX(0f);
		reloadIndicatorFullSprite.setScaleCenterX(0f);
		theText.setVisible(true);
		theText.setColor(Color.WHITE);
		theText.setScaleY(0.8f);
		
		if (CanonAndEngineMainActivity.scaleXY == 0) {
			this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
		} else {
			this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
	}
	
	public boolean getIsReady(){
		return isReady;
	}
	
	public void reload(){
		isReady = false;
		theText.setText("Reloading ...");
		theText.flash(0.3f);
		// Animates the X scale from 0 to the bar's current X scale and leaves Y unchanged. The
		// target is read at this moment, so later scale changes do not alter a running reload.
		reloadModifier = new ScaleModifier(reload_time, 0, 
				reloadIndicatorFullSprite.getScaleX(), reloadIndicatorFullSprite.getScaleY(), reloadIndicatorFullSprite.getScaleY()) {
			@Override
		     protected void onModifierFinished(IEntity pItem)
		     { 
         	    isReady = true;
         	    theText.setText("Ready to Fire");
         	    theText.stopFlash();
				theText.setColor(Color.WHITE);
		     }
     	};
     	// The finished modifier removes itself from the sprite, so each reload registers a fresh
     	// one.
     	reloadModifier.setAutoUnregisterWhenFinished(true);
     	reloadIndicatorFullSprite.registerEntityModifier(reloadModifier);
	}
	
	public void uninitialize(){
		theGameScene.detachChild(reloadIndicatorEmptySprite);
		theGameScene.detachChild(reloadIndicatorFullSprite);
		theGameScene.detachChild(theText);
	}
	
	public void setScaleX(float aScaleFactor){
		reloadIndicatorEmptySprite.setScaleX(aScaleFactor);
		reloadIndicatorFullSprite.setScaleX(aScaleFactor);
		theText.setScaleX(aScaleFactor);
	}
	public void setScaleY(float aScaleFactor){
		reloadIndicatorEmptySprite.setScaleY(aScaleFactor);
		reloadIndicatorFullSprite.setScaleY(aScaleFactor);
		// The text's Y scale is multiplied rather than set, so after initialize it ends as 0.8
		// times the factor; for example, 0.8 × 1.5 = 1.2.
		theText.setScaleY(theText.getScaleY() * aScaleFactor);
	}
}
