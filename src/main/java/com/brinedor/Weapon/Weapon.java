/*
 * Holds the state every weapon shares: a position in a base frame whose y grows upward, facing,
 * explosion status, bullet speed and acceleration, a timed-fire flag, an optional movement
 * handler, sounds, score and a red label. Subclasses turn that position into sprites through
 * updateSpritePosition, which the position setter and initialize call. initialize resets a weapon
 * for a new round and attaches its label, and uninitialize detaches it and releases the sounds.
 * explode marks the weapon destroyed, after which position, wind and fire requests are ignored.
 */
package com.brinedor.Weapon;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Handler.MoveWeaponHandler;
import com.brinedor.MyText;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.SceneElement.WeaponExplosion;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.util.color.Color;

public abstract class Weapon implements WeaponInterface {
	
	public static final float enemy_text_flash_duration = 6f;
	
	private boolean isExploded;
	private WeaponExplosion theWeaponExplosion;
	private float initAcceleracyX = 0;
	/**
	 * Default bullet acceleration is none in X and 500 in Y; wind changes only the current X
	 * value.
	 */
	private float initAcceleracyY = 500;
	private float currentAcceleracyX,currentAcceleracyY;
	private boolean isTimedFireTriggered;
	private MoveWeaponHandler theMoveWeaponHandler;
	
	private float absoluteInitVelocity;
	public Music theShootSound = null;
	public Music theExplosionSound = null;
	private BasePlayScene theScene;
	
	private float initBaseX, initBaseY;
	private final float unscaledInitBaseY;
	/**
	 * Facing restored by initialize, while isFaceRight is the current facing that turnAround
	 * changes.
	 */
	private final boolean initIsFaceRight;	
	private boolean isFaceRight;
	private float baseFramePositionX,baseFramePositionY;
	
	private MyText annotationText;
	
	private float theScore;   //score data
	
	public Weapon( BasePlayScene aScene, float aInitBaseX, float aInitBaseY, boolean aIsInitFaceRight, float score) {
		
		theScene = aScene;
		
		isExploded = false;
		theWeaponExplosion = new WeaponExplosion(this);
		isTimedFireTriggered = false;
		theMoveWeaponHandler = null;
		
		initBaseX = aInitBaseX;
		initBaseY = aInitBaseY;
		unscaledInitBaseY = aInitBaseY;
		
		initIsFaceRight = aIsInitFaceRight;
		isFaceRight = initIsFaceRight;
		
		baseFramePositionX = initBaseX;
		baseFramePositionY = initBaseY;
		
		annotationText = new MyText(-1000, -1000, ResourceManager.getInstance().Font1,  "", 20, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		annotationText.setColor(Color.RED);
		annotationText.setScaleCenter(0, 0);
		annotationText.setScale(1f);
		annotationText.setText("Enemy");
		
		theScore = score;
	}
	
	@Override
	public float getScore() {
		return theScore;
	}
	
	public float getInitBaseX() { return initBaseX; }
	public float getInitBaseY() { return initBaseY; }
	public boolean getInitIsFaceRight() { return initIsFaceRight; }
	
	public MyText getAnnotationText() { return annotationText; }
	
	public void showEnemyFlashAnnotationText() {
		// Posted to the engine's update thread, which moves and flashes the label. It sits 100
		// left of and 60 above the weapon's top-left corner.
		CanonAndEngineMainActivity.getInstance().runOnUpdateThread( new Runnable() {
			@Override
			public void run() {
				
				getAnnotationText().setPosition(getTopLeftConnerX() - top_left_conner_offset_x , getTopLeftConnerY()- top_left_conner_offset_y);
				getAnnotationText().flash(0.5f, enemy_text_flash_duration);
			}
		});
	}
	

	
	public BasePlayScene getGameScene() { return theScene; }
	public boolean getIsMoving() { return theMoveWeaponHandler != null; }
	
	@Override
	public boolean getIsFaceRight() { return isFaceRight; }	
	public void setIsFaceRight(boolean status) {
		isFaceRight = status; 
	}
	
	
	@Override
	public float getBaseFrameX() {
		return baseFramePositionX;
	}

	@Override
	public float getBaseFrameY() {
		return baseFramePositionY;
	}
	
	@Override
	public void setWeaponPositionInBaseFrame( float pX, float pY ) {
		
		// Moves are dropped after an explosion. The label follows the weapon only while it is
		// visible.
		if ( isExploded == false ) {
			baseFramePositionX = pX;
			baseFramePositionY = pY;
			
			updateSpritePosition();
			
			if ( annotationText.isVisible() ) {
			
				getAnnotationText().setPosition(getTopLeftConnerX() - top_left_conner_offset_x , getTopLeftConnerY()- top_left_conner_offset_y);
			
			}
		}
	}

	public float getBulletVelocity() {
			return absoluteInitVelocity;
	}
	
	public void setAbsoluteVelocity( float velocity ) {
		
		absoluteInitVelocity = velocity;
	}
	public float getAbsoluteVelocity() { return absoluteInitVelocity; }
        
      
    @Override
	public void initialize() {

    	// Both sounds are loaded from the sounds asset folder each time initialize runs; a load
    	// that throws IOException is skipped.
    	MusicFactory.setAssetBasePath("sounds/");

        try {
        	theShootSound = MusicFactory.createMusicFromAsset(CanonAndEngineMainActivity.getInstance().getMusicManager(),CanonAndEngineMainActivity.getInstance(), "fire_sound.ogg");
        } catch ( final IOException e ) {
           
        }

        try {
        	theExplosionSound = MusicFactory.createMusicFromAsset(CanonAndEngineMainActivity.getInstance().getMusicManager(),CanonAndEngineMainActivity.getInstance(), "weapon_explosion.ogg");
        } catch ( final IOException e ) {
        	
        }
    	
    	
		// Tanks scale along Y when scaleXY is 1, so their initial base Y is scaled to match. The
		// constructor's value is scaled each time, so a reused tank starts at the same place.
		if ( this instanceof Tank ) {
			if (CanonAndEngineMainActivity.scaleXY == 1) {
    			initBaseY = unscaledInitBaseY * CanonAndEngineMainActivity.scaleFactor;
			}
		}
		
		// Resets position, explosion status and facing before updateSpritePosition, so a reused
		// weapon is redrawn at its start.
		baseFramePositionX = getInitBaseX();
		baseFramePositionY = getInitBaseY();
		
		isExploded = false;
		isFaceRight = getInitIsFaceRight();
		
		updateSpritePosition();
		theWeaponExplosion.initialize();
		
		// Bullet speed, accelerations, timed fire and the movement handler reset each round. The
		// handler reference is dropped here, while uninitialize unregisters it from the scene.
		absoluteInitVelocity = 2000;
		currentAcceleracyX = initAcceleracyX;
		currentAcceleracyY = initAcceleracyY;
		
		isTimedFireTriggered = false;
		
		theMoveWeaponHandler = null;
		
		// The label is attached hidden, and showEnemyFlashAnnotationText positions and flashes it.
		theScene.attachChild(annotationText);
		annotationText.setText("Enemy");
		annotationText.setVisible(false);
		
	}
	
	@Override
	public void uninitialize() {
		
		theWeaponExplosion.uninitialize();
		
		// Only a handler set by associateWithMoveWeaponHandler is unregistered.
		if (theMoveWeaponHandler != null)
			theScene.unregisterUpdateHandler(theMoveWeaponHandler);
		
		theScene.detachChild(annotationText); 
		
		theShootSound.release();
		theExplosionSound.release();
	}
	
	@Override
	public boolean getIsExploded() { return isExploded; } 
	
	@Override
    public void explode() {
		isExploded = true;
		// Starts the explosion at the subclass's explode center with the argument 0.1, and plays
		// the sound only while the activity's soundStatus is on.
		theWeaponExplosion.explode(getExplodeCenterX(), getExplodeCenterY(), 0.1f);
		if(CanonAndEngineMainActivity.getInstance().soundStatus){
			theExplosionSound.play();
		}	
	}
	
	public synchronized boolean fire() {
		
		if ( getIsExploded() )
			return false;		
		// An exploded weapon never fires; otherwise the bullet manager decides and its result is
		// returned.
		return theScene.getBulletManager().newABullet(this);
	}
	
	/**
	 * These return the defaults, not the wind-adjusted values from getCurrentAcceleracyX.
	 */
	public float getNewBulletAcceleracyX() { return initAcceleracyX; }
	public float getNewBulletAcceleracyY() { return initAcceleracyY; }
	
	//for Wind
	public void updateWindStrength( float relativeWind ) {
		if ( getIsExploded() )
			return;
		
		// Wind replaces the value rather than adding up: a relative wind of 120 gives an X
		// acceleration of 0 + 120 = 120, however often it is called.
		currentAcceleracyX = initAcceleracyX + relativeWind; 
	}
	
	public float getCurrentAcceleracyX() { return currentAcceleracyX; }
	public float getCurrentAcceleracyY() { return currentAcceleracyY; }
	
	//for timed fire
	public void triggerTimedFire() { isTimedFireTriggered = true; }
	public void cancelTimedFireTrigger() { isTimedFireTriggered = false; }
	public boolean getIsTimedFireTriggered() { return isTimedFireTriggered; }
	
	@Override
	public void associateWithMoveWeaponHandler( MoveWeaponHandler aHandler) { 
		theMoveWeaponHandler = aHandler;
		// getIsMoving reports true from here until initialize clears the reference.
		theScene.registerUpdateHandler(theMoveWeaponHandler);
	}
	
	abstract public float getWeaponCenterX();
	abstract public float getWeaponCenterY();
	abstract public Object getSpecificTarget();

}
