/*
 * Builds an on-screen control bar for one player tank. It has buttons that turn the turret, step
 * the shot power down or up, fire and toggle sound, plus text readouts for angle and power. The
 * constructor creates every control once and lays them out left to right, tracking the tallest
 * one. initialize attaches and registers them on the camera, and uninitialize takes them down
 * again. Touch handlers never change the tank on the touch thread; they queue the change on the
 * engine's update thread. The tank reports back through notifyPower and notifyAngle, which also
 * repaint on that thread.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.MyText;
import com.brinedor.ResourceManager;
import com.brinedor.Weapon.PlayTank;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class ControlHUD extends HUD{
	/**
	 * Set by registControledTank and null until then, so it must be called before any turret,
	 * power or fire button is touched, since their queued runnables call it.
	 */
	public PlayTank theControledTank;
	public static final String ANGLEPROMPT = "Angle: ";
	/**
	 * Latest angle passed to notifyAngle. The queued repaint reads this field when it runs, so
	 * several calls made before the update thread runs all show the newest value; thePower works
	 * the same way.
	 */
	private float theAngle;
	public static final String POWERPROMPT = "Power: ";
	public static final String WINDSTRENGTHPROMPT = "Wind: ";
	private float thePower;
	/**
	 * Turret step per touch event: the left button passes it as is and the right button passes it
	 * negated.
	 */
	public float angleChangedBy = 0.01f;
	/**
	 * Fine power step; with quickPowerChangedBy, the right buttons add 5 or 50 per touch event and
	 * the left buttons subtract the same amounts.
	 */
	public final float powerChangedBy = 5;
	public final float quickPowerChangedBy = 50;
	/**
	 * Tallest height checked while building the controls; initialize uses it to set the bar's
	 * vertical offset.
	 */
	public float max_height_of_components = 0f;
	public final float bottomMargin = 10f;
	public Sprite leftButtonSprite ;
	public Sprite rightButtonSprite ;
	public MyText angleText ;
	public Sprite leftQuickPowerButtonSprite ;
	public Sprite leftPowerButtonSprite;
	public Sprite rightPowerButtonSprite;
	public Sprite rightQuickPowerButtonSprite ;
	public MyText powerText ;
	public Sprite soundOnButtonSprite ;
	public Sprite soundOffButtonSprite ;
	public Sprite fireButtonSprite;
	
    public ControlHUD() {
    	super();
    	super.setBackgroundEnabled(false);
    	
        // Each tank button has no action check, so it reacts to every touch event it receives
        // (down, move and up alike) by queuing one change per event. It returns true so the event
        // counts as handled.
        leftButtonSprite = new Sprite(0, 0,  ResourceManager.getInstance().textureRegionLeftButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		// Queued on the update thread so the tank is changed in step with engine updates
        		// rather than on the thread that delivers touches.
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.turnTurret(angleChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(leftButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = leftButtonSprite.getHeight();
        
        // Each control is placed at the previous one's right edge plus a gap, here 20; all share y
        // = 0 inside the HUD.
        rightButtonSprite = new Sprite(leftButtonSprite.getX() + leftButtonSprite.getWidth() + 20, 0,  ResourceManager.getInstance().textureRegionRightButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.turnTurret(-angleChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(rightButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = rightButtonSprite.getHeight();
        
        angleText = new MyText(rightButtonSprite.getX() + rightButtonSprite.getWidth()+30, 0, ResourceManager.getInstance().Font1, ANGLEPROMPT + "0.0", 20, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
        if(angleText.getHeight() > max_height_of_components)
        	max_height_of_components = angleText.getHeight();
        
    	// A wider gap of 80 separates the angle group from the power group.
    	leftQuickPowerButtonSprite = new Sprite(angleText.getX() + angleText.getWidth() + 80, 0,  ResourceManager.getInstance().textureRegionLeftQuickButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.changePowerByControlHUD(-quickPowerChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(leftQuickPowerButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = leftQuickPowerButtonSprite.getHeight();
        
        leftPowerButtonSprite = new Sprite(leftQuickPowerButtonSprite.getX() + leftQuickPowerButtonSprite.getWidth() + 20, 0,  ResourceManager.getInstance().textureRegionLeftButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.changePowerByControlHUD(-powerChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(leftPowerButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = leftPowerButtonSprite.getHeight();
        
        
        rightPowerButtonSprite = new Sprite(leftPowerButtonSprite.getX() + leftPowerButtonSprite.getWidth() + 20, 0,  ResourceManager.getInstance().textureRegionRightButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.changePowerByControlHUD(powerChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(rightPowerButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = rightPowerButtonSprite.getHeight();
        
        rightQuickPowerButtonSprite = new Sprite(rightPowerButtonSprite.getX() + rightPowerButtonSprite.getWidth() + 20, 0,  ResourceManager.getInstance().textureRegionRightQuickButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.changePowerByControlHUD(quickPowerChangedBy);
            		}
            	});
                return true;
        	}
        };
        if(rightQuickPowerButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = rightQuickPowerButtonSprite.getHeight();
        
        // The starting text stays until the first notifyPower replaces it.
        powerText = new MyText(rightQuickPowerButtonSprite.getX() + rightQuickPowerButtonSprite.getWidth() + 20, 0, ResourceManager.getInstance().Font1, POWERPROMPT + "1000.0", 20, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
        if(powerText.getHeight() > max_height_of_components)
        	max_height_of_components = powerText.getHeight();
        
        // Both sound sprites share one x, at powerText's right edge with no gap. Only one of them
        // is attached at a time, chosen by soundStatus.
        soundOnButtonSprite = new Sprite(powerText.getX() + powerText.getWidth(), 0, ResourceManager.getInstance().textureRegionSoundOnButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		// Unlike the tank buttons, this one acts only when the finger lifts, so one tap
        		// toggles once.
        		if(pTouchEvent.isActionUp()){
        			CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
        				@Override
        				public void run(){
        					// swap in the sound-off button and turn sound off
        					if(soundOnButtonSprite.getParent() != null){
        						((ControlHUD) soundOnButtonSprite.getParent()).unregisterTouchArea(soundOnButtonSprite);
        						// The parent is read and the replacement attached and registered
        						// before detachSelf, since after detaching, getParent would no
        						// longer give the HUD. If the sprite is already detached, the swap
        						// is skipped but the flag is still updated.
        						soundOnButtonSprite.getParent().attachChild(soundOffButtonSprite);
        						((ControlHUD) soundOnButtonSprite.getParent()).registerTouchArea(soundOffButtonSprite);
        						soundOnButtonSprite.detachSelf();
        					}
        					// Writes and saves only when the flag actually changes, doing both
        					// under the activity's soundStatusLock.
        					if(CanonAndEngineMainActivity.getInstance().soundStatus){
        						synchronized(CanonAndEngineMainActivity.getInstance().soundStatusLock){
        							CanonAndEngineMainActivity.getInstance().soundStatus = false;
        							CanonAndEngineMainActivity.getInstance().saveSoundStatus(CanonAndEngineMainActivity.getInstance().soundStatus);
        						}
        					}
        				}
        			});
        		}
        		return true;
        	}
        };
        
        // Mirrors the sound-on button: it swaps back to the sound-on sprite and sets soundStatus
        // to true.
        soundOffButtonSprite = new Sprite(powerText.getX() + powerText.getWidth(), 0, ResourceManager.getInstance().textureRegionSoundOffButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
        	@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		if(pTouchEvent.isActionUp()){
        			CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
        				@Override
        				public void run(){
        					// swap in the sound-on button and turn sound on
        					if(soundOffButtonSprite.getParent() != null){
        						((ControlHUD) soundOffButtonSprite.getParent()).unregisterTouchArea(soundOffButtonSprite);
        						soundOffButtonSprite.getParent().attachChild(soundOnButtonSprite);
        						((ControlHUD) soundOffButtonSprite.getParent()).registerTouchArea(soundOnButtonSprite);
        						soundOffButtonSprite.detachSelf();
        					}
        					if(!CanonAndEngineMainActivity.getInstance().soundStatus){
        						synchronized(CanonAndEngineMainActivity.getInstance().soundStatusLock){
        							CanonAndEngineMainActivity.getInstance().soundStatus = true;
        							CanonAndEngineMainActivity.getInstance().saveSoundStatus(CanonAndEngineMainActivity.getInstance().soundStatus);
        						}
        					}
        				}
        			});
        		}
        		return true;
        	}
        };
        if(soundOffButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = soundOffButtonSprite.getHeight();
        
    	// Right-aligned against x = 2800 with a margin of 30: for example, a texture 200 wide
    	// gives x = 2570.
    	fireButtonSprite = new Sprite(2800f - ResourceManager.getInstance().textureRegionFireButton.getWidth() - 30, 0,  ResourceManager.getInstance().textureRegionFireButton, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager()){
    		@Override
        	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY){
        		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
            		@Override
            		public void run(){
            			theControledTank.fire();
            		}
            	});
                return true;
        	}
        };
        if(fireButtonSprite.getHeight() > max_height_of_components)
        	max_height_of_components = fireButtonSprite.getHeight();
    }
    
    /**
     * Links both ways: the HUD's buttons call the tank, and the tank is handed this HUD through
     * setControlHUD.
     */
    public void registControledTank(final PlayTank aTank){
    	theControledTank = aTank;
    	aTank.setControlHUD(this);
    }
    
    /**
     * Stores the value, then defers the text change to the update thread. %.0f rounds, so 1234.6
     * shows as "Power: 1235".
     */
    public void notifyPower(final float aPower){
    	thePower = aPower;
    	CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
    		@Override
    		public void run(){
    			powerText.setText(ControlHUD.POWERPROMPT +String.format("%.0f", thePower));
    		}
    	});
    }
    
    /**
     * Same pattern with one decimal, so 45.27 shows as "Angle: 45.3".
     */
    public void notifyAngle(final float aAngle){
    	theAngle = aAngle;
    	CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable(){
    		@Override
    		public void run(){
    			angleText.setText(ControlHUD.ANGLEPROMPT + String.format("%.1f",theAngle));
    		}
    	});
    	
    }

	/**
	 * Reverses initialize by detaching the HUD from the camera, stopping its updates and dropping
	 * all children and touch areas. The sprite fields are kept, so a later initialize can attach
	 * them again.
	 */
	public void uninitialize() {
		super.setCamera(null);
		HUD oldHUD = CanonAndEngineMainActivity.getInstance().getEngine().getCamera().getHUD();
		// Clears the camera's HUD only if it is still this one, so a HUD installed meanwhile stays
		// in place.
		if (oldHUD == this) {
			CanonAndEngineMainActivity.getInstance().getEngine().getCamera().setHUD(null);
		}
		super.setIgnoreUpdate(true);
		super.detachChildren();
		super.clearTouchAreas();
	}
	
	/**
	 * The constructor attaches nothing, so this is where the controls join the HUD. The sound
	 * sprite attached is the one matching the current soundStatus.
	 */
	public void initialize() {
    	super.setCamera(CanonAndEngineMainActivity.getInstance().getEngine().getCamera());
    	CanonAndEngineMainActivity.getInstance().getEngine().getCamera().setHUD(this);
    	super.setIgnoreUpdate(false);
    	super.attachChild(leftButtonSprite);
		super.registerTouchArea(leftButtonSprite);
		super.attachChild(rightButtonSprite);
		super.registerTouchArea(rightButtonSprite);
		super.attachChild(leftPowerButtonSprite);
		super.registerTouchArea(leftPowerButtonSprite);
		super.attachChild(rightPowerButtonSprite);
		super.registerTouchArea(rightPowerButtonSprite);
		super.attachChild(leftQuickPowerButtonSprite);
		super.registerTouchArea(leftQuickPowerButtonSprite);
		super.attachChild(rightQuickPowerButtonSprite);
		super.registerTouchArea(rightQuickPowerButtonSprite);
    	super.attachChild(fireButtonSprite);
    	super.registerTouchArea(fireButtonSprite);
    	if(CanonAndEngineMainActivity.getInstance().soundStatus){
    		super.attachChild(soundOnButtonSprite);
    		super.registerTouchArea(soundOnButtonSprite);
    	}
    	else{
    		super.attachChild(soundOffButtonSprite);
    		super.registerTouchArea(soundOffButtonSprite);
    	}
    	// The text readouts are attached but never registered as touch areas, so they do not
    	// receive touches.
    	super.attachChild(angleText);
    	super.attachChild(powerText);
    	// y = 1167.5 + (250 - tallest - 10); for example, a tallest control of 120 gives 1167.5 +
    	// 120 = 1287.5.
    	super.setPosition(0, 1167.5f + (250f - max_height_of_components - bottomMargin));
    	
    	// Only one axis is scaled, picked by scaleXY; the overrides below apply the factor to each
    	// control rather than to the HUD itself.
    	if(CanonAndEngineMainActivity.scaleXY == 0)
        	this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
        else
        	this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
    }
	
	/**
	 * Clears every touch area, including the sound button; enableTouch registers them again.
	 */
	public void disableTouch(){
		this.clearTouchAreas();
	}
	
	/**
	 * Registers the same buttons initialize does, picking the sound sprite by the current
	 * soundStatus so it matches the one attached.
	 */
	public void enableTouch(){
		this.registerTouchArea(leftButtonSprite);
		this.registerTouchArea(rightButtonSprite);
		this.registerTouchArea(leftPowerButtonSprite);
		this.registerTouchArea(rightPowerButtonSprite);
		this.registerTouchArea(leftQuickPowerButtonSprite);
		this.registerTouchArea(rightQuickPowerButtonSprite);
		this.registerTouchArea(fireButtonSprite);
    	if(CanonAndEngineMainActivity.getInstance().soundStatus){
    		this.registerTouchArea(soundOnButtonSprite);
    	}
    	else{
    		this.registerTouchArea(soundOffButtonSprite);
    	}
	}

	/**
	 * Scales each control separately and does not call super, so the HUD entity's own scale is
	 * unchanged. Both sound sprites are scaled, so the one swapped in later already matches.
	 */
	@Override
	public void setScaleX(float scaleX) {
		leftButtonSprite.setScaleX(scaleX);
		rightButtonSprite.setScaleX(scaleX);
		leftPowerButtonSprite.setScaleX(scaleX);
		rightPowerButtonSprite.setScaleX(scaleX);
		leftQuickPowerButtonSprite.setScaleX(scaleX);
		rightQuickPowerButtonSprite.setScaleX(scaleX);
		fireButtonSprite.setScaleX(scaleX);
		soundOnButtonSprite.setScaleX(scaleX);
		soundOffButtonSprite.setScaleX(scaleX);
		angleText.setScaleX(scaleX);
		powerText.setScaleX(scaleX);
	}

	/**
	 * Same per-control scaling for the y axis.
	 */
	@Override
	public void setScaleY(float scaleY) {
		leftButtonSprite.setScaleY(scaleY);
		rightButtonSprite.setScaleY(scaleY);
		leftPowerButtonSprite.setScaleY(scaleY);
		rightPowerButtonSprite.setScaleY(scaleY);
		leftQuickPowerButtonSprite.setScaleY(scaleY);
		rightQuickPowerButtonSprite.setScaleY(scaleY);
		fireButtonSprite.setScaleY(scaleY);
		soundOnButtonSprite.setScaleY(scaleY);
		soundOffButtonSprite.setScaleY(scaleY);
		angleText.setScaleY(scaleY);
		powerText.setScaleY(scaleY);
		
	}
}
