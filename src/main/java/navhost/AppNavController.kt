package navhost

import android.app.Activity
import androidx.navigation.NavController
import app.navigation.NavControllerOwner
import com.lanvolio.app.navigation.AppNavToken

/** The app's NavController when [activity] hosts the nav graph; null otherwise. */
fun appNavController(activity: Activity): NavController? = (activity as? NavControllerOwner)?.navController

/** Opens [token]'s destination on [navController]. */
fun navigateTo(navController: NavController, token: AppNavToken) = navController.navigate(token)
