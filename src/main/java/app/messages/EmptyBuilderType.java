/*
 * Final subclass of wi_2 that adds no members or behavior.
 */
package app.messages;

import ads_mobile_sdk.wi_2;

public final class EmptyBuilderType extends wi_2 {
}
