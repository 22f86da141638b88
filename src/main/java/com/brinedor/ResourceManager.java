/*
 * Holds every texture region, the alarm music and the two fonts in one lazily created instance
 * reached through getInstance. loadResource must run once the main activity exists, since it reads
 * that activity's asset, texture, music and font managers. It must also run before any scene reads
 * the public fields, which stay null until then; MainMenuScene, for one, reads its button regions
 * while being constructed. loadTextureRegion loads each image into its own texture atlas.
 * unLoadResource releases only the alarm music.
 */
package com.brinedor;

import android.graphics.Typeface;
import android.opengl.GLES20;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

//*****************************************************************************************
//This implemnent a singleton class for all the static game resources, such as images sounds and file names for them.
//*****************************************************************************************
public class ResourceManager 
{ 
	//Hard coded resource files names
	static public final String soundOffButtonImgFileName = "soundoff.png";
	/**
	 * Image names are relative to the img folder of the app assets; loadResource prepends "img/"
	 * to each one.
	 */
	static public final String soundOnButtonImgFileName = "soundon.png";
	
	static public final String leftButtonImgFileName = "left_arrow_button.png";
	static public final String rightButtonImgFileName = "right_arrow_button.png";
	static public final String leftQuickButtonImgFileName = "left_power_quick.png";
	static public final String rightQuickButtonImgFileName = "right_power_quick.png";
	static public final String fireButtonImgFileName = "fire_button_free.png";	
	static public final String playButtonImgFilaName = "play_button.png";
	static public final String creditButtonImgFilaName = "credit_button.png";
	static public final String tankBodyImgFilaName = "Tank_Body_CCASA.png";
	static public final String tankTurretImgFileName = "Tank_Turret_CCASA.png";
	static public final String bulletImgFileName = "bullet_mine.png";
	static public final String explostionParticleImgFilaName = "explosion_particle_mine.png";
	static public final String tankExplosionImgFileName = "tank_explosion_mine.png";
	
	static public final String obstacleHillImgFileName = "obstaclehill.png";
	static public final String groundBottomImgFileName = "Ground_BottomLayer.png";
	static public final String skyBackgroundImgFileName = "Sky01_mine.png";
	static public final String cloud1ImgFileName = "Cloud1.png";
	
	static public final String levelSelectImgFilaName = "LevelLayerButtonLevelSelect.png";
	static public final String nextLevelImgFileName = "LevelLayerButtonNext.png";
	static public final String restartLevelImgFileName = "LevelLayerButtonRestart.png";
	static public final String prevLevelImgFileName = "LevelLayerButtonPrev.png";
	static public final String lockImgFileName = "Lock.png";
	static public final String levelIconImgFileName = "LevelIcon.png";
	static public final String screenNextImgFilaName = "Arrow1.png"; 
	static public final String screenPrevImgFilaName = "Arrow2.png"; 
	
	static public final String reloadIndicatorFullFileName = "reloadIndicator_full.png";
	static public final String reloadIndicatorEmptyFileName = "reloadIndicator_empty.png";
	
	static public final String hillSmallImgFileName = "hill_small.png";	
	
	/**
	 * These .ogg names are relative to sounds/, the MusicFactory base path set in loadResource. Of
	 * the three, only enemyAlarmSoundImgFileName is loaded in this class.
	 */
	static public final String shootSoundImgFileName = "fire_sound.ogg";
	static public final String enemyAlarmSoundImgFileName = "enemy_alarm.ogg";
	static public final String weaponExplosionSoundImgFileName = "weapon_explosion.ogg";
	
	static public final String helicopterImgFileName = "helicopter_public_domain.png";
	
	/**
	 * Created on the first getInstance call and never cleared in this class.
	 */
	private static ResourceManager theInstance = null;
	
	public static ResourceManager getInstance()
	{
		// The first call creates the instance; every later call returns that same object.
		if(theInstance == null)
		{
			theInstance = new ResourceManager();
		}
		return theInstance;
	}
	
	public void unLoadResource()
	{	
		// Requires loadResource to have set theEnemyAlarmSound. Textures and fonts stay loaded,
		// and System.gc only asks the VM to run a collection.
		theEnemyAlarmSound.release();
		System.gc();
	}	
	
	//Texture Options for reuse with load API
	public static final TextureOptions mNormalTextureOption = TextureOptions.BILINEAR;
	/**
	 * Uses linear filtering for both minification and magnification, clamps to the edge on one
	 * texture axis and repeats on the other, and does not premultiply alpha.
	 */
	public static final TextureOptions mStretchableBeamTextureOption = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_REPEAT, false);
	/**
	 * Holds the same BILINEAR value as mNormalTextureOption, under a separate name that
	 * loadResource uses for the cloud, button, lock, icon, arrow and indicator images.
	 */
	public static final TextureOptions mTransparentTextureOption = TextureOptions.BILINEAR;
	/**
	 * Repeat wrap mode makes texture coordinates beyond the image edge tile the image;
	 * loadResource uses it for the bottom ground layer.
	 */
	public static final TextureOptions mTransparentRepeatingTextureOption = TextureOptions.REPEATING_BILINEAR; 	
	
	//Defined textures to be loaded
	public TextureRegion textureRegionFireButton;
	public TextureRegion textureRegionLeftButton;
	public TextureRegion textureRegionRightButton;
	public TextureRegion textureRegionLeftQuickButton;
	public TextureRegion textureRegionRightQuickButton;
	public TextureRegion textureRegionSoundOnButton;
	public TextureRegion textureRegionSoundOffButton;
    public TextureRegion textureRegionPlayButton;
    public TextureRegion textureRegionCreditButton;
    
	public TextureRegion textureRegionBody;
	public TextureRegion textureRegionTurret;
	public TextureRegion textureRegionBullet;
	
	public TextureRegion textureRegionObstacleHill;
	public TextureRegion gameGroundBottomLayerTR;
	public TextureRegion gameSkyBackgroundTR;
	public TextureRegion gameCloud1TR;
	public TextureRegion textureRegionObstacleHelicopter;
	
	public TextureRegion gameLevelLayerButtonLevelSelectTR;	
	public TextureRegion gameLevelLayerButtonNextLevelTR;
	public TextureRegion gameLevelLayerButtonRestartLevelTR;
	public TextureRegion gameLevelLayerButtonPrevLevelTR;
	public TextureRegion menuLevelLockedTR;
	public TextureRegion menuLevelIconTR;
	public TextureRegion selectScreenNextTR;
	public TextureRegion selectScreenPrevTR;
	
	public TextureRegion reloadIndicatorFullTR;
	public TextureRegion reloadIndicatorEmptyTR;
	
	public TextureRegion textureRegionHillSmall;	
	public TextureRegion textureRegionExplosionParticleBullet;
	public TextureRegion textureRegionExplosionParticleTank;
	
	//Defined sound to be loaded
	public Music theEnemyAlarmSound;

	//Defined fonts to be loaded	
	public Font Font1;	
	/**
	 * Font1 is a 50 px bold default typeface on a 256x256 atlas. Font2 is 100 px bold on a 512x512
	 * atlas. loadResource sets both.
	 */
	public Font Font2;	
	
	/**
	 * Builds one atlas sized exactly to the image, places the image at its top-left corner and
	 * loads the atlas. It returns an unrotated region that covers the whole atlas. Example: a
	 * 128x64 image gets a 128x64 atlas and the region (0, 0, 128, 64). Each call makes a new
	 * atlas, so two calls for one file load the image twice.
	 */
	private TextureRegion loadTextureRegion(String sourcePath, TextureOptions pTextureOptions)
	{		
		IBitmapTextureAtlasSource aBitmapTextureAtlasSource = AssetBitmapTextureAtlasSource.create(CanonAndEngineMainActivity.getInstance().getAssets(), sourcePath);
		BitmapTextureAtlas aBitmapTextureAtlas = new BitmapTextureAtlas(CanonAndEngineMainActivity.getInstance().getTextureManager(), aBitmapTextureAtlasSource.getTextureWidth(), aBitmapTextureAtlasSource.getTextureHeight(), pTextureOptions);
		TextureRegion aTextureRegion = new TextureRegion(aBitmapTextureAtlas, 0f, 0f, aBitmapTextureAtlasSource.getTextureWidth(), aBitmapTextureAtlasSource.getTextureHeight(), false);
		// The source is added before load() so that the upload includes the image.
		aBitmapTextureAtlas.addTextureAtlasSource(aBitmapTextureAtlasSource, 0, 0);
		aBitmapTextureAtlas.load();
				
		return aTextureRegion;				
	}
	
	public void loadResource()
	{
		// Each path is "img/" plus one of the constants above. The loads do not depend on each
		// other, so their order does not matter, but all of them must finish before any scene
		// builds sprites from these regions.
		textureRegionLeftButton = loadTextureRegion("img/" + leftButtonImgFileName, mNormalTextureOption);
		textureRegionRightButton = loadTextureRegion("img/" + rightButtonImgFileName, mNormalTextureOption);
		textureRegionLeftQuickButton = loadTextureRegion("img/" + leftQuickButtonImgFileName, mNormalTextureOption);
		textureRegionRightQuickButton = loadTextureRegion("img/" + rightQuickButtonImgFileName, mNormalTextureOption);
		textureRegionFireButton = loadTextureRegion("img/" + fireButtonImgFileName, mNormalTextureOption);
		textureRegionSoundOnButton = loadTextureRegion("img/" + soundOnButtonImgFileName, mNormalTextureOption);
		textureRegionSoundOffButton = loadTextureRegion("img/" + soundOffButtonImgFileName, mNormalTextureOption);
		
		textureRegionBody = loadTextureRegion("img/" + tankBodyImgFilaName, mNormalTextureOption);
		textureRegionTurret = loadTextureRegion("img/" + tankTurretImgFileName, mNormalTextureOption);		
		textureRegionBullet = loadTextureRegion("img/" + bulletImgFileName, mNormalTextureOption);		
		textureRegionExplosionParticleBullet = loadTextureRegion("img/" + explostionParticleImgFilaName, mNormalTextureOption);		
		textureRegionExplosionParticleTank = loadTextureRegion("img/" + tankExplosionImgFileName, mNormalTextureOption);		

		textureRegionObstacleHill = loadTextureRegion("img/" + obstacleHillImgFileName, mNormalTextureOption);
		textureRegionHillSmall = loadTextureRegion("img/" + hillSmallImgFileName, mNormalTextureOption);
		textureRegionObstacleHelicopter = loadTextureRegion("img/" + helicopterImgFileName, mNormalTextureOption);
		//Sky, ground, and other background objects
		gameSkyBackgroundTR = loadTextureRegion("img/" + skyBackgroundImgFileName, mNormalTextureOption);
		// The sky uses the normal option and the cloud the transparent one. Both options are
		// BILINEAR, so the two load the same way.
		gameCloud1TR = loadTextureRegion("img/" + cloud1ImgFileName, mTransparentTextureOption);		
		// Repeat wrapping for the ground layer, so its texture coordinates can extend past the
		// image and tile it.
		gameGroundBottomLayerTR = loadTextureRegion("img/" + groundBottomImgFileName, mTransparentRepeatingTextureOption);
		
		//Level layer buttons
		gameLevelLayerButtonLevelSelectTR = loadTextureRegion("img/" + levelSelectImgFilaName, mTransparentTextureOption);		
		gameLevelLayerButtonNextLevelTR = loadTextureRegion("img/" + nextLevelImgFileName, mTransparentTextureOption);		
		gameLevelLayerButtonRestartLevelTR = loadTextureRegion("img/" + restartLevelImgFileName, mTransparentTextureOption);		
		gameLevelLayerButtonPrevLevelTR = loadTextureRegion("img/" + prevLevelImgFileName, mTransparentTextureOption);		
		
		//Menu Layer Buttons
		textureRegionPlayButton = loadTextureRegion("img/" + playButtonImgFilaName, mNormalTextureOption);		
		textureRegionCreditButton = loadTextureRegion("img/" + creditButtonImgFilaName, mNormalTextureOption);		
		
		//Level selection screen
		menuLevelLockedTR = loadTextureRegion("img/" + lockImgFileName, mTransparentTextureOption);	
		menuLevelIconTR = loadTextureRegion("img/" + levelIconImgFileName, mTransparentTextureOption);	
		selectScreenNextTR = loadTextureRegion("img/" + screenNextImgFilaName, mTransparentTextureOption);		
		selectScreenPrevTR = loadTextureRegion("img/" + screenPrevImgFilaName, mTransparentTextureOption);		
		
		//Tank reload indicator											
		reloadIndicatorEmptyTR = loadTextureRegion("img/" + reloadIndicatorEmptyFileName, mTransparentTextureOption);		
		reloadIndicatorFullTR = loadTextureRegion("img/" + reloadIndicatorFullFileName, mTransparentTextureOption);
				
		//*******************************************************************************************************************
		//Load the sounds
		MusicFactory.setAssetBasePath("sounds/");
		// An IOException is caught with nothing done, so theEnemyAlarmSound keeps its earlier
		// value, which is null on a first load.
		try
		{			
			theEnemyAlarmSound = MusicFactory.createMusicFromAsset(CanonAndEngineMainActivity.getInstance().getMusicManager(), CanonAndEngineMainActivity.getInstance(), enemyAlarmSoundImgFileName);			
		}
		catch (final IOException e)
		{			
		}
		
		//*******************************************************************************************************************
		Font1 = FontFactory.create(CanonAndEngineMainActivity.getInstance().getFontManager(), 
				CanonAndEngineMainActivity.getInstance().getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				50f, Color.WHITE.hashCode());
			
		// Each font must be loaded before any Text that uses it is drawn.
		Font1.load();
		
		//*******************************************************************************************************************
		Font2 = FontFactory.create(CanonAndEngineMainActivity.getInstance().getFontManager(), 
				CanonAndEngineMainActivity.getInstance().getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				100f, Color.WHITE.hashCode());
		// The 100 px Font2 gets a 512x512 atlas, four times the area of Font1's 256x256 atlas.
		Font2.load();
	}
}
