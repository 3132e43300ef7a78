package com.lanvolio.app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's own settings, kept in their SharedPreferences file.
 */
class UserSettings(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
}
