/*
 * Gives shorter names to the SleepInfluenceCaterpillar attribute array and to the indices of its
 * attributes within it, for use with obtainStyledAttributes and the returned TypedArray.
 */
package resourceids;

/** Styleable resource ids of SleepInfluenceCaterpillar, each the id of its resource in src/main/res. */
public final class CaterpillarStyleable {
    public static int[] SleepInfluenceCaterpillar = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar;
    /**
     * This index points at the platform android:clickable attribute in the set, so layouts set it
     * as android:clickable.
     */
    public static int clickable = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_android_clickable;
    /**
     * The field is named staggered but indexes the staggeredItems attribute.
     */
    public static int staggered = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_staggeredItems;
    public static int centered = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_centered;
    public static int centerLabel = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_centerLabel;
    public static int centerTextSize = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_centerTextSize;
    public static int radius = com.lanvolio.app.R.styleable.SleepInfluenceCaterpillar_radius;
}
