/*
 * A hill obstacle made of a sprite drawn in the scene and a bitmap decoded from
 * img/obstaclehill.png, which Obstacle.hitByBullet uses for contact tests. The constructor loads
 * both, initialize places and scales the sprite, and uninitialize removes the sprite and frees the
 * bitmap.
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

public class ObstacleHillBig extends Obstacle{

	Sprite obstacleSprite = null;
	
	Bitmap obstacleBitmap = null;
	
	public ObstacleHillBig(BasePlayScene aScene, final float aInitBaseX, final float aInitBaseY){
		super(aScene, aInitBaseX, aInitBaseY);
		
		InputStream in = null;  
		
		// The -1000, -1000 position is replaced in initialize. Scaling pivots on the local point
		// (0, height), the bottom-left corner, so the hill stays on its base line when scaled.
		obstacleSprite = new Sprite(-1000, -1000, ResourceManager.getInstance().textureRegionObstacleHill, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		this.obstacleSprite.setScaleCenterY(this.obstacleSprite.getHeight());
		this.obstacleSprite.setScaleCenterX(0);
		//转为Bitmap?
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("img/");
		try {  
			in = CanonAndEngineMainActivity.getInstance().getAssets().open("img/obstaclehill.png");
		    obstacleBitmap = BitmapFactory.decodeStream(in);
		  } catch (final IOException e) {  
		    Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: ", e);  
		  } finally {  
		    StreamUtils.close(in);  
		  }
	}

	@Override
	public Bitmap getBitmap() {
		return obstacleBitmap;
	}
	
	@Override
	public Sprite getSprite(){
		return this.obstacleSprite;
	}
	
	@Override
	public void initialize(){
		super.initialize();
		// The bottom edge lands at 1117.5 - baseY; for example, a sprite 200 high with baseY 0
		// gets y = 917.5.
		this.obstacleSprite.setPosition(getInitBaseX(), 1117.5f - this.obstacleSprite.getHeight() - this.getInitBaseY());
		theScene.attachChild(this.obstacleSprite);
		if(CanonAndEngineMainActivity.scaleXY == 0)
    		this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
    	else
    		this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
	}
	
	@Override
	public void uninitialize(){
		theScene.detachChild(this.obstacleSprite);
		// The bitmap is recycled here and initialize does not reload it, so hit tests can use it
		// only before this call.
		obstacleBitmap.recycle();
		super.uninitialize();
	}

	@Override
	public void setScaleX(float scaleX) {
		obstacleSprite.setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		obstacleSprite.setScaleY(scaleY);
	}

}
