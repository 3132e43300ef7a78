/*
 * Holds three integer layout identifiers in public static, non-final fields.
 */
package resources.ids;

public final class LayoutIds {

    public static int layoutOne = 2131558527;

    public static int layoutTwo = 2131558528;

    public static int layoutThree = 2131558529;

}
