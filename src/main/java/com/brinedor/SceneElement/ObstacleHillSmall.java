/*
 * Small hill obstacle that keeps a sprite for drawing and a Bitmap decoded from the same image
 * asset, exposed through getSprite and getBitmap. The constructor builds both off-screen.
 * initialize places the sprite from the base position, attaches it to the scene and applies the
 * screen scale. uninitialize detaches the sprite and recycles the Bitmap, so getBitmap only gives
 * a usable Bitmap between construction and uninitialize.
 */
package com.brinedor.SceneElement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;

public class ObstacleHillSmall extends Obstacle {
	Sprite obstacleSprite = null;
	Bitmap obstacleBitmap = null;
  	
	public ObstacleHillSmall(BasePlayScene aScene, float aInitX, float aInitY) {
		super(aScene, aInitX, aInitY);
		
		InputStream in = null; 
		
		// Created at -1000,-1000 so it stays out of view until initialize positions it.
		obstacleSprite = new Sprite(-1000, -1000, 
				ResourceManager.getInstance().textureRegionHillSmall,
				CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		
		// Scaling pivots on the bottom-left corner, so a scaled hill keeps its base and left edge
		// in place.
		obstacleSprite.setScaleCenterY(obstacleSprite.getHeight());
		obstacleSprite.setScaleCenterX(0f);
		
	    // The asset below is opened by its full path through the AssetManager, so this call only
	    // changes the factory's shared base path for its own later loads.
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("img/");
	    final String pAssetPath = "img/hill_small.png";
        try {

            in = CanonAndEngineMainActivity.getInstance().getAssets().open(pAssetPath);
            obstacleBitmap = BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            // If opening or decoding fails, the error is logged and obstacleBitmap stays null.
            Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: ", e);

        } finally {
            StreamUtils.close(in);
        }
	}
	
	public Bitmap getBitmap(){
		return obstacleBitmap;
	}
	
	public Sprite getSprite(){
		return obstacleSprite;
	}
	
	public void initialize(){
		super.initialize();
		
		// Y is 1117.5 minus the sprite height and the base offset; for example, height 100 and
		// base Y 20 give 1117.5 - 100 - 20 = 997.5.
		obstacleSprite.setPosition(getInitBaseX(),
				(1117.5f  - obstacleSprite.getHeight() 
				- getInitBaseY()));
		
		theScene.attachChild(obstacleSprite);
		// Only one axis is scaled, chosen by scaleXY: 0 scales X, and any other value scales Y.
		if (CanonAndEngineMainActivity.scaleXY == 0) {
			this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
		} else {
			this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
	}
	
	public void uninitialize(){
		theScene.detachChild(obstacleSprite);
		obstacleBitmap.recycle();
		super.uninitialize();
	}
	@Override
	public void setScaleX(float aScaleFactor){
		obstacleSprite.setScaleX(aScaleFactor);
	}
	@Override
	public void setScaleY(float aScaleFactor){
		obstacleSprite.setScaleY(aScaleFactor);
	}
}
