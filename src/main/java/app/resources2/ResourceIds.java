/*
 * Exposes a public mutable static int and a one-element static int array.
 */
package app.resources2;

public final class ResourceIds {
    public static int resourceId;

    public static int[] resourceIds = {2130969495};
}
