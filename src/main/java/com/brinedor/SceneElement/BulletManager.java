/*
 * Owns the bullets in flight for one play scene and keeps the round's score. newABullet builds a
 * bullet from a weapon's launch values and queues it in justFiredBullets; MoveBulletUpdateHandler,
 * registered by initialize and removed by uninitialize, advances flyAwayBullets each frame, tests
 * each against registered weapons, then obstacles, then the scene bounds, and explodes or drops
 * it, then pushes queued bullets clear of their own weapon and moves them into flight. Score falls
 * per normal shot, rises by each destroyed weapon's score, and on a win by remaining time; the
 * first win or lose result schedules the result layer.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Layer;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.Scene.GameScene;
import com.brinedor.Weapon.Weapon;
import com.brinedor.Weapon.WeaponInterface;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Line;

public class BulletManager {
	/**
	 * Allows one EnemyBullet between initialize calls; initialize clears it.
	 */
	private boolean enemyBulletFired;
	private ArrayList<Bullet> flyAwayBullets = new ArrayList<Bullet>();
	private ArrayList<Bullet> justFiredBullets = new ArrayList<Bullet>();
	
	public ArrayList<WeaponInterface> theWeaponList = new ArrayList<WeaponInterface>();
	public ArrayList<Obstacle> theObstaclesList = new ArrayList<Obstacle>();
	
	public BasePlayScene theScene;
	
	/**
	 * Taken by newABullet, bulletFromSameWeaponStillInFly, uninitialize, updateWindStrength and
	 * onUpdate, so no list changes during an update pass.
	 */
	public Object bulletsLock = new Object();
	
	// scene transition showing layer delay
	public final static float SHOW_LAYER_DELAY = 1f;
	
	// for the game result
	private float totalScore = 0;
	static float update_frequence = 0.001f;
	// program settings values
	public static float minus_score_one_bullet = 10;
	public static float add_score_one_remaining_time = 5;
	public static int slow_count = 0;
	
	// indicate the winLose game over status, avoid reentering
	private boolean isFinalResultAvailable = false;
	
	// the bullet update handler which is registried in scene
	public MoveBulletUpdateHandler theMoveBulletUpdateHandler;
	
	public BulletManager(BasePlayScene aScene){
		this.theScene = aScene;
		theMoveBulletUpdateHandler = this.new MoveBulletUpdateHandler();
		
		theScaleX = 1.0f;
		theScaleY = 1.0f;
	}
	
	public void oneGameFinishAndshowInterstialAd() {
		// The stored counter flips between 0 and 1; stored 1 becomes 0 and shows an ad, stored 0
		// becomes 1 and shows none, so an ad follows every second finished game.
		int playedGameNum = CanonAndEngineMainActivity.getInstance().getPlayedGameMod();
		playedGameNum = (playedGameNum + 1) % 2;
		CanonAndEngineMainActivity.getInstance().savePlayedGameMode(playedGameNum);
		
		if(playedGameNum == 0){
			CanonAndEngineMainActivity.getInstance().displayInterstitial();
		}
	}
	
	public float getTotalScore(){
		return this.totalScore;
	}
	
	// register game elements that bullets can hit
	public void registWeaponForHit(WeaponInterface aWeapon){
		// Duplicates are ignored, so one weapon is tested and scored at most once per hit.
		if(!this.theWeaponList.contains(aWeapon))
			this.theWeaponList.add(aWeapon);
	}
	
	public void unRegistWeaponForHit(WeaponInterface aWeapon){
		this.theWeaponList.remove(aWeapon);
	}
	
	public void registObstacle(Obstacle aObstacle){
		if(!this.theObstaclesList.contains(aObstacle))
			this.theObstaclesList.add(aObstacle);
	}
	
	public void unRegistObstacle(Obstacle aObstacle){
		this.theObstaclesList.remove(aObstacle);
	}
	
	/**
	 * Both lists are checked, since a bullet fired this frame is still in justFiredBullets.
	 */
	public boolean bulletFromSameWeaponStillInFly(Weapon aWeapon){
		synchronized(this.bulletsLock){
			for(Bullet aBullet : this.justFiredBullets){
				if(aBullet.getSourceWeapon() == aWeapon)
					return true;
			}
			
			for(Bullet aBullet : this.flyAwayBullets){
				if(aBullet.getSourceWeapon() == aWeapon)
					return true;
			}
			
			return false;
		}
	}
	
	public boolean newABullet(Weapon aWeapon){
		boolean status = false;
		// Rejects a launch center left of 0, right of 2800 or below the ground line at 1117.5;
		// points above the top are allowed.
		if(aWeapon.getNewBulletCenterX() < 0 || aWeapon.getNewBulletCenterX() > 2800.0f || aWeapon.getNewBulletCenterY() > 1117.5f){
			return false;
		}
		
		synchronized(this.bulletsLock){
			Bullet aBullet;
			// A weapon without a specific target fires a normal bullet costing
			// minus_score_one_bullet; a targeted weapon fires an EnemyBullet at no cost.
			if(aWeapon.getSpecificTarget() == null){
				aBullet = new Bullet(aWeapon.getNewBulletCenterX(), aWeapon.getNewBulletCenterY(),
						aWeapon.getNewBulletVelocityX(), aWeapon.getNewBulletVelocityY(),
						aWeapon.getNewBulletAcceleracyX(), aWeapon.getNewBulletAcceleracyY(), aWeapon, aWeapon.getIsBulletAffectedByWind(), aWeapon.getBulletTR());
				this.totalScore -= BulletManager.minus_score_one_bullet;
			}
			else if(!this.enemyBulletFired){
				aBullet = new EnemyBullet(aWeapon.getNewBulletCenterX(), aWeapon.getNewBulletCenterY(),
						aWeapon.getNewBulletVelocityX(), aWeapon.getNewBulletVelocityY(),
						aWeapon.getNewBulletAcceleracyX(), aWeapon.getNewBulletAcceleracyY(), aWeapon, aWeapon.getIsBulletAffectedByWind(), aWeapon.getBulletTR(), aWeapon.getSpecificTarget());
				this.enemyBulletFired = true;
			}
			else{
				aBullet = null;
			}

			if(aBullet != null){
				aBullet.setScaleX(this.theScaleX);
				aBullet.setScaleY(this.theScaleY);
				// Every bullet fired here loses its prediction dots, so changePredictionLine does
				// nothing for it.
				aBullet.disableShowPrediction();
				this.justFiredBullets.add(aBullet);
				this.theScene.attachChild(aBullet);
				status = true;
				
				if(CanonAndEngineMainActivity.getInstance().soundStatus)
					aWeapon.theShootSound.play();
			}
			return status;
		}
	}
	
	private float theScaleX;
	public void setScaleX(float scaleX){
		this.theScaleX = scaleX;
	}
	
	private float theScaleY;
	public void setScaleY(float scaleY){
		this.theScaleY = scaleY;
	}

	// change the bullet display according to scale
	public void initialize(){
		this.enemyBulletFired = false;
		this.theScene.registerUpdateHandler(this.theMoveBulletUpdateHandler);
		
		// Only one axis takes scaleFactor; the other keeps its last value, 1 after construction.
		if(CanonAndEngineMainActivity.scaleXY == 0){
			this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
		}
		else{
			this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
	}
	
	public void uninitialize(){
		this.theScene.unregisterUpdateHandler(this.theMoveBulletUpdateHandler);
		
		synchronized(this.bulletsLock){
			// Prediction dots hang on the scene, not the bullet, so they are cleared before the
			// bullet is detached.
			for(Bullet aBullet : this.justFiredBullets){
				aBullet.clearPredictionLine();
				this.theScene.detachChild(aBullet);
			}
			this.justFiredBullets.clear();
			
			for(Bullet aBullet : this.flyAwayBullets){
				aBullet.clearPredictionLine();
				this.theScene.detachChild(aBullet);
			}
			this.flyAwayBullets.clear();
		}
		
	}
	
	public void updateWindStrength(float windStrength){
		synchronized(this.bulletsLock){
			// Only bullets already in flight change; one queued this frame keeps its launch
			// acceleration until the next call.
			for(int i=0; i<this.flyAwayBullets.size(); i++){
				this.flyAwayBullets.get(i).updateWindStrength(windStrength);
			}
		}
	}
	
	public class MoveBulletUpdateHandler implements IUpdateHandler{
		
		/**
		 * Removals are gathered in lists and applied after each loop, because removing from an
		 * ArrayList while a for-each loop walks it throws ConcurrentModificationException.
		 */
		public void updateBullet(float elapsedSecond){
			ArrayList<Bullet> removeList = new ArrayList<Bullet>();
			
			// Reused for every hit test; hitByBullet writes the impact point here and the bullet
			// is snapped to it before exploding.
			float[] intersectXY = new float[2];
			for(Bullet aBullet : flyAwayBullets){
				boolean isThisBulletRemoved = false;
				aBullet.adjustPositionByTime(elapsedSecond);
				
				ArrayList<WeaponInterface> removedWeaponList = new ArrayList<WeaponInterface>();
				for(WeaponInterface aWeapon : theWeaponList){
					// Only the first weapon hit counts; break skips the remaining weapons for this
					// bullet.
					if(aWeapon.hitByBullet(aBullet, intersectXY) && aBullet.canHitThisObject(aWeapon)){
						// the bullet hit the weapon, so the bullet and the wepon will be removed, and trigger the bullet explosion
						aWeapon.explode();
						removedWeaponList.add(aWeapon);
						aBullet.setCurrentCenterXY(intersectXY[0], intersectXY[1]);
						aBullet.explode();
						removeList.add(aBullet);
						isThisBulletRemoved = true;
						break;
					}
				}
				
				// bullet and weapon remove, exposion, update the score
				for(WeaponInterface aWeapon : removedWeaponList){
					theWeaponList.remove(aWeapon);
					// Example: a win after 3 shots, one 100-point hit and 20 seconds left scores
					// -30 + 100 + 20*5 = 170.
					totalScore += aWeapon.getScore();
				}
				
				if(!isThisBulletRemoved){
					// Obstacles are tested only when no weapon was hit, and hitting one scores
					// nothing.
					for(Obstacle aObstacle : theObstaclesList){
						// the bullet hit the obstacle, so the bullet will be removed, and trigger the bullet explosion
						if(aObstacle.hitByBullet(aBullet, intersectXY) && aBullet.canHitThisObject(aObstacle)){
							aBullet.setCurrentCenterXY(intersectXY[0], intersectXY[1]);
							aBullet.explode();
							removeList.add(aBullet);
							isThisBulletRemoved = true;
							break;
						}
					}
					
					if(!isThisBulletRemoved){
						// the bullet goes outside of view, so the bullet will be removed
						if(aBullet.getX()+aBullet.getWidth()/2 > 2800.0f || aBullet.getY()+aBullet.getHeight()/2 > 1117.5f || aBullet.getX() + aBullet.getWidth()/2 < 0){
							// if the bullet crossed the ground, calculate the collision point and explode there
							Line bulletLine = new Line(aBullet.getLastCenterPositionX(), aBullet.getLastCenterPositionY(), aBullet.getBulletCenterX(), aBullet.getBulletCenterY(), CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
							Line groundLine = new Line(0, 1117.5f, 2800.0f, 1117.5f, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
							// The segment from last center to current center is tested, so a
							// bullet that passed below the ground within one step still explodes
							// on it.
							if(bulletLine.collidesWith(groundLine)){
								float x1 = aBullet.getLastCenterPositionX();
								float y1 = aBullet.getLastCenterPositionY();
								float x2 = aBullet.getBulletCenterX();
								float y2 = aBullet.getBulletCenterY();
								
								float explode_y = 1117.5f;
								// Linear interpolation at y = 1117.5. Example: last center (100,
								// 1100), current (120, 1140) give (120*17.5 - 100*(-22.5)) / 40 =
								// 108.75.
								float explode_x = (x2 * (explode_y - y1) - x1 * (explode_y - y2))/(y2 - y1);
								
								aBullet.setCurrentCenterXY(explode_x, explode_y);
								aBullet.explode();
								removeList.add(aBullet);
								continue;
							}
							
							// A bullet leaving past a side edge vanishes without an explosion.
							aBullet.detachSelf();
							aBullet.changePredictionLine();
							removeList.add(aBullet);
							
							continue;
						}
					}
				}
			}
			for(Bullet aBullet : removeList){
				flyAwayBullets.remove(aBullet);
			}
			
			// move just fired bullets out of their own weapon before they can hit anything
			for(Bullet aBullet : justFiredBullets){
				// Each pass doubles the push, 0.001, 0.002, 0.004 seconds and so on, so after n
				// passes the bullet has moved 0.001*(2^n - 1) seconds along its path.
				float flyAwayTime = 0.001f;
				while(aBullet.getSourceWeapon().hitByBullet(aBullet, intersectXY)){
					aBullet.adjustPositionByTime(flyAwayTime);
					flyAwayTime *= 2.0f;
				}
			}
			// Joined only after this frame's flight pass, so they are moved and hit-tested from
			// the next frame.
			flyAwayBullets.addAll(justFiredBullets);
			justFiredBullets.clear();
		}


		@Override
		public void onUpdate(float pSecondsElapsed) {
			synchronized(bulletsLock){
				// Long frames are split to keep each move short for the hit tests. Example: 0.15
				// seconds becomes seven 0.02 steps and a final step of about 0.01.
				if(pSecondsElapsed > 0.1f){
					// update a long frame in steps of 0.02 second
					float remainingSecondElapsed = pSecondsElapsed;
					while(remainingSecondElapsed > 0.02f){
						updateBullet(0.02f);
						remainingSecondElapsed -= 0.02f;
					}
					
					// update the rest of the elapsed time
					if(remainingSecondElapsed > 0){
						updateBullet(remainingSecondElapsed);
					}
				}
				else{
					updateBullet(pSecondsElapsed);
				}
			}
			
			// check whether the game is over, win or lose
			if(!isFinalResultAvailable){
				switch(theScene.checkWinLoseStatus()){
					// A win adds the remaining-time bonus and a loss does not. The layer
					// reads totalScore when the timer fires, SHOW_LAYER_DELAY seconds later.
					case GameScene.WIN_STATUS:{
						isFinalResultAvailable = true;
						
						// calculate final result
						totalScore += theScene.getRemainingTime() * BulletManager.add_score_one_remaining_time;
						
						// register a timer update handle which will be triggered after a period of time
						theScene.registerUpdateHandler(new TimerHandler(SHOW_LAYER_DELAY, false, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								theScene.unregisterUpdateHandler(pTimerHandler);
								// With updates ignored, the scene stops running its update
								// handlers, this one included.
								theScene.setIgnoreUpdate(true);
								// The enemy alarm is paused and rewound so it starts from the
								// beginning next time.
								if(ResourceManager.getInstance().theEnemyAlarmSound.isPlaying()){
									ResourceManager.getInstance().theEnemyAlarmSound.pause();
									ResourceManager.getInstance().theEnemyAlarmSound.seekTo(0);
								}
								theScene.showLayer(new Layer(theScene, GameScene.WIN_STATUS, totalScore));
								
								oneGameFinishAndshowInterstialAd();
							}
							
						}));
						
						break;
					}
					case GameScene.LOSE_STATUS:{
						isFinalResultAvailable = true;
						
						// register a timer update handle which will be triggered after a period of time
						theScene.registerUpdateHandler(new TimerHandler(SHOW_LAYER_DELAY, false, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								theScene.unregisterUpdateHandler(pTimerHandler);
								theScene.setIgnoreUpdate(true);
								if(ResourceManager.getInstance().theEnemyAlarmSound.isPlaying()){
									ResourceManager.getInstance().theEnemyAlarmSound.pause();
									ResourceManager.getInstance().theEnemyAlarmSound.seekTo(0);
								}
								theScene.showLayer(new Layer(theScene, GameScene.LOSE_STATUS, totalScore));
								
								oneGameFinishAndshowInterstialAd();
							}
							
						}));
					}
					default:{
						break;
					}
				}
			}
			
		}


		@Override
		public void reset() {
		}
		
	}

}
