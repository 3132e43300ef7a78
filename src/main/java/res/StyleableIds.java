/*
 * Exposes the styleable attribute sets of five custom views: for each, an int[] of attribute ids,
 * plus int indices of its attributes within that array. A view reads its XML attributes by passing
 * the array to obtainStyledAttributes. It then passes each index to the returned TypedArray's
 * getters and recycles the TypedArray when done. Index fields are named after their set and
 * attribute, such as RippleTextView_radius.
 */
package res;

/** Styleable resource ids, each the id of its resource in src/main/res. */
public final class StyleableIds {
    /**
     * The array holds attribute resource ids; an index field such as RippleImageView_radius is a
     * position in this array, not an attribute id itself.
     */
    public static int[] RippleImageView = com.lanvolio.app.R.styleable.RippleImageView;
    /**
     * Indices only make sense with the TypedArray obtained from RippleImageView; used with another
     * view's array they read whatever attribute sits at that position.
     */
    public static int RippleImageView_backgroundColor = com.lanvolio.app.R.styleable.RippleImageView_backgroundColor;
    public static int RippleImageView_bottomLeftRadius = com.lanvolio.app.R.styleable.RippleImageView_bottomLeftRadius;
    public static int RippleImageView_bottomRightRadius = com.lanvolio.app.R.styleable.RippleImageView_bottomRightRadius;
    /**
     * radius and the four corner-radius indices are separate entries, so a layout can set them
     * independently; how they combine is decided by the view that reads them.
     */
    public static int RippleImageView_radius = com.lanvolio.app.R.styleable.RippleImageView_radius;
    public static int RippleImageView_rippleColor = com.lanvolio.app.R.styleable.RippleImageView_rippleColor;
    public static int RippleImageView_topLeftRadius = com.lanvolio.app.R.styleable.RippleImageView_topLeftRadius;
    public static int RippleImageView_topRightRadius = com.lanvolio.app.R.styleable.RippleImageView_topRightRadius;
    /**
     * The RippleLinearLayout indices below apply only to a TypedArray obtained with this array.
     */
    public static int[] RippleLinearLayout = com.lanvolio.app.R.styleable.RippleLinearLayout;
    public static int RippleLinearLayout_backgroundColor = com.lanvolio.app.R.styleable.RippleLinearLayout_backgroundColor;
    public static int RippleLinearLayout_bottomLeftRadius = com.lanvolio.app.R.styleable.RippleLinearLayout_bottomLeftRadius;
    public static int RippleLinearLayout_bottomRightRadius = com.lanvolio.app.R.styleable.RippleLinearLayout_bottomRightRadius;
    public static int RippleLinearLayout_radius = com.lanvolio.app.R.styleable.RippleLinearLayout_radius;
    public static int RippleLinearLayout_topLeftRadius = com.lanvolio.app.R.styleable.RippleLinearLayout_topLeftRadius;
    public static int RippleLinearLayout_topRightRadius = com.lanvolio.app.R.styleable.RippleLinearLayout_topRightRadius;
    /**
     * As with the sets above, these indices are positions within RippleRelativeLayout and cannot
     * be swapped with another set's index of the same attribute name.
     */
    public static int[] RippleRelativeLayout = com.lanvolio.app.R.styleable.RippleRelativeLayout;
    public static int RippleRelativeLayout_backgroundColor = com.lanvolio.app.R.styleable.RippleRelativeLayout_backgroundColor;
    public static int RippleRelativeLayout_bottomLeftRadius = com.lanvolio.app.R.styleable.RippleRelativeLayout_bottomLeftRadius;
    public static int RippleRelativeLayout_bottomRightRadius = com.lanvolio.app.R.styleable.RippleRelativeLayout_bottomRightRadius;
    public static int RippleRelativeLayout_radius = com.lanvolio.app.R.styleable.RippleRelativeLayout_radius;
    public static int RippleRelativeLayout_rippleColor = com.lanvolio.app.R.styleable.RippleRelativeLayout_rippleColor;
    public static int RippleRelativeLayout_topLeftRadius = com.lanvolio.app.R.styleable.RippleRelativeLayout_topLeftRadius;
    public static int RippleRelativeLayout_topRightRadius = com.lanvolio.app.R.styleable.RippleRelativeLayout_topRightRadius;
    public static int[] RippleTextView = com.lanvolio.app.R.styleable.RippleTextView;
    public static int RippleTextView_backgroundColor = com.lanvolio.app.R.styleable.RippleTextView_backgroundColor;
    public static int RippleTextView_bottomLeftRadius = com.lanvolio.app.R.styleable.RippleTextView_bottomLeftRadius;
    public static int RippleTextView_bottomRightRadius = com.lanvolio.app.R.styleable.RippleTextView_bottomRightRadius;
    public static int RippleTextView_radius = com.lanvolio.app.R.styleable.RippleTextView_radius;
    public static int RippleTextView_rippleColor = com.lanvolio.app.R.styleable.RippleTextView_rippleColor;
    public static int RippleTextView_topLeftRadius = com.lanvolio.app.R.styleable.RippleTextView_topLeftRadius;
    public static int RippleTextView_topRightRadius = com.lanvolio.app.R.styleable.RippleTextView_topRightRadius;
    /**
     * RoundedChartView_background indexes a custom attribute named background, separate from the
     * platform's android:background.
     */
    public static int[] RoundedChartView = com.lanvolio.app.R.styleable.RoundedChartView;
    public static int RoundedChartView_background = com.lanvolio.app.R.styleable.RoundedChartView_background;
    public static int RoundedChartView_fill = com.lanvolio.app.R.styleable.RoundedChartView_fill;
    public static int RoundedChartView_leftText = com.lanvolio.app.R.styleable.RoundedChartView_leftText;
    /**
     * A TypedArray getter given this index returns its default value when the layout does not set
     * max_size, so the reading view, not this id, decides the fallback.
     */
    public static int[] SquareImageView = com.lanvolio.app.R.styleable.SquareImageView;
    public static int SquareImageView_max_size = com.lanvolio.app.R.styleable.SquareImageView_max_size;
}
