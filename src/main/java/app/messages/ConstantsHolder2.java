/*
 * Interface that exposes um0.a to implementers as the shared constant DEFAULT_UM.
 */
package app.messages;

import ads_mobile_sdk.um0;

public interface ConstantsHolder2 {
    um0 DEFAULT_UM = um0.a;
}
