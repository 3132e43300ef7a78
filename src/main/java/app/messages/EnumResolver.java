/*
 * Maps a number to its d1_2 value through the lookup returned by d1_2.a(), throwing a checked
 * Exception naming the number when no value exists.
 */
package app.messages;

public final class EnumResolver {
    public static ads_mobile_sdk.d1_2 forNumber(int number) throws Exception {
        ads_mobile_sdk.d1_2 value = (ads_mobile_sdk.d1_2) ads_mobile_sdk.d1_2.a().get(number);
        if (value == null) {
            throw new Exception("Invalid value for enum " + EnumResolver.class.getName() + ": " + number);
        }
        return value;
    }
}
