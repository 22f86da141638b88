/*
 * Data holder describing one element placed in a scene: its type, starting position and facing,
 * the move handler that drives it, wind settings, score and game time. Only the public constructor
 * can be used from outside the class. It fills the common fields through the private one, then
 * sets theWindUpdateFrequence and theGameTime.
 */
package com.brinedor;

import com.brinedor.Handler.MoveWeaponHandler;

public class SceneElementDef {
	public enum enum_element_type {
		HELICOPTER,
		ENEMY_TANK,
		HILL_BIG,
		HILL_SMALL,
		PLAY_TANK};
	
		public  enum_element_type type;
		public  float initX;
		public  float initY;
		public  boolean initIsFaceRight;
		public  MoveWeaponHandler theMoveHandler;
		public  boolean isWind;
		public float theWindUpdateFrequence;
		public float score;
		public float theGameTime;
		
		public SceneElementDef(enum_element_type aType, float aInitX,float aInitY,boolean aInitIsFaceRight, MoveWeaponHandler aMoveHandler, boolean aIsWind,float windUpdateFrequence,float aScore,float aGameTime) {
			// The chained constructor sets the fields first, so the 0.5f wind frequency it assigns
			// is replaced right after by windUpdateFrequence.
			this(aType,aInitX,aInitY,aInitIsFaceRight,aMoveHandler,aIsWind,aScore);
			theWindUpdateFrequence = windUpdateFrequence;
			theGameTime = aGameTime;
		}
		
		private SceneElementDef(enum_element_type aType, float aInitX,float aInitY,boolean aInitIsFaceRight, MoveWeaponHandler aMoveHandler, boolean aIsWind,float aScore) {
			type = aType;
			initX = aInitX;
			initY = aInitY;
			initIsFaceRight = aInitIsFaceRight;
			theMoveHandler = aMoveHandler;
			isWind = aIsWind;
			// This default never survives, because the public constructor is the only caller and
			// it overwrites the value.
			theWindUpdateFrequence = 0.5f;
			score = aScore;
		}
	}
