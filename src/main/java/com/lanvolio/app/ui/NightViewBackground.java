/*
 * Draws a starfield: each onDraw places 200 copies of the twinkle bitmap at random points,
 * skipping any point inside the circle set by setClearZone. Ten paints with rising alpha are
 * cycled across the stars, and positions are drawn anew on every pass, so each redraw shows a
 * different pattern.
 */
package com.lanvolio.app.ui;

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

  private Random random = new Random();
  private int clearRadius;

  private int centerX;
  private int centerY;

  private Paint[] starPaints;
  private Bitmap twinkleBitmap;

  public NightViewBackground(Context context) {
    super(context);
    initResources();
  }

  public NightViewBackground(Context context, AttributeSet attrs) {
    super(context, attrs);
    initResources();
  }

  public NightViewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initResources();
  }

  /**
   * Loads the star bitmap and paints.
   */
  protected void initResources() {
    twinkleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.twinkle);

    starPaints = new Paint[10];
    for (int i = 0; i < starPaints.length; i++) {
      Paint p = new Paint();
      // Alpha is i/10 of 100: paint 0 is fully transparent and paint 9 has alpha 90 out of 255.
      p.setAlpha((int) (((float) i / starPaints.length) * 100));
      starPaints[i] = p;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int width = getWidth();
    int height = getHeight();

    int stars = 200;
    // i runs from 200 down to 1, so i % 10 uses each of the ten paints 20 times.
    for (int i = stars; i > 0; i--) {
      int x;
      int y;
      int xd;
      int yd;
      // Pick positions until one lies outside the clear zone
      do {
        x = random.nextInt(width);
        y = random.nextInt(height);

        xd = x - centerX;
        yd = y - centerY;
      } while (xd * xd + yd * yd < clearRadius * clearRadius);

      Paint starPaint = starPaints[i % starPaints.length];
      // The bitmap's top-left corner is placed at (x, y), which is the point the clear-zone test
      // checks.
      canvas.drawBitmap(twinkleBitmap, x, y, starPaint);
    }
  }

  /***
   * Set the circle around the center of the background that is
   * kept free of stars.
   */
  public void setClearZone(int cx, int cy, int r) {
    // No redraw is requested here, so the new zone takes effect at the next onDraw.
    this.centerX = cx;
    this.centerY = cy;
    this.clearRadius = r;
  }
}
