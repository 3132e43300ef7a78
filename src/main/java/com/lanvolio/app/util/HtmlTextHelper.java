/*
 * Turns HTML strings into Spanned text whose img tags are resolved by name to drawables in this
 * package. fromResource loads the string and calls fromHtml, which passes the getter from
 * createImageGetter. That getter looks up the drawable, renders it tinted into a bitmap at the
 * inline-image dimensions through drawableToBitmapDrawable, and returns a placeholder if the
 * lookup or rendering fails.
 */
package com.lanvolio.app.util;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import app.resources4.ColorIds;
import app.resources4.DimenIds;
import app.resources4.DrawableIds;

public class HtmlTextHelper {
    public static BitmapDrawable drawableToBitmapDrawable(Context context, Drawable drawable) {
        // The bitmap size comes from dimension resources, not from the drawable, so every inline
        // image is drawn at the same width and height.
        int width = context.getResources().getDimensionPixelSize(DimenIds.inlineImageWidth);
        int height = context.getResources().getDimensionPixelSize(DimenIds.inlineImageHeight);
        // SRC_ATOP keeps the drawable's alpha and replaces its colours with the tint.
        drawable.setColorFilter(ContextCompat.getColor(context, ColorIds.inlineImageTint), PorterDuff.Mode.SRC_ATOP);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // Resolves image names in the HTML to drawables of this package, with a placeholder for unknown ones
    public static Html.ImageGetter createImageGetter(Context context, int verticalOffset) {
        return nameWithPrefix -> {
            // An unknown name yields identifier 0, whose lookup fails inside the try, so the catch
            // below leads to the placeholder.
            int drawableId =
                    context
                            .getResources()
                            .getIdentifier(nameWithPrefix, "drawable", context.getPackageName());

            try {
                Drawable original = ContextCompat.getDrawable(context, drawableId);
                int bitmapWidth = context.getResources().getDimensionPixelSize(DimenIds.inlineImageWidth);
                int bitmapHeight = context.getResources().getDimensionPixelSize(DimenIds.inlineImageHeight);
                BitmapDrawable scaledDrawable = drawableToBitmapDrawable(context, original);
                // Only the top edge moves: with a bitmap height of 48 and an offset of 8, the
                // bounds run from 8 to 48, so 40 pixels high.
                scaledDrawable.setBounds(0, verticalOffset, bitmapWidth, bitmapHeight);
                scaledDrawable.setGravity(Gravity.TOP);
                return scaledDrawable;
            } catch (Exception e) {
                timber.log.Timber.tag("HtmlTextHelper").e(e);
            }

            Drawable missingDrawable = ContextCompat.getDrawable(context, DrawableIds.imagePlaceholder);
            // The placeholder keeps its own intrinsic size and ignores the vertical offset.
            missingDrawable.setBounds(
                    0, 0, missingDrawable.getIntrinsicWidth(), missingDrawable.getIntrinsicHeight());
            return missingDrawable;
        };
    }

    public static Spanned fromResource(Context context, int htmlStringId, int verticalOffset) {
        String html = context.getString(htmlStringId);
        return fromHtml(context, html, verticalOffset);
    }

    public static Spanned fromHtml(Context context, String html, int verticalOffset) {
        // The null tag handler leaves tags that Html doesn't know to its default handling.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, createImageGetter(context, verticalOffset), null);
    }
}
