/*
 * Draws a starry backdrop: each onDraw places 200 copies of a twinkle bitmap at fresh random
 * positions, avoiding a circle set by setCenterAndRadius. Ten Paints with stepped alpha give the
 * twinkles varied brightness.
 */
package com.lanvolio.app.nightview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanvolio.app.R;

import java.util.Random;

public class NightViewBackground extends View {

	private final Random random = new Random();
	private int centerX;
	private int centerY;
	/**
	 * Stays 0 until setCenterAndRadius is called, and with radius 0 no point is rejected.
	 */
	private int clearRadius;
	private Bitmap twinkleBitmap;
	private Paint[] twinklePaints;

	public NightViewBackground(Context context) {
		super(context);
		initResources();
	}

	public NightViewBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public NightViewBackground(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	protected void initResources() {
		twinkleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.twinkle);
		twinklePaints = new Paint[10];
		for (int i=0; i < twinklePaints.length; i++) {
			Paint paint = new Paint();
			// The alpha is i/10*100, giving 0, 10, ... 90 out of 255. For example, i=3 gives 30,
			// and index 0 is fully transparent.
			paint.setAlpha((int)((float)i / (float)twinklePaints.length * 100f));
			twinklePaints[i] = paint;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		int numberPoints = 200;

		// The count runs from 200 down to 1, and i % 10 picks the paint, so each alpha level is
		// used 20 times.
		for (int i = numberPoints; i > 0; i--) {
			int x, y, dx, dy;
			// Points are drawn again until they fall outside the clear circle, using squared
			// distances. For example, with center (100,100) and radius 50, the point (120,130)
			// gives 400+900=1300, which is below 2500, so it is retried.
			do {
				x = random.nextInt(width);
				y = random.nextInt(height);
				dx = x - centerX;
				dy = y - centerY;
			} while (dx * dx + dy * dy < clearRadius * clearRadius);

			// The bitmap's top-left corner sits at the sampled point, so the clear-circle test
			// applies to that corner.
			canvas.drawBitmap(twinkleBitmap, x, y, twinklePaints[i % twinklePaints.length]);
		}
	}

	/**
	 * Set the center and radius of the circle that is left free of twinkles.
	 *
	 * @param centerX Horizontal center of the clear area
	 * @param centerY Vertical center of the clear area
	 * @param clearRadius Radius of the clear area
	 */
	public void setCenterAndRadius(int centerX, int centerY, int clearRadius) {
		// The view is not invalidated here, so the new circle takes effect on the next draw.
		this.centerX = centerX;
		this.centerY = centerY;
		this.clearRadius = clearRadius;
	}
}
