/*
 * Holds a user id and a custom data string, both read-only.
 */
package ads.reward

class UserData(val userId: String, val customData: String)
