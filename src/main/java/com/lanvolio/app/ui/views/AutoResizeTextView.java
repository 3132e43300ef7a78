package com.lanvolio.app.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * searchBestSize relies on this contract: negative means the text fits with room to spare,
     * positive means it overflows, and zero means an exact fit.
     */
    public interface SizeTester {
        /**
         *
         * Estimates the needed size for the view.
         *
         * @param suggestedSize Size of text to be tested
         * @param availableSpace available space determined from {@link AutoResizeTextView}
         * @return an integer < 0 if after applying {@code suggestedSize} to this view, the needed space is smaller than the
          *         {@code availableSpace}, 0 if the needed space matches it exactly, and > 0 otherwise
         */
        int checkSize(final int suggestedSize, final RectF availableSpace);
    }

    /**
     * Scratch box that every checkSize call reuses. It holds the extent measured at the last size
     * tested.
     */
    public final RectF textBounds = new RectF();

    /**
     * The maximum text size, set in XML or via {@link #setTextSize(int, float)}.
     *
     * @see #setTextSize(int, float)
     */
    public float textSize;

    /**
     * Lower bound of the size search in pixels. autoFit truncates it to an int.
     */
    public float minTextSize;

    /**
     * -1 means no line limit. 1 makes sizeTester use the single-line measurement path.
     */
    public int maxLines;

    public float lineSpacingMult;

    public float lineSpacingExtra;

    /**
     * Paint used to measure the text at candidate sizes.
     * */
    public TextPaint textPaint;

    /** Width available for the text inside the compound paddings. */
    public int availableWidth;

    /** Space available for the text inside the compound paddings. */
    public RectF availableSpace;

    /**
     * When false, every autoFit runs the full binary search.
     */
    public boolean useCache;

    /**
     * The superclass constructor can call the overridden setText and onTextChanged before
     * initialize runs, when availableSpace is still null. autoFit does nothing until this flag is
     * set last.
     */
    public boolean ready;

    /**
     * Maps text length to the chosen pixel size. get returns 0 for a missing key, so 0 means "not
     * cached".
     */
    public SparseIntArray sizeCache;

    public AutoResizeTextView(final Context context) {
        super(context);
        initialize();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        lineSpacingMult = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        minTextSize = 20;
        useCache = true;

        // A separate paint, so measuring at trial sizes does not change the size actually drawn.
        textPaint = new TextPaint(getPaint());
        // The starting size in pixels becomes the upper bound of the search.
        textSize = getTextSize();
        availableSpace = new RectF();
        sizeCache = new SparseIntArray();

        // An XML maxLines or singleLine applied during the superclass constructor reaches the
        // overrides here and is kept. Only a value still at 0 becomes -1.
        if (maxLines == 0) {
            maxLines = -1; // No limit is the default
        }

        ready = true;
    }

    @Override
    public void setLines(final int maxLines) {
        super.setLines(maxLines);
        this.maxLines = maxLines;
        refitText();
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        refitText();
    }

    /**
     * Returns the tracked value, so sizeTester sees -1 rather than the superclass's own value.
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        refitText();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        refitText();
    }

    /**
     * This does not refit. The new spacing takes effect at the next refit.
     */
    @Override
    public void setLineSpacing(final float spacingAdd, final float spacingMult) {
        super.setLineSpacing(spacingAdd, spacingMult);
        lineSpacingMult = spacingMult;
        lineSpacingExtra = spacingAdd;
    }

    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        refitText();
    }

    public final void refitText() {
        autoFit(getText().toString());
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Cached sizes depend on the old bounds, so they are dropped even when the size is
        // unchanged.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText();
    }

    @Override
    public void setTextSize(final float size) {
        // Stored as the pixel upper bound with no unit conversion.
        textSize = size;
        sizeCache.clear();
        refitText();
    }

    @Override
    public void setTextSize(final int unit, final float size) {

        final Context c = getContext();

        final Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // Converts to pixels. For example, 16 sp at a scaled density of 2 gives 32.
        textSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        sizeCache.clear();
        refitText();
    }

    @Override
    public void setText(final CharSequence runnable, BufferType bufferType) {
        super.setText(runnable,bufferType);
        autoFit(runnable == null ? "" : runnable.toString());
    }

    public final void autoFit(String runnable) {
        if (!ready) {
            return;
        }

        // Both bounds are truncated to whole pixels. For example, 20.7f becomes 20.
        final int minTextSize = (int) this.minTextSize;
        final int maxTextSize = (int) textSize;

        // Figure out maximum values from paddings
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

        // Before the first layout the measured size is 0, so these limits can be negative.
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0) {
            return;
        }

        // First time through our maximum values are our TextSize attribute (so we could scale down if necessary)
        availableSpace.right = availableWidth;
        availableSpace.bottom = heightLimit;

        // Calls the superclass directly so textSize keeps the maximum, which lets later refits
        // grow the text back.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findBestSizeCached(minTextSize, maxTextSize, sizeTester, availableSpace));
    }

    public final int findBestSizeCached(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace) {

        if (!useCache) {
            return searchBestSize(start, end, sizeTester, availableSpace);
        }

        // The key is only the text length, so different texts of equal length share one size for
        // the same bounds.
        final int length = getText().toString().length();

        int fromCache = sizeCache.get(length);

        if (fromCache != 0) {
            return fromCache;
        }

        final int result = searchBestSize(start, end, sizeTester, availableSpace);

        sizeCache.put(length, result);

        return result;
    }

    /**
     *
     * @param start minimal value
     * @param end maximum value
     * @param sizeTester sizeTester instance to test the size
     * @param availableSpace size available for the view
     * @return optimal value of text size
     */
    public static int searchBestSize(int start, final int end, final SizeTester sizeTester, final RectF availableSpace) {
        // Searches sizes from start to end - 1. end itself is never tested.
        int lastBest = start;
        int l = start;
        int h = end - 1;
        int mid;

        while (l <= h) {
            // + binds tighter than >>>, so this is (l + h) >>> 1. The unsigned shift keeps the
            // midpoint right even if the sum overflows. For example, l = 20 and h = 99 give 59.
            mid = l + h >>> 1;

            final int midValCmp = sizeTester.checkSize(mid, availableSpace);

            if (midValCmp < 0) {
                lastBest = l;
                l = mid + 1;
            } else if (midValCmp > 0) {
                h = mid - 1;
                lastBest = Math.max(h, start);
            } else {
                // fits perfectly
                return mid;
            }
        }
        // fits best
        return lastBest;
    }

    public final SizeTester sizeTester = new SizeTester() {
        /**
         * Measures the text at the given size against the available space.
         */
        @SuppressWarnings("deprecation")
        @Override
        public int checkSize(final int textSizeToTest, final RectF availableSpace) {
            // Update the text paint object
            textPaint.setTextSize(textSizeToTest);

            // Measures the view's current text, not the string that was passed to autoFit.
            final String runnable = getText().toString();

            if (getMaxLines() == 1) {
                // Single line: no wrapping. Height is one line's spacing and width is the full
                // text width.
                textBounds.bottom = textPaint.getFontSpacing();
                textBounds.right = textPaint.measureText(runnable);
            } else {
                // get a static layout that will be used for auto-fitting the text to the space
                final StaticLayout layout =
                    new StaticLayout(runnable, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMult,
                        lineSpacingExtra, true);

                // check whether the text does not fit into the number of available lines, return 1 ("too large") if it does not
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    // A positive result makes searchBestSize lower its upper bound.
                    return 1;
                }

                // get the height of the text
                textBounds.bottom = layout.getHeight();

                // get max width of the lines of the text
                int width = -1;

                // Finds the widest line. The cast truncates, so 120.8 counts as 120.
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (width < layout.getLineWidth(i)) {
                        width = (int) layout.getLineWidth(i);
                    }
                }

                textBounds.right = width;
            }

            // Moves the box to the origin so that contains compares sizes against availableSpace,
            // whose left and top stay 0.
            textBounds.offsetTo(0, 0);

            // contains treats equal edges as inside, so a fit with no slack also returns -1. This
            // tester never returns 0.
            if (availableSpace.contains(textBounds)) {
                // too small
                return -1;
            }

            // too large
            return 1;
        }
    };

}
