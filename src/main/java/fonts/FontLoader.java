/*
 * Static helpers that load a font resource through ResourcesCompat.getFont. loadFont only calls
 * getFont, so both return the same result.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads the app's font resources. */
public final class FontLoader {
    private FontLoader() {
    }

    public static Typeface getFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static Typeface loadFont(Context context, int fontRes) {
        return getFont(context, fontRes);
    }
}
