package app.navigation

import androidx.navigation.NavController

/** A screen that hosts the app's navigation graph. */
interface NavControllerOwner {
    val navController: NavController
}
