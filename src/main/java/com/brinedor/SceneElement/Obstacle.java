/*
 * Base for static obstacles in a play scene. It holds the scene and fixed base coordinates and
 * tests bullet hits against the sprite and bitmap each subclass supplies.
 */
package com.brinedor.SceneElement;

import android.graphics.Bitmap;

import com.brinedor.ConstantsInterface;
import com.brinedor.Scene.BasePlayScene;

import org.andengine.entity.sprite.Sprite;

public abstract class Obstacle {
	BasePlayScene theScene;
	private final float initBaseX;
	private final float initBaseY;
	
	public BasePlayScene getGameScene(){
		return theScene;
	}
	
	public float getInitBaseX(){
		return initBaseX;
	}
	
	public float getInitBaseY(){
		return initBaseY;
	}

	public Obstacle(BasePlayScene aScene, final float aInitBaseX, final float aInitBaseY){
		theScene = aScene;
		initBaseX = aInitBaseX;
		initBaseY = aInitBaseY;
	}
	
	/**
	 * Empty hooks; ObstacleHillBig calls these from its own initialize and uninitialize.
	 */
	public void uninitialize(){
	}
	
	public void initialize(){
	}
	
	public boolean hitByBullet(Bullet aBullet, float[] intersectXY){
		// The contact test is delegated to checkBulletSpriteContact, with intersectXY passed
		// through to it.
		return ConstantsInterface.checkBulletSpriteContact(aBullet, this.getSprite(), this.getBitmap(), intersectXY);
	}
	
	//获取障碍物的Bitmap形象
	public abstract Bitmap getBitmap();
	
	public abstract Sprite getSprite();
	
	public abstract void setScaleX(float scaleX);
	
	public abstract void setScaleY(float scaleY);

}
