/*
 * Stores a drop shadow as radius a, offsets b and c, and ARGB color d. It applies the shadow to a
 * Paint shadow layer or to an OffscreenLayer.a_2 target, treating zero alpha as no shadow. Alpha
 * can be scaled in place, on a copy, or for one paint call only. k maps the offset and radius
 * through a Matrix, using array e as scratch space.
 */
package com.airbnb.lottie.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import mathutils.MathUtils;
import mathutils.MiscUtils;

/**
 * Representation of a drop shadow effect.
 */
public class a_2 {
    public float a = 0;
    public float b = 0;
    public float c = 0;
    public int d = 0;
    public float[] e;

    public a_2(float radius, float dx, float dy, int color) {
        a = radius;
        b = dx;
        c = dy;
        d = color;
        e = null;
    }

    public a_2(a_2 shadowStyle) {
        a = shadowStyle.a;
        b = shadowStyle.b;
        c = shadowStyle.c;
        d = shadowStyle.d;
        e = null;
    }

    public void i(int proportion) {
        // Scales the current alpha by the clamped proportion out of 255 and keeps the color
        // channels. For example, alpha 200 with proportion 128 gives round(200 × 128 / 255) =
        // round(100.39) = 100.
        int alpha = Math.round(Color.alpha(d) * MiscUtils.clamp(proportion, 0, 255) / 255.0F);
        d = Color.argb(alpha, Color.red(d), Color.green(d), Color.blue(d));
    }

    public float h() {
        return a;
    }

    public float f() {
        return b;
    }

    public float g() {
        return c;
    }

    public int e() {
        return d;
    }

    public boolean j(a_2 other) {
        return a == other.a
                && b == other.b
                && c == other.c
                && d == other.d;
    }

    public void a(Paint paint) {
        if (Color.alpha(d) > 0) {
            paint.setShadowLayer(Math.max(a, Float.MIN_VALUE), b, c, d);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void c(int alpha, Paint paint) {
        int newAlpha = MathUtils.multiply(Color.alpha(d), MiscUtils.clamp(alpha, 0, 255));
        if (newAlpha > 0) {
            int newColor = Color.argb(newAlpha, Color.red(d), Color.green(d), Color.blue(d));
            paint.setShadowLayer(Math.max(a, Float.MIN_VALUE), b, c, newColor);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void d(int alpha, OffscreenLayer.a_2 target) {
        target.d = new a_2(this);
        target.d.i(alpha);
    }

    public void b(OffscreenLayer.a_2 target) {
        if (Color.alpha(d) > 0) {
            // The target shares this instance rather than a copy, so later calls to i or k on it
            // also change the target's shadow.
            target.d = this;
        } else {
            target.d = null;
        }
    }

    public void k(Matrix matrix) {
        if (e == null) {
            e = new float[2];
        }
        e[0] = b;
        e[1] = c;
        // mapVectors ignores the matrix translation, so only scale, rotation and skew move the
        // offset.
        matrix.mapVectors(e);
        b = e[0];
        c = e[1];
        a = matrix.mapRadius(a);
    }
}
