/*
 * Draws a wind gauge as an overlay Scene with no background, attached on top of a BasePlayScene.
 * The constructor builds the yellow wind curve, a red vertical axis, a red baseline and four
 * labels, all parked off screen. initialize attaches and places them and scales along one axis,
 * and uninitialize takes them down again, so the two calls alternate. notifyWindChange converts
 * wind samples into gauge coordinates on the caller's thread, then passes the text and curve
 * update to the engine's update thread through the shared vertex arrays.
 */
package com.brinedor.SceneElement;

import com.brinedor.CanonAndEngineMainActivity;
import com.brinedor.MyText;
import com.brinedor.ResourceManager;
import com.brinedor.Scene.BasePlayScene;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.primitive.PolyLine;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;

public class WindDisplayScene extends Scene {
	// constants
	public final static float displayBaseX = 2550.0f;
	public final static float displayBaseY = 30.0f;
	public final static float lengthOfWinDisplay = 600.0f;
	public final static String WINDSTRENGTHPROMPT = "Wind: ";

	// member variables

	public BasePlayScene theScene;
	public PolyLine thePolyLine;
	public Line theMiddleLine;
	public Line theFinalLine;

	public MyText windStrengthText;
	public MyText windScaleMinus100;
	public MyText windScale0;
	public MyText windScale100;

	/**
	 * Last value given to notifyWindChange, read by the update-thread runnable when it formats the
	 * label to one decimal.
	 */
	public float theCurrentWindPoint;
	/**
	 * Always Wind.numberOfWinds points, the same count the polyline is built with. Callers of
	 * notifyWindChange must pass arrays of at least that many elements.
	 */
	public float[] vertexXForUpdate = new float[Wind.numberOfWinds];
	public float[] vertexYForUpdate = new float[Wind.numberOfWinds];

	/**
	 * Starts at 1 so positions come out unscaled until initialize applies the device factor.
	 */
	private float theScaleX;
	private float theScaleY;

	public WindDisplayScene(BasePlayScene aScene) {

		theScene = aScene;
		super.setBackgroundEnabled(false);
		theScaleX = 1.0f;
		theScaleY = 1.0f;

		float[] dummyX = new float[Wind.numberOfWinds];
		float[] dummyY = new float[Wind.numberOfWinds];
		for (int i = 0; i < Wind.numberOfWinds; i++) {
			dummyX[i] = 0.0f;
			dummyY[i] = 0.0f;
		}

		// The zero vertices only size the polyline's buffer. updateVertices later replaces them
		// with the same count.
		thePolyLine = new PolyLine(0.0f, 0.0f, dummyX, dummyY, 2.0f,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager(), Mesh.DrawMode.LINE_STRIP);
		thePolyLine.setColor(Color.YELLOW);

		theMiddleLine = new Line(-1000.0f, -1000.0f, -1000.0f, -1000.0f,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager());
		theMiddleLine.setColor(Color.RED);

		theFinalLine = new Line(-1000.0f, -1000.0f, -1000.0f, -1000.0f,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager());
		theFinalLine.setColor(Color.RED);

		windStrengthText = new MyText(-1000.0f, -1000.0f,
				ResourceManager.getInstance().Font1,
				WINDSTRENGTHPROMPT + "0.0", 20, CanonAndEngineMainActivity
						.getInstance().getVertexBufferObjectManager());
		windStrengthText.setColor(0.9490196f, 0.09411765f, 0.2509804f);

		windScaleMinus100 = new MyText(-1000.0f, -1000.0f,
				ResourceManager.getInstance().Font1, "-100", 20,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager());
		windScaleMinus100.setColor(Color.RED);

		windScale0 = new MyText(-1000.0f, -1000.0f,
				ResourceManager.getInstance().Font1, "0", 20,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager());
		windScale0.setColor(Color.RED);

		windScale100 = new MyText(-1000.0f, -1000.0f,
				ResourceManager.getInstance().Font1, "100", 20,
				CanonAndEngineMainActivity.getInstance()
						.getVertexBufferObjectManager());
		windScale100.setColor(Color.RED);

	}

	/**
	 * Detaches the overlay from the host scene and then drops its own children, so initialize must
	 * reattach both before the gauge shows again.
	 */
	public void uninitialize() {
		theScene.detachChild(this);
		super.detachChildren();
	}

	public void initialize() {
		theScene.attachChild(this);

		super.attachChild(thePolyLine);
		super.attachChild(theMiddleLine);
		super.attachChild(theFinalLine);
		super.attachChild(windStrengthText);
		super.attachChild(windScaleMinus100);
		super.attachChild(windScale0);
		super.attachChild(windScale100);

		super.setPosition(0.0f, 0.0f);
		this.windStrengthText.setPosition(2520.0f, 730.0f);

		// Only one axis is scaled: flag 0 scales X; any other value scales Y and moves the label
		// to 100·factor + 630, e.g. 780 at factor 1.5.
		if (CanonAndEngineMainActivity.scaleXY == 0) {
			setScaleX(CanonAndEngineMainActivity.scaleFactor);
		} else {
			setScaleY(CanonAndEngineMainActivity.scaleFactor);
			this.windStrengthText
					.setPosition(
							2520.0f,
							CanonAndEngineMainActivity.scaleFactor
									* lengthOfWinDisplay / 6.0f
									+ lengthOfWinDisplay + displayBaseY);
		}
	}

	/**
	 * The arrays must hold at least Wind.numberOfWinds values. The conversion runs at once, but
	 * the runnable reads theCurrentWindPoint and the member arrays only when the update thread
	 * runs it, so it draws whatever they hold then.
	 */
	public void notifyWindChange(float aCurrentWindPoint, float[] aVertexX,
			float[] aVertexY) {

		theCurrentWindPoint = aCurrentWindPoint;
		transformVertexForUpdate(aVertexX, aVertexY);
		CanonAndEngineMainActivity.getInstance().runOnUpdateThread(
				new Runnable() {

					@Override
					public void run() {
						windStrengthText.setText(WINDSTRENGTHPROMPT
								+ String.format("%.1f", theCurrentWindPoint));
						thePolyLine.updateVertices(vertexXForUpdate,
								vertexYForUpdate);
					}
				});
	}

	/**
	 * Turns the curve onto the vertical gauge: input Y becomes the horizontal offset and input X
	 * is measured up from the baseline at 630. The 100·(1 − scaleX) shift tracks the left end of
	 * the scaled baseline. At scale 1, (x 150, y 40) maps to X 2590, Y 480.
	 */
	public void transformVertexForUpdate(float[] vertexX, float[] vertexY) {
		for (int i = 0; i < Wind.numberOfWinds; i++) {
			vertexXForUpdate[i] = vertexY[i]; // based in the center of the wind
												// display
			vertexYForUpdate[i] = lengthOfWinDisplay - vertexX[i];
			vertexXForUpdate[i] += (displayBaseX + 100.0f - 100.0f * theScaleX);
			vertexYForUpdate[i] += displayBaseY;
		}
	}

	/**
	 * Does not call the superclass, so the overlay itself stays unscaled. Only the label layout,
	 * the two lines and the strength text change, and the curve picks up the factor at the next
	 * notifyWindChange.
	 */
	@Override
	public void setScaleX(float scaleX) {
		theScaleX = scaleX;
		setElementPosition();
		theMiddleLine.setScaleX(scaleX);
		theFinalLine.setScaleX(scaleX);
		windStrengthText.setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		theScaleY = scaleY;

		setElementPosition();
		theMiddleLine.setScaleY(scaleY);
		theFinalLine.setScaleY(scaleY);
		windStrengthText.setScaleY(scaleY);
	}

	public void setElementPosition() {
		// set the middle line
		theMiddleLine.setPosition(2650.0f, displayBaseY, 2650.0f, displayBaseY
				+ lengthOfWinDisplay);
		// A local scale centre of 600 is the bottom end, at 630, so vertical scaling keeps the
		// axis standing on the baseline.
		theMiddleLine.setScaleCenterY(lengthOfWinDisplay);

		// set the final line
		theFinalLine.setPosition(displayBaseX, displayBaseY
				+ lengthOfWinDisplay, displayBaseX + 200.0f,
				displayBaseY + lengthOfWinDisplay);
		// The centre is the baseline midpoint, x 2650, so it shrinks evenly about the axis: at
		// factor 0.5 it spans 2600 to 2700.
		theFinalLine.setScaleCenter(100.0f, 0.0f);

		// Follows the scaled baseline's left end: factor 1 gives 2530 and 0.5 gives 2590. All
		// labels sit 20·scaleY below 630 at half the current factors.
		windScaleMinus100
				.setPosition(displayBaseX - theScaleX * 20.0f + (1.0f - theScaleX) * 100.0f, 630.0f
						+ theScaleY * 20.0f);
		windScaleMinus100.setScaleCenter(0.0f, 0.0f);
		windScaleMinus100.setScaleX(theScaleX * 0.5f);
		windScaleMinus100.setScaleY(theScaleY * 0.5f);

		windScale0.setPosition(displayBaseX + 100.0f - 10.0f * theScaleX,
				630.0f + theScaleY * 20.0f);
		windScale0.setScaleCenter(0.0f, 0.0f);
		windScale0.setScaleX(theScaleX * 0.5f);
		windScale0.setScaleY(theScaleY * 0.5f);

		// Mirror of the -100 label: factor 1 gives 2730, factor 0.5 gives 2690.
		windScale100.setPosition(displayBaseX + 200.0f - theScaleX * 20.0f
				- (1.0f - theScaleX) * 100.0f, 630.0f + theScaleY * 20.0f);
		windScale100.setScaleCenter(0.0f, 0.0f);
		windScale100.setScaleX(theScaleX * 0.5f);
		windScale100.setScaleY(theScaleY * 0.5f);
	}

}
