package adapters

import android.content.Context
import android.content.SharedPreferences
import com.lanvolio.app.service.Settings

/**
 * The app's context, settings and preferences as the detector sees them.
 */
class ContextAdapter(val context: Context, val settings: Settings, val preferences: SharedPreferences)
