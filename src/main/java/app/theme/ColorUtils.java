/*
 * Color helpers that scale alpha, test lightness, composite two colors and resolve theme
 * attributes, with or without a fallback. blendViewColors resolves two view attributes, fades one
 * of them and composites the pair.
 */
package app.theme;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

public class ColorUtils {
    /**
     * Scales the existing alpha by alpha/255 with integer division, so alpha should be 0 to 255.
     * For example, 128 gives 128 on an opaque color and 64 on a color whose alpha is 128.
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveThemeInt(@NonNull Context context, int attrResId, int fallback) {
        TypedValue tv = MaterialAttributes.resolve(context, attrResId);
        // A null TypedValue means the attribute did not resolve, and selects the fallback.
        return tv != null ? tv.data : fallback;
    }

    /**
     * There is no fallback here; failures come from MaterialAttributes.resolveOrThrow, which also
     * receives stringPrefix.
     */
    public static int resolveThemeIntByName(Context context, int attrResId, String stringPrefix) {
        return MaterialAttributes.resolveOrThrow(context, attrResId, stringPrefix);
    }

    public static int resolveViewAttr(@NonNull View view, int attrResId) {
        return MaterialAttributes.resolveOrThrow(view, attrResId);
    }

    public static int resolveViewThemeInt(@NonNull View view, int attrResId, int fallback) {
        return resolveThemeInt(view.getContext(), attrResId, fallback);
    }

    public static boolean isLightColor(int color) {
        // A color of 0 gives false at once. Otherwise the test is luminance above 0.5: white (1.0)
        // passes, and 0x808080 (about 0.22) does not.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    /**
     * The parameters are passed to ColorUtils.compositeColors in reverse order; keep that order if either
     * signature changes.
     */
    public static int compositeOver(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(background, foreground);
    }

    public static int blendWithAlpha(int topColor, int alphaSourceColor, float targetAlpha) {
        // For example, alpha 255 with targetAlpha 0.38 rounds to 97. A result outside 0 to 255
        // makes setAlphaComponent throw.
        int tonedColor = androidx.core.graphics.ColorUtils.setAlphaComponent(alphaSourceColor, Math.round(Color.alpha(alphaSourceColor) * targetAlpha));
        // Through compositeOver, the faded color is laid on top of topColor.
        return compositeOver(topColor, tonedColor);
    }

    public static int blendViewColors(@NonNull View view, int topColorAttrResId, int alphaSourceColorAttrResId,
                                      float targetAlpha) {
        return blendWithAlpha(
                resolveViewAttr(view, topColorAttrResId),
                resolveViewAttr(view, alphaSourceColorAttrResId),
                targetAlpha);
    }
}
