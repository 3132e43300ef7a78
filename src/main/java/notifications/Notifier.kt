/*
 * Registers the app's notification channel, with default importance and a localized name, whenever
 * an instance is constructed.
 */
package notifications

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.lanvolio.app.R

/**
 * The app's notifications: it creates their channel when it is built.
 */
class Notifier(private val context: Context, private val preferences: SharedPreferences) {

    init {
        // Creating a channel whose id already exists makes no duplicate, so building several
        // instances leaves one channel.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notification_channel_general))
                .build()
        )
    }

    companion object {
        /**
         * Notifications must name this id to post to the channel.
         */
        const val CHANNEL_ID = "general"
    }
}
