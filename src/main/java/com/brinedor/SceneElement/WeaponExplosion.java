/*
 * Particle burst for a weapon. The constructor builds a sprite particle system with random
 * velocity, fixed acceleration, random rotation and a 6-second particle life, plus a modifier that
 * expires particles outside a bounding camera. initialize attaches the system to the weapon's
 * scene with spawning off. explode moves the emitter, widens the camera bounds and turns spawning
 * on; then two scene timers stop spawning after the given duration and detach the system after 6
 * seconds. After that detach, initialize must run again before the next explode is shown.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.ResourceManager;
import com.brinedor.Weapon.Weapon;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.OffCameraExpireParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class WeaponExplosion {
  /**
   * True from explode until its duration timer fires; while it is true, further explode calls do
   * nothing.
   */
  public boolean isExploded;
  public RectangleParticleEmitter particleEmitter;
  public SpriteParticleSystem particleSystem;
  public Weapon theWeapon;
  public BoundCamera particleSystemBoundCamera = null;
  public OffCameraExpireParticleModifier<Sprite> offCameraModifier;
  
  public WeaponExplosion(Weapon aWeapon) {
	  theWeapon = aWeapon;
	  isExploded = false;
	  particleEmitter = new RectangleParticleEmitter(100, 100, 100, 100);
	  // Minimum and maximum rates are both 160 per second, and at most 160 particles exist at
	  // once.
	  particleSystem = new SpriteParticleSystem(particleEmitter, 160, 160, 160,
			  ResourceManager.getInstance().textureRegionExplosionParticleTank,
			  CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
	  // Each particle gets an X and a Y speed drawn between -600 and 600, so the burst spreads in
	  // all directions.
	  particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-600, 600, -600, 600));
	  // Constant acceleration of 900 on Y only, so particles curve along that axis as they fly.
	  particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 900));
	  particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
	  particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6f));
	  
	  // UPDATE THIS CAMERA TO MAKE EXPLOSION ONLY SHOW WHERE THE CAMERA IS
	  particleSystemBoundCamera = new BoundCamera(0f, 0f, 
			  2800f, 700f);
	  offCameraModifier = new OffCameraExpireParticleModifier<Sprite>(particleSystemBoundCamera);
	  particleSystem.addParticleModifier(offCameraModifier);
	  
  }
  
  public void uninitialize(){
	  particleSystem.setParticlesSpawnEnabled(false);
	  isExploded = false;
	  theWeapon.getGameScene().detachChild(particleSystem);
  }
  
  public void initialize(){
	  particleSystem.setParticlesSpawnEnabled(false);
	  isExploded = false;
	  theWeapon.getGameScene().attachChild(particleSystem);
  }
  
  public void explode(float pX, float pY, float duration) {
	  if (!isExploded) {
		  particleEmitter.setCenter(pX, pY);
		  // The bounds become x 0 to 2800 and y -1000 to 1117.5, replacing the initial 0 to 700
		  // height, so particles travel much further before the off-camera modifier expires them.
		  offCameraModifier.getCamera().set(0f, -1000f, 2800f, 1117.5f);
		  particleSystem.setParticlesSpawnEnabled(true);
		  isExploded = true;
		  // Use a timer to deactivate explosion particle emitter after duration
		  theWeapon.getGameScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
			  @Override
			  public void onTimePassed(final TimerHandler pTimerHandler) {
				  // The timer unregisters itself, so this callback runs once per explode.
				  theWeapon.getGameScene().unregisterUpdateHandler(pTimerHandler);
  				  particleSystem.setParticlesSpawnEnabled(false);
  				  isExploded = false;
  			  }
		  }));
		  // Another Timer to unload the particle system
		  theWeapon.getGameScene().registerUpdateHandler(new TimerHandler(6f, new ITimerCallback() {
			  @Override
			  public void onTimePassed(final TimerHandler pTimerHandler) {
				  theWeapon.getGameScene().unregisterUpdateHandler(pTimerHandler);
  				  uninitialize();
			  }
		  }));
	  }
  }
}
