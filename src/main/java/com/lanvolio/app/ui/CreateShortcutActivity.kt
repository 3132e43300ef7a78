package com.lanvolio.app.ui

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.lanvolio.app.ui.base.BaseActivity
import core.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Activity that creates a launcher shortcut for starting a new LanvoLio session.
 */
public class CreateShortcutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The explicit class name sends the tap straight to MainActivity, even if other apps also
        // handle the lanvolio scheme.
        val shortcutIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("lanvolio://shortcut/newSession")
            setClassName(
                "com.lanvolio.app",
                "com.lanvolio.app.ui.main.MainActivity"
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request a pinned shortcut through ShortcutManager on API level 26 and above
            val pinShortcutManager = getSystemService(ShortcutManager::class.java)
            // If the service is null or pinning is unsupported, no request is made and the
            // activity finishes without setting a result.
            if (pinShortcutManager?.isRequestPinShortcutSupported == true) {
                val shortcut = ShortcutInfo.Builder(this, "myShortcut")
                    .setShortLabel(getString(R.string.shortcut_label))
                    .setIntent(shortcutIntent)
                    .setIcon(Icon.createWithResource(this, R.mipmap.shortcut_icon))
                    .build()

                // The request runs on a coroutine, so finish below may run before it is issued.
                // The null callback means no confirmation comes back.
                GlobalScope.launch {
                    pinShortcutManager.requestPinShortcut(shortcut, null)
                }
            }
        } else {
            // Use the legacy install-shortcut result for older Android versions
            val intent = Intent().apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_label))
                putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this@CreateShortcutActivity, R.mipmap.shortcut_icon)
                )
                action = "com.android.launcher.action.INSTALL_SHORTCUT"
            }
            // RESULT_OK with this intent hands the shortcut name, icon and target back to the
            // launcher that asked for it.
            setResult(RESULT_OK, intent)
        }
        // Reached on every path, including the unsupported-pinning case.
        finish() // Finish the activity
    }
}
