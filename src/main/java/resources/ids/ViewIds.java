/*
 * Holds six integer view identifiers in public static, non-final fields that any code may
 * reassign.
 */
package resources.ids;

public final class ViewIds {

    public static int viewIdOne = 2131362054;

    public static int viewIdTwo = 2131362285;

    public static int viewIdThree = 2131362389;

    public static int viewIdFour = 2131362394;

    public static int viewIdFive = 2131362618;

    public static int viewIdSix = 2131362923;
}
