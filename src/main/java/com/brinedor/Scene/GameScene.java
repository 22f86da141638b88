/*
 * GameScene builds one playable level from a row of SceneElementDef entries and runs its start,
 * end and win-or-lose checks. The constructor makes a helicopter, an enemy tank, a hill obstacle
 * or the player tank for each entry, and it takes the wind and time settings from the player
 * entry. After that, initialize() must run: it starts the countdown, links the player tank to the
 * HUD, wind and bullet manager, and registers every obstacle and enemy for hits and firing. It
 * then starts an enemy alarm that repeats. checkWinLoseStatus reads the explosion flags of the
 * enemies and the player, and uninitialize undoes the registrations and empties both lists.
 */
package com.brinedor.Scene;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.Handler.MoveWeaponCircleConstantSpeedHandler;
import com.brinedor.Handler.MoveWeaponOneDirectionXHandler;
import com.brinedor.Handler.MoveWeaponRandomInSquareHandler;
import com.brinedor.Handler.MoveWeaponRangeXConstantSpeedHandler;
import com.brinedor.Handler.MoveWeaponZRangeHandler;
import com.brinedor.ResourceManager;
import com.brinedor.SceneElement.Obstacle;
import com.brinedor.SceneElement.ObstacleHillBig;
import com.brinedor.SceneElement.ObstacleHillSmall;
import com.brinedor.SceneElement.ReloadIndicator;
import com.brinedor.SceneElementDef;
import com.brinedor.Weapon.EnemyTank;
import com.brinedor.Weapon.EnemyWeaponInterface;
import com.brinedor.Weapon.Helicopter;
import com.brinedor.Weapon.PlayTank;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * The wind, bullet manager, control HUD, fire timer callback, remaining time and level text all
 * come from BasePlayScene through the getters and calls used below; this class only feeds its own
 * elements into them.
 */
public class GameScene extends BasePlayScene {
	public final static float enemy_helicopter_width = 333.0f;
	public final static float enemy_tank_width = 120.0f;
	/**
	 * Level table with one row per level. A row is the elements array handed to the constructor,
	 * and every row here starts with its PLAY_TANK entry. The move handlers are built once, when
	 * the class loads, because the array is static final. So the same handler object is passed to
	 * every GameScene built from that row, and the constructor calls associateWithWeapon on it
	 * again each time. An angle such as (float) (Math.PI / 3.0f) is computed in double and
	 * narrowed to float before it reaches the handler.
	 */
	public final static SceneElementDef[][] GameLevelDef = {
			{ new SceneElementDef(SceneElementDef.enum_element_type.PLAY_TANK,
					0.0f, 0.0f, true, null, true, 0.6f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									900.0f, false), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 600.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2317.0f, 800.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									900.0f, false), true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f, 800.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									900.0f, false), true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									600.0f, false), true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f, 600.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI / 3.0f), 100.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							800.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 5, 200.0f,
									(float) (Math.PI / 6.0f), false), true,
							0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 500.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f,
									400.0f), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 400.0f, false,
							new MoveWeaponOneDirectionXHandler(200.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1467.0f, 500.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f,
									400.0f), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2067.0f, 500.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f,
									400.0f), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									500.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1467.0f, 600.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f,
									400.0f), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							500.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 3, 200.0f,
									(float) (Math.PI / 6.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									700.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1567.0f, 500.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f,
									400.0f), true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							500.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 3, 200.0f,
									(float) (Math.PI / 6.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 700.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1150.0f, 0.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(SceneElementDef.enum_element_type.ENEMY_TANK,
							60.0f,
							0.0f, true, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 400.0f, false,
							new MoveWeaponOneDirectionXHandler(400.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1400.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1150.0f, 0.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false, null, true, 0.0f, 300.0f,
							0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							60.0f,
							0.0f, true, null, true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 400.0f, false,
							new MoveWeaponOneDirectionXHandler(450.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f, 600.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1400.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1150.0f, 0.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									600.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							60.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									450.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 400.0f, false,
							new MoveWeaponOneDirectionXHandler(450.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f, 600.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f, 500.0f, false,
							new MoveWeaponRandomInSquareHandler(500.0f, 700.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1400.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1000.0f, 280.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									800.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							10.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									580.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 700.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f, 600.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 150.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							500.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 4, 200.0f,
									(float) (Math.PI / 12.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 700.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									600.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							1000.0f,
							0.0f, true,
							new MoveWeaponRangeXConstantSpeedHandler(100.0f,
									230.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f, 600.0f, false,
							new MoveWeaponOneDirectionXHandler(450.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f, 600.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f, 600.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f, 600.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1400.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							300.0f, 280.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									680.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							950.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									650.0f, true), false, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1467.0f, 700.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f, 700.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							700.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 4, 200.0f,
									(float) (Math.PI / 12.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, -80.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									700.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							920.0f,
							277.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									200.0f, true), false, 0.0f, 200.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1567.0f, 800.0f, false,
							new MoveWeaponRandomInSquareHandler(400.0f, 800.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							300.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 100.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							600.0f,
							false,
							new MoveWeaponZRangeHandler(200.0f, 3, 200.0f,
									(float) (Math.PI / 15.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1150.0f, 0.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									800.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							0.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									550.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1767.0f,
							400.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 150.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 200.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							500.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 2 / 3.0f), 150.0f, true),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							800.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1400.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1150.0f, 0.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							1930.0f,
							275.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									200.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							50.0f,
							275.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									250.0f, true), false, 0.0f, 200.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							1567.0f, 800.0f, false,
							new MoveWeaponRandomInSquareHandler(500.0f, 800.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							100.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 170.0f, false),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							800.0f,
							false,
							new MoveWeaponZRangeHandler(400.0f, 3, 400.0f,
									(float) (Math.PI / 6.0f), false), true,
							0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG,
							-60.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG,
							1600.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1220.0f, 260.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									1000.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK, 0.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(170.0f,
									950.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							750.0f,
							600.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, false),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							300.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER, 80.0f,
							300.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, true),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_SMALL,
							1200.0f, 0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK,
							1000.0f, 275.0f, true, null, true, 0.5f, -300.0f,
							60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(250.0f,
									800.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK, 0.0f,
							0.0f,
							true,
							new MoveWeaponRangeXConstantSpeedHandler(250.0f,
									650.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							750.0f, 800.0f, false,
							new MoveWeaponRandomInSquareHandler(500.0f, 800.0f),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							300.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER, 80.0f,
							300.0f, false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, true),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 800.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) },
			{
					new SceneElementDef(
							SceneElementDef.enum_element_type.PLAY_TANK, 0.0f,
							0.0f, true, null, true, 0.5f, -300.0f, 60.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							2680.0f, 0.0f, false,
							new MoveWeaponRangeXConstantSpeedHandler(250.0f,
									800.0f, false), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.ENEMY_TANK,
							1980.0f,
							0.0f, true,
							new MoveWeaponRangeXConstantSpeedHandler(250.0f,
									650.0f, true), true, 0.0f, 300.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							750.0f, 800.0f, false,
							new MoveWeaponRandomInSquareHandler(500.0f, 800.0f),
							true, 0.0f, 400.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							2467.0f,
							300.0f,
							false,
							new MoveWeaponCircleConstantSpeedHandler(
									(float) (Math.PI * 5 / 6.0f), 200.0f, true),
							true, 0.0f, 500.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HELICOPTER,
							80.0f,
							800.0f, false,
							new MoveWeaponRandomInSquareHandler(500.0f, 800.0f),
							true, 0.0f, 600.0f, 0.0f),
					new SceneElementDef(
							SceneElementDef.enum_element_type.HILL_BIG, 600.0f,
							0.0f, false, null, true, 0.0f, 0.0f, 0.0f) }
	};
	/**
	 * Return code of checkWinLoseStatus when no enemy is left standing; it is checked before the
	 * loss case.
	 */
	public static final int WIN_STATUS = 1;
	/**
	 * Return code when the player tank has exploded while at least one enemy has not.
	 */
	public static final int LOSE_STATUS = 2;
	/**
	 * Return code while the level is still in play: some enemy is unexploded and the player tank
	 * is intact.
	 */
	public static final int UNDECIDED_STATUS = 3;
	
	/**
	 * Holds every helicopter and enemy tank built by the constructor, in element order. The win
	 * test, the alarm and the bullet-manager and fire-timer registrations all walk this list.
	 */
	private ArrayList<EnemyWeaponInterface> enemyList = new ArrayList<EnemyWeaponInterface>();
	/**
	 * Holds the hills built from HILL_BIG and HILL_SMALL entries. initialize registers them with
	 * the bullet manager as obstacles, and uninitialize unregisters them.
	 */
	private ArrayList<Obstacle> theObstacles = new ArrayList<Obstacle>();
	/**
	 * Set only when the constructor meets a PLAY_TANK entry, so the elements array must contain
	 * one. initialize, checkWinLoseStatus and uninitialize all dereference it without a check. If
	 * there are several PLAY_TANK entries, the last one wins.
	 */
	private PlayTank thePlayTank = null;
	/**
	 * Built in the constructor at the fixed position (0.0, 1127.5), whatever the level. initialize
	 * later passes it to the player tank.
	 */
	private ReloadIndicator theReloadIndicator = null;
	/**
	 * Final, so it is assigned exactly once, after the element loop, from a local that the loop
	 * may overwrite.
	 */
	final private boolean isInitWind;

	/**
	 * Keeps 0.5 only if no PLAY_TANK entry exists; otherwise the player entry's
	 * theWindUpdateFrequence replaces it. initialize passes it to the wind.
	 */
	private float theWindUpdateFrequence = 0.5f;
	/**
	 * Starts at 10.0 and is replaced by the player entry's theGameTime. initialize hands it to
	 * setRemainingTime, so the countdown for the level is set by the PLAY_TANK row.
	 */
	private float inputedRemainingTime = 10.0f;

	/**
	 * Holds the last hill built by the constructor. The loops in initialize and uninitialize
	 * declare their own variable of the same name, which hides this field inside those loops.
	 */
	Obstacle aObstacle;

	/**
	 * Makes one pass over the elements and sorts each entry by type into an enemy, an obstacle or
	 * the player tank. Nothing is attached or registered here; that waits for initialize. For
	 * example, the first table row gives one PlayTank, one EnemyTank in enemyList and one
	 * ObstacleHillSmall in theObstacles.
	 */
	public GameScene(final int aLevel, final SceneElementDef[] elements) {
		super(aLevel);
		// Java cannot assign a final field inside a loop, so the wind flag is gathered in this
		// local and copied into isInitWind once, after the loop.
		boolean temp_is_wind = false;
		
		// The reload indicator is created before the loop, so it exists no matter where the
		// PLAY_TANK entry sits in the array.
		theReloadIndicator = new ReloadIndicator(this, 0.0f, 1127.5f);

		for (int i = 0; i < elements.length; ++i) {
			switch (elements[i].type) {
			case HELICOPTER:
				// The move handler goes into the helicopter's constructor and may be null. A null
				// handler means this helicopter gets no moving behaviour from this scene.
				EnemyWeaponInterface aEnemy = new Helicopter(this,
						elements[i].initX, elements[i].initY,
						elements[i].initIsFaceRight,
						elements[i].theMoveHandler,
						elements[i].score);
				// Only a non-null handler is linked back to the new helicopter. This skips entries
				// such as the third row's helicopter, whose handler is null.
				if (elements[i].theMoveHandler != null) {
					elements[i].theMoveHandler.associateWithWeapon(aEnemy);
				}
				enemyList.add(aEnemy);
				break;
			case ENEMY_TANK:
				// Reuses the aEnemy variable declared in the HELICOPTER case, since all cases of a
				// switch share one block. For tanks the handler reaches the enemy only through
				// this constructor; associateWithWeapon is not called here.
				aEnemy = new EnemyTank(this, elements[i].initX,
						elements[i].initY, elements[i].initIsFaceRight,
						elements[i].theMoveHandler,
						elements[i].score);
				enemyList.add(aEnemy);
				break;
			case HILL_BIG:
				// Hills take only a position. The face direction, handler and numeric settings of
				// their entries are not read.
				aObstacle = new ObstacleHillBig(this,
						elements[i].initX,
						elements[i].initY);
				theObstacles.add(aObstacle);
				break;
			case HILL_SMALL:
				aObstacle = new ObstacleHillSmall(this,
						elements[i].initX,
						elements[i].initY);
				theObstacles.add(aObstacle);
				break;
			case PLAY_TANK:
				// The player tank gets no move handler. Its entry is also the only place the
				// constructor reads the wind and time settings from.
				thePlayTank = new PlayTank(this, elements[i].initX,
						elements[i].initY,
						elements[i].initIsFaceRight,
						elements[i].score);
				// The wind flag, wind update frequency and game time are per level and are read
				// only from the PLAY_TANK entry; the same fields on enemy and hill entries have no
				// effect in this class.
				temp_is_wind = elements[i].isWind;
				theWindUpdateFrequence = elements[i].theWindUpdateFrequence;
				inputedRemainingTime = elements[i].theGameTime;
				break;
			// Any other element type is skipped without error.
			default:
			}
		}
		// Copies the wind flag from the last PLAY_TANK entry into the final field. If no player
		// entry exists, it stays false.
		isInitWind = temp_is_wind;
	}
	
	/**
	 * Returns null if the elements held no PLAY_TANK entry.
	 */
	public PlayTank getPlayTank() {
		return thePlayTank;
	}

	/**
	 * The enemy check comes first, so a frame where the last enemy and the player both explode
	 * counts as a win. An empty enemyList also gives WIN_STATUS at once. Example: two enemies, one
	 * exploded, player intact; the loop stops at the living enemy, and since the tank is not
	 * exploded, UNDECIDED_STATUS is returned.
	 */
	public int checkWinLoseStatus() {
		boolean isAllEnemyExploded = true;
		// The loop stops at the first enemy that has not exploded, because one survivor is enough
		// to rule out a win.
		for (EnemyWeaponInterface aEnemyWeapon : enemyList) {
			if (!aEnemyWeapon.getIsExploded()) {
				isAllEnemyExploded = false;
				break;
			}
		}
		if (isAllEnemyExploded) {
			return WIN_STATUS;
		}

		// Reached only when some enemy is still standing, so LOSE_STATUS means the player tank
		// died with enemies left.
		boolean isPlayTankExploded = thePlayTank.getIsExploded();
		if (isPlayTankExploded) {
			return LOSE_STATUS;
		}

		return UNDECIDED_STATUS;
	}

	/**
	 * Runs after construction and wires every element into the base scene's systems, starting with
	 * the base scene's own initialize. The countdown is set from the player entry's game time. The
	 * reload indicator is initialized before it is attached to the tank, and the tank is given to
	 * the HUD and the wind before the wind settings are applied.
	 */
	public void initialize() {
		super.initialize();

		this.setRemainingTime(this.inputedRemainingTime);
		theReloadIndicator.initialize();
		thePlayTank.initialize();
		thePlayTank.addReloadIndicator(theReloadIndicator);
		this.getControlHUD().registControledTank(this.getPlayTank());
		this.getWind().registWeapon(this.getPlayTank());
		// The frequency is set even on levels without wind. When isInitWind is false, the next
		// step only disables the wind; the player tank stays registered with it.
		this.getWind().setWindUpdateFrequence(theWindUpdateFrequence);
		if (!isInitWind) {
			this.getWind().setEnabled(false);
		}
		// The player tank is registered as something bullets can hit, just as each enemy is below.
		this.getBulletManager().registWeaponForHit(thePlayTank);

		// Each hill is initialized and then registered as a bullet obstacle.
		for (Obstacle aObstacle : theObstacles) {
			aObstacle.initialize();
			this.getBulletManager().registObstacle(aObstacle);
		}

		// Each enemy is initialized, made hittable, and added to the fire timer callback, which is
		// the only place enemies are linked to firing in this class.
		for (EnemyWeaponInterface aEnemyWeapon : enemyList) {
			aEnemyWeapon.initialize();
			this.getBulletManager().registWeaponForHit(aEnemyWeapon);
			this.getFireTimerCallBack().addWeapons(aEnemyWeapon);
		}
		// The first alarm fires at once. The TimerHandler then repeats it every 13 seconds,
		// because auto reset is on.
		enemyAlarm();
		// repeat the alarm until no enemy is left
		registerUpdateHandler(new TimerHandler(
				13.0f, true,
				new ITimerCallback() {
					// Runs each time the 13-second timer elapses. It calls enemyAlarm again and
					// stops the repeat once no enemy is left.
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// When enemyAlarm finds no living enemy, auto reset is turned off, so the
						// timer does not rearm and the alarm stops for good. Example: after the
						// last enemy explodes, the next tick shows nothing, plays no sound,
						// returns false, and ends the cycle.
						if (!enemyAlarm()) {
							pTimerHandler.setAutoReset(false);
						}
					}
				}));
		// The level text is attached last, after all elements and timers are set up.
		super.attachLevelText();
	}

	/**
	 * Flashes the annotation text on every enemy that has not exploded. It reports whether there
	 * was at least one, and initialize's timer uses that to decide whether to keep repeating.
	 * Example: three enemies with two exploded gives one flash, one sound and true.
	 */
	public boolean enemyAlarm() {
		boolean isAlarm = false;
		for (EnemyWeaponInterface aEnemyWeapon : enemyList) {
			if (!aEnemyWeapon.getIsExploded()) {
				aEnemyWeapon.showEnemyFlashAnnotationText();
				isAlarm = true;
			}
		}
		// The sound plays once per call, not once per enemy, and only when some enemy is alive and
		// the activity's soundStatus flag is set.
		if (isAlarm && CanonAndEngineMainActivity.getInstance().soundStatus) {
			ResourceManager.getInstance().theEnemyAlarmSound.play();
		}
		return isAlarm;
	}

	/**
	 * Undoes initialize, starting with the reload indicator and the player tank and ending with
	 * the base scene. For the player tank and each enemy, it unregisters from the bullet manager
	 * before or around uninitializing.
	 */
	public void uninitialize() {
		theReloadIndicator.uninitialize();
		thePlayTank.uninitialize();
		// Removes the player tank from the wind, matching the registWeapon call in initialize.
		this.getWind().unRegistWeapon(thePlayTank);
		this.getBulletManager().unRegistWeaponForHit(thePlayTank);
		// Each enemy is taken out of the bullet manager before it is uninitialized.
		for (EnemyWeaponInterface aEnemyWeapon : enemyList) {
			this.getBulletManager().unRegistWeaponForHit(aEnemyWeapon);
			aEnemyWeapon.uninitialize();
		}
		// The enemy and obstacle lists are cleared after their members are torn down. A later
		// initialize on this scene would then find no enemies or hills, which means an empty enemy
		// list and an immediate win.
		enemyList.clear();
		// Hills are unregistered as obstacles and then uninitialized, the reverse of initialize.
		for (Obstacle aObstacle : theObstacles) {
			this.getBulletManager().unRegistObstacle(aObstacle);
			aObstacle.uninitialize();
		}
		theObstacles.clear();
		// The base scene is torn down last, after every element has been removed from its wind and
		// bullet manager.
		super.uninitialize();
	}

}
