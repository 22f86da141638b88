/*
 * Drives a particle burst for one bullet: the constructor builds a 300-particle sprite system
 * emitting from a circle, with random velocity, downward acceleration, random rotation, a
 * six-second lifetime and expiry once a particle leaves a bounding camera box. initialize attaches
 * the system to the bullet's weapon scene with spawning off; explode moves the emitter to the
 * impact point, spawns for the given duration, and six seconds later uninitialize detaches the
 * system. isExploded keeps a second explode call from restarting a burst while spawning is on.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.ResourceManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.OffCameraExpireParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class BulletExplosion {
	public SpriteParticleSystem particleSystem;
	public Bullet theBullet;
	
	public CircleParticleEmitter particleEmitter;
	public BoundCamera particleSystemBoundCamera;
	public OffCameraExpireParticleModifier<Sprite> offCameraModifier;
	
	public boolean isExploded;
	
	public BulletExplosion(Bullet aBullet){
		this.theBullet = aBullet;
		this.isExploded = false;
		
		// Center (600, 600) with radius 100; explode replaces the center before any spawning
		// starts.
		this.particleEmitter = new CircleParticleEmitter(600.0f, 600.0f, 100);
		
		this.particleSystem = new SpriteParticleSystem(this.particleEmitter, 300, 300, 300, ResourceManager.getInstance().textureRegionExplosionParticleBullet, CanonAndEngineMainActivity.getInstance().getVertexBufferObjectManager());
		this.particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-600, +600, -600, +600));
		// Positive y points down in the scene, so 900 pulls particles toward the ground.
		this.particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 900));
		this.particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		this.particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6));
		
		this.particleSystemBoundCamera = new BoundCamera(0, 0, 2800.0f, 700.0f);
		this.offCameraModifier = new OffCameraExpireParticleModifier<Sprite>(this.particleSystemBoundCamera);
		this.particleSystem.addParticleModifier(this.offCameraModifier);
	}
	
	public void uninitialize(){
		this.particleSystem.setParticlesSpawnEnabled(false);
		this.isExploded = false;
		
		this.theBullet.getSourceWeapon().getGameScene().detachChild(this.particleSystem);
	}
	
	public void initialize(){
		this.particleSystem.setParticlesSpawnEnabled(false);
		this.isExploded = false;
		
		this.theBullet.getSourceWeapon().getGameScene().attachChild(this.particleSystem);
	}
	
	public void explode(float pX, float pY, float duration){
		if(!this.isExploded){
			this.particleEmitter.setCenter(pX, pY);
			// Widens the expiry box to 2800 wide, from 1000 above the top down to the ground line
			// at 1117.5; particles leaving it expire.
			this.offCameraModifier.getCamera().set(0, -1000, 2800.0f, 1117.5f);
			this.particleSystem.setParticlesSpawnEnabled(true);
			this.isExploded = true;
			
			// Spawning lasts only for duration seconds (0.1 from Bullet.explode), and this timer
			// unregisters itself.
			this.theBullet.getSourceWeapon().getGameScene().registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					theBullet.getSourceWeapon().getGameScene().unregisterUpdateHandler(pTimerHandler);
					
					particleSystem.setParticlesSpawnEnabled(false);
					// With the flag cleared, a later explode call may start another burst.
					isExploded = false;
				}
			}));
			
			// after 6 second, since init, all bullet particle will be expired by modifier, so unrgister system
			this.theBullet.getSourceWeapon().getGameScene().registerUpdateHandler(new TimerHandler(6, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					theBullet.getSourceWeapon().getGameScene().unregisterUpdateHandler(pTimerHandler);
					// Detaches the particle system from the scene, so nothing it still holds is
					// drawn.
					uninitialize();
				}
				
			}));
		}
	}

}
