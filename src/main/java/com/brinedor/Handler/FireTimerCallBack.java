/*
 * Counts a fire timer down by DURATION on each timer tick and reports every new value to the scene
 * through notifyFireTimer. When the count reaches zero, it stops the timer and calls
 * timedFireTimeOut on every weapon registered through addWeapons, but only once per initialize.
 * initialize resets the count to STARTTIME and clears isFired, and uninitialize drops the
 * registered weapons. Each change to remainingTime is made under remainingTimeLock.
 */
package com.brinedor.Handler;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.Weapon.EnemyWeaponInterface;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class FireTimerCallBack implements ITimerCallback {

	public static final float STARTTIME = 10.0f;
	public static final float DURATION = 1.0f;
	public static final float alarm_threshold = 4.0f;
	public float  remainingTime;
	private Object remainingTimeLock = new Object();
	public boolean isFired = false;
	ArrayList<EnemyWeaponInterface> enemyWeapons = new ArrayList<EnemyWeaponInterface>();
	private BasePlayScene theScene;
	

	public FireTimerCallBack(BasePlayScene aScene) {
		theScene = aScene;
	}
	public void initialize() {
		synchronized (remainingTimeLock) {
			remainingTime = STARTTIME;
		}
		theScene.notifyFireTimer(remainingTime);
		isFired = false;
	}

	public void uninitialize()
	{
		enemyWeapons.clear();
	}

	public void setRemainingTime(float aRemainingTime) {
		synchronized (remainingTimeLock) {
			remainingTime = aRemainingTime;
		}
		theScene.notifyFireTimer(remainingTime);
	}

	public void addWeapons(EnemyWeaponInterface aWeapon) {
		enemyWeapons.add(aWeapon);
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		synchronized (remainingTimeLock)
		{
			remainingTime -= DURATION;
		}
		// The formatted check treats any value that rounds to 0 as zero. For example, a count of
		// 1.3 ticks down to 0.3, which formats as "0", so the weapons fire one tick before the
		// count goes below zero.
		if (String.format("%.0f", remainingTime).equals("0")||remainingTime <= 0) {
			// isFired keeps a tick that arrives after firing from firing the weapons again until
			// initialize clears it.
			if (!isFired) {
				isFired = true;
				// Turning off auto reset and unregistering the handler stop any further ticks
				// after the fire.
				pTimerHandler.setAutoReset(false);
				theScene.unregisterUpdateHandler(pTimerHandler);
				theScene.notifyFireTimer(remainingTime);
				// The weapon callbacks are posted to the update thread instead of running inside
				// this timer callback.
				CanonAndEngineMainActivity.getInstance().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						for (EnemyWeaponInterface aEnemyWeapon: enemyWeapons) {
							aEnemyWeapon.timedFireTimeOut();
						}
					}

				});
			}
		} else {
			theScene.notifyFireTimer(remainingTime);
		}
		
	}
}
