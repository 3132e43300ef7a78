package com.lanvolio.app;

/**
 * Switches for features that this build ships with.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** Cloud sign-in and backup run through Firebase. */
    public static boolean isFirebaseEnabled() {
        return true;
    }

    /** Cloud backup is a paid feature unless a user is granted it. */
    public static boolean isFreeCloudBackupEnabled() {
        return false;
    }

    /** Whether the device's audio properties (unprocessed input) are consulted. */
    public static boolean isAudioFlagEnabled() {
        return true;
    }

    /** Home's Remedies/Factors buttons open the new influence screen as soon as they are shown. */
    public static boolean isInfluenceShortcutEnabled() {
        return false;
    }

    /** Sessions shorter than this are not kept; the settings offer 1, 5, 10 and 30. */
    public static int getDefaultMinSessionLengthMinutes() {
        return 30;
    }
}
