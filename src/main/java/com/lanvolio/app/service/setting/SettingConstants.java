/*
 * Declares a final class with no members of its own.
 */
package com.lanvolio.app.service.setting;

public final class SettingConstants {
}
