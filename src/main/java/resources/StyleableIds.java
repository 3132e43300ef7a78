/*
 * Copies styleable ids from the app's R class for two custom views, FilterVolumeView and TagView.
 * Each int[] field is the attribute set passed to obtainStyledAttributes, and each int field named
 * View_attribute is the index of that attribute in the TypedArray that call returns.
 */
package resources;

/** Styleable resource ids, each the id of its resource in src/main/res. */
public final class StyleableIds {
    /**
     * An index is valid only against the TypedArray obtained with its own array, so a
     * FilterVolumeView_ index must not be used with TagView's array.
     */
    public static int[] FilterVolumeView = com.lanvolio.app.R.styleable.FilterVolumeView;
    public static int FilterVolumeView_chkDivider = com.lanvolio.app.R.styleable.FilterVolumeView_chkDivider;
    public static int FilterVolumeView_chkLabel = com.lanvolio.app.R.styleable.FilterVolumeView_chkLabel;
    public static int[] TagView = com.lanvolio.app.R.styleable.TagView;
    public static int TagView_borderColor = com.lanvolio.app.R.styleable.TagView_borderColor;
    public static int TagView_cornerRadius = com.lanvolio.app.R.styleable.TagView_cornerRadius;
    /**
     * The four per-corner radii are attributes of their own, separate from TagView_cornerRadius.
     */
    public static int TagView_cornerRadiusBottomLeft = com.lanvolio.app.R.styleable.TagView_cornerRadiusBottomLeft;
    public static int TagView_cornerRadiusBottomRight = com.lanvolio.app.R.styleable.TagView_cornerRadiusBottomRight;
    public static int TagView_cornerRadiusTopLeft = com.lanvolio.app.R.styleable.TagView_cornerRadiusTopLeft;
    public static int TagView_cornerRadiusTopRight = com.lanvolio.app.R.styleable.TagView_cornerRadiusTopRight;
    public static int TagView_fillColor = com.lanvolio.app.R.styleable.TagView_fillColor;
    public static int TagView_hasIcon = com.lanvolio.app.R.styleable.TagView_hasIcon;
    public static int TagView_icon = com.lanvolio.app.R.styleable.TagView_icon;
    public static int TagView_paddingIcon = com.lanvolio.app.R.styleable.TagView_paddingIcon;
    public static int TagView_paddingText = com.lanvolio.app.R.styleable.TagView_paddingText;
    public static int TagView_text = com.lanvolio.app.R.styleable.TagView_text;
}
