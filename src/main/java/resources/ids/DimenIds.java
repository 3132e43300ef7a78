/*
 * Holds four integer dimension identifiers in public static, non-final fields.
 */
package resources.ids;

public final class DimenIds {

    public static int itemSpacing = 2131165185;

    public static int panelPadding = 2131165187;

    public static int cardRadius = 2131165188;

    public static int iconSize = 2131165190;
}
