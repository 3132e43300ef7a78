package app.ui.launch

import app.events.EventChannel
import com.lanvolio.app.ui.launch.LaunchDestination

/** What the launch screen's owner offers: where the app goes once it has started. */
interface LaunchContract {
    val navigation: EventChannel<LaunchDestination>
}
