/*
 * Supplies the sz1 settings, the Profile and the Session to callers.
 */
package app.messages;

import ads_mobile_sdk.sz1;

public interface ServiceProvider {
    sz1 getSettings();
    Profile getProfile();
    Session getSession();
}
