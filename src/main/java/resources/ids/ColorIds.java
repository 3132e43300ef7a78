/*
 * Holds two integer colour identifiers in public static, non-final fields.
 */
package resources.ids;

public final class ColorIds {

    public static int primaryColor = 2131099742;

    public static int secondaryColor = 2131099743;

}
