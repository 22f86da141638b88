/*
 * Wind simulation: 12 random strengths in -100..99 form a scrolling curve. Its vertices and the
 * current strength are pushed to registered weapons, the scene's bullet manager and an optional
 * display. A repeating timer calls updateWind every updateFrequency seconds; every 10 calls it
 * drops the oldest point and appends a new one. Between those calls the curve slides left by unitX
 * per call while its end values are interpolated. initialize applies the screen scale, which
 * regenerates the points, and then registers the timer; uninitialize unregisters it.
 * windPointsLock serialises list and vertex changes between resetWind and updateWind.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Scene.BasePlayScene;
import com.brinedor.Weapon.Weapon;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class Wind {

	public static final int numberOfWinds = 12;
	public static final int max_windstrength = 100;
	public static final int min_windstrength = -100;
	public static final float baseUnitX = 6f;
	public static final float baseUnitY = 1f;
	public static int test_i = 0;
	public BasePlayScene theScene;
	/**
	 * Static, so every Wind instance shares it; it holds the strength at the left end of the
	 * curve.
	 */
	public static float currentWindPoint = 0;
	private ArrayList<Integer> windPoints = new ArrayList<Integer>();
    private Object windPointsLock = new Object();
    
	public Random windStrengthGenerator;
	private boolean isEnabled;
	
	public float currentTime;
	public int currentPoint;
	private float updateFrequency;
	public final int updateTimesBetweenTwoWindPoints = 10;
	
	public TimerHandler theTimerHandler;
	
	public float unitX, unitY, timeBetweenTwoWindPoints;
	public float[] vertexX, vertexY;
	public float GAP_BETWEEN_TWO_WIND;
	
	public int previousWindPoint;
	
	private ArrayList<Weapon> theWeaponList;
	private WindDisplayScene theWindDisplay;
	
	public Wind(BasePlayScene aScene){
		unitX = baseUnitX;
		unitY = baseUnitY;
		updateFrequency = 0.5f;
		// At the default rate this is 0.5 × 10 = 5 seconds per wind point; it is not recomputed
		// when the rate changes.
		timeBetweenTwoWindPoints = updateFrequency * updateTimesBetweenTwoWindPoints;
		theScene = aScene;
		vertexX = new float[numberOfWinds];
		vertexY = new float[numberOfWinds];
		windPoints = new ArrayList<Integer>();
		GAP_BETWEEN_TWO_WIND = 100f;
		currentTime = 0;
		currentPoint = 0;
		previousWindPoint = 0;
		windStrengthGenerator = new Random();
		isEnabled = true;
		theWeaponList = new ArrayList<Weapon>();
		theWindDisplay = null;
		theTimerHandler = new TimerHandler(updateFrequency, true, new TimerCallBack());
	}
	
	public void setWindUpdateFrequence(float windUpdateFrequence){
		this.updateFrequency = windUpdateFrequence;
		if(theTimerHandler != null){
			theTimerHandler.setTimerSeconds(this.updateFrequency);
		}else{
			theTimerHandler = new TimerHandler(updateFrequency, true, new TimerCallBack());
		}
	}
	
	public void resetWind(){
		synchronized (windPointsLock) {
			windPoints.clear();
			for(int i=0; i<numberOfWinds; i++){
				// Refills all 12 points; while wind is disabled every point is 0, which gives a
				// flat curve.
				windPoints.add(nextWindPoint());
			}
		}
		initiateVertexFromWindPoints();
		if (theWindDisplay != null) {
			theWindDisplay.notifyWindChange(currentWindPoint, vertexX, vertexY);
		}
	}
	
	private void initiateVertexFromWindPoints(){
		synchronized (windPointsLock) {
			for(int i = 0; i < numberOfWinds - 1; i++){
				// Points are spaced 10 × unitX apart and shifted by 100, so strengths -100..100
				// map to 0..200 × unitY.
				vertexX[i] = i * (updateTimesBetweenTwoWindPoints)* unitX;
				vertexY[i] = (windPoints.get(i)+max_windstrength)*unitY;
			}
			// The last vertex reuses the second-to-last point's value until the next non-boundary
			// update interpolates it.
			vertexX[numberOfWinds - 1] = max_windstrength * unitX;
			vertexY[numberOfWinds - 1] = (windPoints.get(numberOfWinds - 2)+max_windstrength)*unitY;
		}
	}
	
	public void updateWind(){
		// Cycles through 0..9; 0 marks a boundary, where a new point is appended and all vertices
		// are rebuilt.
		currentPoint = (currentPoint + 1)%updateTimesBetweenTwoWindPoints;
		
		//discretely update
		synchronized (windPointsLock) {
			if (currentPoint == 0){
				windPoints.remove(0);
				windPoints.add(nextWindPoint());
				for(int i = 0; i < numberOfWinds - 1; i++){
					vertexX[i] = i * (updateTimesBetweenTwoWindPoints)* unitX;
					vertexY[i] = (windPoints.get(i)+max_windstrength)*unitY;
				}
				vertexX[numberOfWinds - 1] = max_windstrength * unitX;
				vertexY[numberOfWinds - 1] = (windPoints.get(numberOfWinds - 2)+max_windstrength)*unitY;
			} else {
				for(int i = 1; i < numberOfWinds - 1; i++){
					vertexX[i] = vertexX[i] - unitX;
				}
				// Linear interpolation from point 0 toward point 1 by currentPoint/10. For
				// example, points -20 and 40 with unitY 1 give 80 + (140 - 80) / 10 × 3 = 98 at
				// tick 3.
				vertexY[0] = (  (windPoints.get(1)+max_windstrength)*unitY - (windPoints.get(0)+max_windstrength)*unitY)/
					updateTimesBetweenTwoWindPoints * currentPoint + (windPoints.get(0)+max_windstrength)*unitY;
				vertexY[numberOfWinds - 1] = (  (windPoints.get(numberOfWinds - 1)+max_windstrength)*unitY 
						- (windPoints.get(numberOfWinds - 2)+max_windstrength)*unitY)/
					updateTimesBetweenTwoWindPoints * currentPoint + (windPoints.get(numberOfWinds - 2)+max_windstrength)*unitY;
			}
		}
		
		// Converts the left vertex back into a strength; 98 in the example above gives -2.
		currentWindPoint = vertexY[0]/unitY - max_windstrength;
		for (Weapon aWeapon : theWeaponList) {
			aWeapon.updateWindStrength(currentWindPoint);
		}
		theScene.getBulletManager().updateWindStrength(currentWindPoint);
		if (theWindDisplay != null) {
			theWindDisplay.notifyWindChange(currentWindPoint, vertexX, vertexY);
		}
	}
	
	public void registWeapon(Weapon aWeapon){
		theWeaponList.add(aWeapon);
	}
	
	public void unRegistWeapon(Weapon aWeapon){
		theWeaponList.remove(aWeapon);
	}
	
	public void registWindDisplay(WindDisplayScene aWindDisplay) {
		theWindDisplay = aWindDisplay;
		if (theWindDisplay != null) {
			theWindDisplay.notifyWindChange(currentWindPoint, vertexX, vertexY);
		}
	}
	
	public float getUnitX() {
		return unitX;
	}

	public float getUnitY() {
		return unitY;
	}

	public void setEnabled(boolean status){
		if (isEnabled != status) {
			isEnabled = status;
			resetWind();
		}
	}
	
	/**
	 * Draws 0..199 until the draw differs from the previous raw draw by at least 100, then shifts
	 * it to -100..99. For example, after a raw 150 only draws 0..50 are accepted.
	 * previousWindPoint starts at 0, so the first result is 0 or more.
	 */
	public int nextWindPoint(){
		if(isEnabled){
			int windPoint = windStrengthGenerator.nextInt(max_windstrength-min_windstrength);
			while(Math.abs((windPoint-previousWindPoint)) < GAP_BETWEEN_TWO_WIND){
				windPoint = windStrengthGenerator.nextInt(max_windstrength-min_windstrength);
			}
			previousWindPoint = windPoint;
			return (windPoint - max_windstrength);
		}else{
			return 0;
		}
	}
	
	public void uninitialize() {
		this.theScene.unregisterUpdateHandler(theTimerHandler);
	}
	
	public void initialize() {
		if (CanonAndEngineMainActivity.scaleXY == 0) {
			this.setScaleX(CanonAndEngineMainActivity.scaleFactor);
		} else {
			this.setScaleY(CanonAndEngineMainActivity.scaleFactor);
		}
		// Needs vertexY to be filled already, which the scale call above does through resetWind.
		currentWindPoint = vertexY[0]/unitY - max_windstrength;
		this.theScene.registerUpdateHandler(theTimerHandler);
	}
	
	public void setScaleX(float aScaleFactor) {
		// Each scale change regenerates every point through resetWind, so the curve is replaced
		// rather than rescaled.
		this.unitY = baseUnitY*aScaleFactor;
		resetWind();
	}
	
	public void setScaleY(float aScaleFactor) {
		this.unitX = baseUnitX*aScaleFactor;
		resetWind();
	}
	
	public class TimerCallBack implements ITimerCallback{
		
		public TimerCallBack(){		
		}
		
		@Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
			updateWind();
		}
	}
}
